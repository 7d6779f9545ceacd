/*
 * Holds one symptom entry with its complication, history and duration text, and splits the
 * duration into an amount and a unit kept in two transient fields. Gson skips those transient
 * fields and fills duration without calling setDuration. So parseDuration must run after
 * deserialization, before getDur, getUnit or isDayUnit are used.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

public class SymptomData {

    public SymptomData() {
    }

    @SerializedName("S_ID")
    private long sid = 0;

    @SerializedName("SYMPTOM")
    private String symptom = null;
    @SerializedName("COMPLICATION")
    private String complication = null;
    @SerializedName("HISTORY")
    private String history = null;
    @SerializedName("DURATION")
    private String duration = null;

    private transient String dur = null;


    private transient String unit = null;

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getComplication() {
        return complication;
    }

    public void setComplication(String complication) {
        this.complication = complication;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
        if(duration != null){
            // Splits on a single whitespace character. "3 天" gives dur "3" and unit "天". "3天"
            // gives one part and "3  天" gives three parts, and in both cases dur and unit keep
            // their earlier values.
            String[] ss = duration.split("\\s");
            if(ss.length == 2){
                dur = ss[0];
                unit = ss[1];
            }
        }

    }

    public void parseDuration(){
        if(duration != null){
            String[] ss = duration.split("\\s");
            if(ss.length == 2){
                dur = ss[0];
                unit = ss[1];
            }
        }
    }

    public String getDur() {
        return dur;
    }

    public void setDur(String dur) {
        this.dur = dur;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * A null unit yields false, and for this character equalsIgnoreCase behaves like equals.
     */
    public boolean isDayUnit(){
        if("天".equalsIgnoreCase(unit)) return true;
        else return false;
    }
}
