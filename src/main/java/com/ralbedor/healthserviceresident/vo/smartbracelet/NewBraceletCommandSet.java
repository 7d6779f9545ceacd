/*
 * Groups the settings for one bracelet: a device id, up to two SOS mobile numbers, five exemption
 * time slots, three reminder clocks, an upload time string and a heart-rate time string. The
 * getters create the three nested beans lazily, so a caller can write
 * getRemindClocks().setClock1(...) on a fresh instance without a null check. All values are plain
 * strings, and the class does no parsing or range checking.
 */
package com.ralbedor.healthserviceresident.vo.smartbracelet;

import com.google.gson.annotations.SerializedName;

public class NewBraceletCommandSet {

    @SerializedName("DeviceId")
    private String deviceId;
    private SOSMobilesBean SOSMobiles;
    @SerializedName("ExemptingTimes")
    private ExemptingTimesBean exemptingTimes;
    @SerializedName("RemindClocks")
    private RemindClocksBean remindClocks;
    @SerializedName("UploadTime")
    private String uploadTime;
    @SerializedName("HeartRateTime")
    private String heartRateTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * Creates and stores an empty SOSMobilesBean on the first call when none is set, so it never
     * returns null. As a side effect the field stays non-null afterwards, and a later
     * serialization writes an empty object where Gson's default null handling would have left the
     * key out.
     */
    public SOSMobilesBean getSOSMobiles() {
        if (SOSMobiles == null) {
            SOSMobiles = new SOSMobilesBean();
        }
        return SOSMobiles;
    }

    public void setSOSMobiles(SOSMobilesBean SOSMobiles) {
        this.SOSMobiles = SOSMobiles;
    }

    /**
     * Uses the same lazy creation as getSOSMobiles, so the next get undoes
     * setExemptingTimes(null).
     */
    public ExemptingTimesBean getExemptingTimes() {
        if (exemptingTimes == null) {
            exemptingTimes = new ExemptingTimesBean();
        }
        return exemptingTimes;
    }

    public void setExemptingTimes(ExemptingTimesBean exemptingTimes) {
        this.exemptingTimes = exemptingTimes;
    }

    public RemindClocksBean getRemindClocks() {
        if (remindClocks == null) {
            remindClocks = new RemindClocksBean();
        }
        return remindClocks;
    }

    public void setRemindClocks(RemindClocksBean remindClocks) {
        this.remindClocks = remindClocks;
    }

    public String getHeartRateTime() {
        return heartRateTime;
    }

    public void setHeartRateTime(String heartRateTime) {
        this.heartRateTime = heartRateTime;
    }

    public static class SOSMobilesBean {

        private String Mobile1;
        private String Mobile2;

        public String getMobile1() {
            return Mobile1;
        }

        public void setMobile1(String Mobile1) {
            this.Mobile1 = Mobile1;
        }

        public String getMobile2() {
            return Mobile2;
        }

        public void setMobile2(String Mobile2) {
            this.Mobile2 = Mobile2;
        }
    }

    public static class ExemptingTimesBean {

        private String Time1;
        private String Time2;
        private String Time3;
        private String Time4;
        private String Time5;

        public String getTime1() {
            return Time1;
        }

        public void setTime1(String Time1) {
            this.Time1 = Time1;
        }

        public String getTime2() {
            return Time2;
        }

        public void setTime2(String Time2) {
            this.Time2 = Time2;
        }

        public String getTime3() {
            return Time3;
        }

        public void setTime3(String Time3) {
            this.Time3 = Time3;
        }

        public String getTime4() {
            return Time4;
        }

        public void setTime4(String Time4) {
            this.Time4 = Time4;
        }

        public String getTime5() {
            return Time5;
        }

        public void setTime5(String Time5) {
            this.Time5 = Time5;
        }
    }

    public static class RemindClocksBean {

        private String Clock1;
        private String Clock2;
        private String Clock3;

        public String getClock1() {
            return Clock1;
        }

        public void setClock1(String Clock1) {
            this.Clock1 = Clock1;
        }

        public String getClock2() {
            return Clock2;
        }

        public void setClock2(String Clock2) {
            this.Clock2 = Clock2;
        }

        public String getClock3() {
            return Clock3;
        }

        public void setClock3(String Clock3) {
            this.Clock3 = Clock3;
        }
    }


}
