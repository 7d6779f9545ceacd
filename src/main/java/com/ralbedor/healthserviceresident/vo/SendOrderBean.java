/*
 * Holds the settings of one bracelet, keyed by DeviceId: the monitor phone number and the
 * power-off, reset, heart-rate and find-device values. Each is a string with a plain getter and
 * setter.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 移动蓝牙手环的日程查询 返回的字符串的转换类（json串）
 */

public class SendOrderBean {

    /**
     * Every value is a String, even the on/off style settings, so code that reads them has to
     * compare text rather than booleans or numbers.
     */
    private String DeviceId;
    private String CRSet;            //心率
    private String MonitorPhoneNum;
    private String PowerOff;
    private String Reset;
    private String FindDeviceSet;     //是否响铃
    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    public String getCRSet() {
        return CRSet;
    }

    public void setCRSet(String CRSet) {
        this.CRSet = CRSet;
    }

    public String getMonitorPhoneNum() {
        return MonitorPhoneNum;
    }

    public void setMonitorPhoneNum(String MonitorPhoneNum) {
        this.MonitorPhoneNum = MonitorPhoneNum;
    }

    public String getPowerOff() {
        return PowerOff;
    }

    public void setPowerOff(String PowerOff) {
        this.PowerOff = PowerOff;
    }

    public String getReset() {
        return Reset;
    }

    public void setReset(String Reset) {
        this.Reset = Reset;
    }

    public String getFindDeviceSet() {
        return FindDeviceSet;
    }

    public void setFindDeviceSet(String findDeviceSet) {
        FindDeviceSet = findDeviceSet;
    }
}
