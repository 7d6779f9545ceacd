/*
 * Carries one device location report in the shape of the sample. It holds identifiers, a creation
 * time, a submit date and time kept apart, LATITUDE and LONGITUDE as text, cell station details,
 * satellite count, speed, direction and a state string. It is a passive holder with one getter and
 * setter per field and no conversion. Numeric fields are doubles, text-coded fields are Strings,
 * and any parsing is left to the caller.
 */
package com.ralbedor.healthserviceresident.vo;

public class GetNewesLocation {

    /**
     * ALTITUDE : 0
     * BASE_STATION_NUMBER : 0
     * CONNECT_STATION : 4601;571b;1
     * CONNECT_STATION_TA : 6
     * CREATE_TIME : yyyy-MM-dd HH:mm:ss
     * DEVICE_ID : 00000000-0000-0000-0000-000000000000
     * DIRECTION : 0
     * ELECTRICITY : 86
     * GSM_SIGNAL_doubleENSITY : 51
     * IS_LOCATION : true
     * LATITUDE : 0.0
     * LONGITUDE : 0.0
     * MCC_CODE : 0
     * MNC_NET_NUMBER : 0
     * NEARBY_BASE_STATION :
     * SATELLITE_NUMBER : 5
     * SPEED : 0
     * SUBMIT_DATE : yyyy-MM-dd
     * SUBMIT_TIME : HH:mm:ss
     * TERMINAL_STATE : 3=0|5=7|
     * USER_ID : exampleUserId01
     */

    private double ALTITUDE;
    /**
     * Numeric fields are primitive doubles, so a count such as SATELLITE_NUMBER 5 arrives as 5.0,
     * and an unset value is 0.0, the same as a real zero. Cast with (int) when a whole number is
     * needed.
     */
    private double BASE_STATION_NUMBER;
    /**
     * CONNECT_STATION and CONNECT_STATION_TA are Strings even where the sample holds a plain
     * number, so they are compared as text.
     */
    private String CONNECT_STATION;
    private String CONNECT_STATION_TA;
    /**
     * CREATE_TIME follows the pattern yyyy-MM-dd HH:mm:ss from the sample. SUBMIT_DATE and
     * SUBMIT_TIME split that same shape into yyyy-MM-dd and HH:mm:ss, so joining them with a space
     * lets one pattern parse both.
     */
    private String CREATE_TIME;
    private String DEVICE_ID;
    private double DIRECTION;
    private double ELECTRICITY;
    private double GSM_SIGNAL_doubleENSITY;
    private boolean IS_LOCATION;
    /**
     * Coordinates are kept as text, so Double.parseDouble is needed before any arithmetic. The
     * sample value 0.0 parses to 0.0, while IS_LOCATION is a separate flag.
     */
    private String LATITUDE;
    private String LONGITUDE;
    private String MCC_CODE;
    private String MNC_NET_NUMBER;
    private String NEARBY_BASE_STATION;
    private double SATELLITE_NUMBER;
    private double SPEED;
    private String SUBMIT_DATE;
    private String SUBMIT_TIME;
    /**
     * TERMINAL_STATE is raw text. The sample shows key=value entries each closed by |, so
     * splitting on | yields a trailing empty piece, which String.split drops by default.
     */
    private String TERMINAL_STATE;
    private String USER_ID;

    public double getALTITUDE() {
        return ALTITUDE;
    }

    public void setALTITUDE(double ALTITUDE) {
        this.ALTITUDE = ALTITUDE;
    }

    public double getBASE_STATION_NUMBER() {
        return BASE_STATION_NUMBER;
    }

    public void setBASE_STATION_NUMBER(double BASE_STATION_NUMBER) {
        this.BASE_STATION_NUMBER = BASE_STATION_NUMBER;
    }

    public String getCONNECT_STATION() {
        return CONNECT_STATION;
    }

    public void setCONNECT_STATION(String CONNECT_STATION) {
        this.CONNECT_STATION = CONNECT_STATION;
    }

    public String getCONNECT_STATION_TA() {
        return CONNECT_STATION_TA;
    }

    public void setCONNECT_STATION_TA(String CONNECT_STATION_TA) {
        this.CONNECT_STATION_TA = CONNECT_STATION_TA;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getDEVICE_ID() {
        return DEVICE_ID;
    }

    public void setDEVICE_ID(String DEVICE_ID) {
        this.DEVICE_ID = DEVICE_ID;
    }

    public double getDIRECTION() {
        return DIRECTION;
    }

    public void setDIRECTION(double DIRECTION) {
        this.DIRECTION = DIRECTION;
    }

    public double getELECTRICITY() {
        return ELECTRICITY;
    }

    public void setELECTRICITY(double ELECTRICITY) {
        this.ELECTRICITY = ELECTRICITY;
    }

    public double getGSM_SIGNAL_doubleENSITY() {
        return GSM_SIGNAL_doubleENSITY;
    }

    public void setGSM_SIGNAL_doubleENSITY(double GSM_SIGNAL_doubleENSITY) {
        this.GSM_SIGNAL_doubleENSITY = GSM_SIGNAL_doubleENSITY;
    }

    /**
     * The boolean getter follows the isX bean convention, which yields the name isIS_LOCATION
     * rather than getIS_LOCATION.
     */
    public boolean isIS_LOCATION() {
        return IS_LOCATION;
    }

    public void setIS_LOCATION(boolean IS_LOCATION) {
        this.IS_LOCATION = IS_LOCATION;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public String getMCC_CODE() {
        return MCC_CODE;
    }

    public void setMCC_CODE(String MCC_CODE) {
        this.MCC_CODE = MCC_CODE;
    }

    public String getMNC_NET_NUMBER() {
        return MNC_NET_NUMBER;
    }

    public void setMNC_NET_NUMBER(String MNC_NET_NUMBER) {
        this.MNC_NET_NUMBER = MNC_NET_NUMBER;
    }

    public String getNEARBY_BASE_STATION() {
        return NEARBY_BASE_STATION;
    }

    public void setNEARBY_BASE_STATION(String NEARBY_BASE_STATION) {
        this.NEARBY_BASE_STATION = NEARBY_BASE_STATION;
    }

    public double getSATELLITE_NUMBER() {
        return SATELLITE_NUMBER;
    }

    public void setSATELLITE_NUMBER(double SATELLITE_NUMBER) {
        this.SATELLITE_NUMBER = SATELLITE_NUMBER;
    }

    public double getSPEED() {
        return SPEED;
    }

    public void setSPEED(double SPEED) {
        this.SPEED = SPEED;
    }

    public String getSUBMIT_DATE() {
        return SUBMIT_DATE;
    }

    public void setSUBMIT_DATE(String SUBMIT_DATE) {
        this.SUBMIT_DATE = SUBMIT_DATE;
    }

    public String getSUBMIT_TIME() {
        return SUBMIT_TIME;
    }

    public void setSUBMIT_TIME(String SUBMIT_TIME) {
        this.SUBMIT_TIME = SUBMIT_TIME;
    }

    public String getTERMINAL_STATE() {
        return TERMINAL_STATE;
    }

    public void setTERMINAL_STATE(String TERMINAL_STATE) {
        this.TERMINAL_STATE = TERMINAL_STATE;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }
}
