/*
 * Holds one BS record that Gson fills from the JSON keys Id, TestTime, BS, Source, TestSpan and
 * SubmitTime. Times are kept as strings and the reading as a double, and the class is Serializable
 * so a whole record can go through Java serialization.
 */
package com.ralbedor.healthserviceresident.vo.healthdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 血糖
 * 
 */
public class BSData implements Serializable{

    @SerializedName("Id")
    private String id;
    @SerializedName("TestTime")
    private String testTime;
    @SerializedName("BS")
    private double bs;
    @SerializedName("Source")
    private String source;
    @SerializedName("TestSpan")
    public String testSpan;
    @SerializedName("SubmitTime")
    public String submitTime;
    public String  BSRank;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public double getBs() {
        return bs;
    }

    public void setBs(double bs) {
        this.bs = bs;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTestSpan() {
        return testSpan;
    }

    public void setTestSpan(String testSpan) {
        this.testSpan = testSpan;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getBSRank() {
        // A null rank is replaced with "0" and written back, so the first read changes the field;
        // later reads, and any serialization after it, see "0" rather than null.
        if(BSRank ==null){
            BSRank = "0";
        }
        return BSRank;
    }

    public void setBSRank(String BSRank) {
        this.BSRank = BSRank;
    }
}
