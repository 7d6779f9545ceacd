/*
 * One blood-pressure reading as Gson maps it: source, high and low values, heart rate, test and
 * submit times, and blood-pressure and heart-rate ranks. Every measurement is kept as the String
 * received, so numeric use needs parsing first; BPType marks whether a plotted point comes from
 * High or Low.
 */
package com.ralbedor.healthserviceresident.vo.healthdata;

import com.google.gson.annotations.SerializedName;

/**
 * 血压
 */
public class BPData {

    /** 折线图中一个点是收缩压还是舒张压 */
    public enum BPType {
        HIGH, LOW
    }

    @SerializedName("Source")
    private String source;
    @SerializedName("High")
    private String high;
    @SerializedName("Low")
    private String low;
    @SerializedName("HeartRate")
    private String heartRate;
    @SerializedName("TestTime")
    private String testTime;
    @SerializedName("SubmitTime")
    private String submitTime;
    /**
     * The two rank fields have getters only; deserialization fills them, and this class offers no
     * way to set them.
     */
    @SerializedName("BPRank")
    private String BPRank;
    @SerializedName("HRRank")
    private String HRRank;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getBPRank() {
        return BPRank;
    }

    public String getHRRank() {
        return HRRank;
    }
}
