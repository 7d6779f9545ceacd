/*
 * Holds one reading from a wristband as exchanged with the server, mapped through Gson annotations
 * to capitalized JSON keys. All measurements stay as strings, so callers parse them and must
 * handle missing or non-numeric values themselves. Only state and wear state are numbers, and they
 * default to 0 when absent.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 手环上传的常规数据(心率、血氧、呼吸率、体温、电量、佩戴状态)
 */
public class BTDeviceDetailsBean {

    /**
     * The annotation names the JSON key, so the Java field can be renamed without changing the
     * wire format.
     */
    @SerializedName("UID")
    private String uid;
    @SerializedName("DeviceCode")
    private String deviceCode;
    @SerializedName("TestTime")
    private String testTime;
    /**
     * Kept as text, so an absent value is null, not 0.
     */
    @SerializedName("HeartRate")
    private String heartRate;
    @SerializedName("BloodOxygenSaturation")
    private String bloodOxygenSaturation;
    @SerializedName("RespiratoryRate")
    private String respiratoryRate;
    @SerializedName("Temperature")
    private String temperature;
    @SerializedName("BlueToothBatteryLevel")
    private String blueToothBatteryLevel;
    /**
     * Absent in JSON it stays 0, the same as a sent 0.
     */
    @SerializedName("State")
    private int state;
    @SerializedName("WearState")
    private int wearState;//1: 佩戴, 0: 脱戴

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getBloodOxygenSaturation() {
        return bloodOxygenSaturation;
    }

    public void setBloodOxygenSaturation(String bloodOxygenSaturation) {
        this.bloodOxygenSaturation = bloodOxygenSaturation;
    }

    public String getRespiratoryRate() {
        return respiratoryRate;
    }

    public void setRespiratoryRate(String respiratoryRate) {
        this.respiratoryRate = respiratoryRate;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getBlueToothBatteryLevel() {
        return blueToothBatteryLevel;
    }

    public void setBlueToothBatteryLevel(String blueToothBatteryLevel) {
        this.blueToothBatteryLevel = blueToothBatteryLevel;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getWearState() {
        return wearState;
    }

    public void setWearState(int wearState) {
        this.wearState = wearState;
    }
}
