/*
 * Holds a device disable-period setting that is read from or written as JSON: a day selection,
 * power-on and power-off times, and a list of indexed periods, each with a start and an end. The
 * @SerializedName keys set the JSON names, so a Java field can be renamed without changing the
 * wire format, but editing a key string changes it. Every value is kept as an unparsed string.
 */
package com.ralbedor.healthserviceresident.vo.smartbracelet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DisablePeriodBean {
    @SerializedName("EnableDays")
    private String enableDays;
    @SerializedName("PowerOnTime")
    private String powerOnTime;
    @SerializedName("PowerOffTime")
    private String powerOffTime;
    /**
     * Starts as an empty list, so a new instance can take periods without a null check.
     * setListPeriod can still store null, and getListPeriod returns the stored list itself, so a
     * caller's edits change this bean.
     */
    @SerializedName("ListPeriod")
    private List<PeriodBean> listPeriod = new ArrayList<>();

    public String getEnableDays() {
        return enableDays;
    }

    public void setEnableDays(String enableDays) {
        this.enableDays = enableDays;
    }

    public String getPowerOnTime() {
        return powerOnTime;
    }

    public void setPowerOnTime(String powerOnTime) {
        this.powerOnTime = powerOnTime;
    }

    public String getPowerOffTime() {
        return powerOffTime;
    }

    public void setPowerOffTime(String powerOffTime) {
        this.powerOffTime = powerOffTime;
    }

    public List<PeriodBean> getListPeriod() {
        return listPeriod;
    }

    public void setListPeriod(List<PeriodBean> listPeriod) {
        this.listPeriod = listPeriod;
    }

    public static class PeriodBean implements Serializable {
        @SerializedName("Index")
        private String index;
        /**
         * The keys StartPreiod and EndPreiod must keep exactly this spelling to match the JSON
         * they bind to.
         */
        @SerializedName("StartPreiod")
        private String startPreiod;
        @SerializedName("EndPreiod")
        private String endPreiod;

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getStartPreiod() {
            return startPreiod;
        }

        public void setStartPreiod(String startPreiod) {
            this.startPreiod = startPreiod;
        }

        public String getEndPreiod() {
            return endPreiod;
        }

        public void setEndPreiod(String endPreiod) {
            this.endPreiod = endPreiod;
        }
    }
}
