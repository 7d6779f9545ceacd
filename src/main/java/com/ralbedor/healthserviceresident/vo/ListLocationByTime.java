/*
 * Holds one location report from a device for a user: submit time and date, base station details,
 * network codes, battery and signal readings, a located flag, coordinates, altitude, speed,
 * direction, nearby stations, satellite count and creation time. Each field is private with an
 * accessor pair whose name repeats the field name, underscores included. Nothing is converted or
 * checked on the way in or out.
 */
package com.ralbedor.healthserviceresident.vo;

public class ListLocationByTime {

    private String DEVICE_ID;//设备id
    private String USER_ID;//用户id
    /**
     * Submit time and submit date are separate strings. No code here keeps them consistent or
     * parses either one.
     */
    private String SUBMIT_TIME;//上传时间
    private String SUBMIT_DATE;//上传时间
    /**
     * The numeric readings are primitive doubles, so a value that is never set reads as 0.0 and
     * cannot be told apart from a real zero. A station or satellite count stored here can also
     * hold a fraction, since nothing limits it to whole numbers.
     */
    private double BASE_STATION_NUMBER;//基站号
    private String CONNECT_STATION;//关联基站
    private String CONNECT_STATION_TA;//关联基站TA
    private String TERMINAL_STATE ;//手表上传的状态
    private String MCC_CODE ;//mcc码
    private String MNC_NET_NUMBER ;//mnc网号
    private double ELECTRICITY;//电量百分比
    private double GSM_SIGNAL_doubleENSITY ;//gsm信号
    /**
     * IS_LOCATION defaults to false, so an unset flag reads the same as a report saying the device
     * is not located. Its getter is isIS_LOCATION.
     */
    private boolean IS_LOCATION ;//是否定位
    /**
     * Longitude and latitude are strings, while altitude, speed and direction are doubles. The
     * coordinates must be parsed before any arithmetic, and a malformed number is not caught here.
     */
    private String LONGITUDE ;//经度
    private String LATITUDE ;//纬度
    private double ALTITUDE ;//海拔
    private double SPEED;//速度
    private double DIRECTION ;//方向角度
    private String NEARBY_BASE_STATION ;//邻近基站
    private double SATELLITE_NUMBER ;//卫星数目
    private String CREATE_TIME ;//创建时间

    public String getDEVICE_ID() {
        return DEVICE_ID;
    }

    public void setDEVICE_ID(String DEVICE_ID) {
        this.DEVICE_ID = DEVICE_ID;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getSUBMIT_TIME() {
        return SUBMIT_TIME;
    }

    public void setSUBMIT_TIME(String SUBMIT_TIME) {
        this.SUBMIT_TIME = SUBMIT_TIME;
    }

    public String getSUBMIT_DATE() {
        return SUBMIT_DATE;
    }

    public void setSUBMIT_DATE(String SUBMIT_DATE) {
        this.SUBMIT_DATE = SUBMIT_DATE;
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

    public String getTERMINAL_STATE() {
        return TERMINAL_STATE;
    }

    public void setTERMINAL_STATE(String TERMINAL_STATE) {
        this.TERMINAL_STATE = TERMINAL_STATE;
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

    public double getELECTRICITY() {
        return ELECTRICITY;
    }

    public void setELECTRICITY(double ELECTRICITY) {
        this.ELECTRICITY = ELECTRICITY;
    }

    /**
     * The accessor names repeat the field name exactly, so renaming the field means renaming both
     * methods and every caller.
     */
    public double getGSM_SIGNAL_doubleENSITY() {
        return GSM_SIGNAL_doubleENSITY;
    }

    public void setGSM_SIGNAL_doubleENSITY(double GSM_SIGNAL_doubleENSITY) {
        this.GSM_SIGNAL_doubleENSITY = GSM_SIGNAL_doubleENSITY;
    }

    public boolean isIS_LOCATION() {
        return IS_LOCATION;
    }

    public void setIS_LOCATION(boolean IS_LOCATION) {
        this.IS_LOCATION = IS_LOCATION;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public double getALTITUDE() {
        return ALTITUDE;
    }

    public void setALTITUDE(double ALTITUDE) {
        this.ALTITUDE = ALTITUDE;
    }

    public double getSPEED() {
        return SPEED;
    }

    public void setSPEED(double SPEED) {
        this.SPEED = SPEED;
    }

    public double getDIRECTION() {
        return DIRECTION;
    }

    public void setDIRECTION(double DIRECTION) {
        this.DIRECTION = DIRECTION;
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

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }
}
