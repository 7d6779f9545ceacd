/*
 * Describes one bound bracelet: its device code, custom name, online flag, and last and bind
 * times. Each is mapped by @SerializedName to a capitalised JSON key.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

public class SmartBracelet {

    @SerializedName("DeviceCode")
    private String deviceCode;
    @SerializedName("CustomName")
    private String customName;
    @SerializedName("IsOnline")
    private boolean isOnline;
    /**
     * lastTime and bindTime are typed Object, so Gson stores whatever JSON type arrives, or null.
     * Callers must check the type before formatting either value.
     */
    @SerializedName("LastTime")
    private Object lastTime;
    @SerializedName("BindTime")
    private Object bindTime;

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    /**
     * The getter is named isIsOnline because the field itself is called isOnline.
     */
    public boolean isIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public Object getLastTime() {
        return lastTime;
    }

    public void setLastTime(Object lastTime) {
        this.lastTime = lastTime;
    }

    public Object getBindTime() {
        return bindTime;
    }

    public void setBindTime(Object bindTime) {
        this.bindTime = bindTime;
    }
}
