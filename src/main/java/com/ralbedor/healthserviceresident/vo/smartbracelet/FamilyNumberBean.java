/*
 * Carries one family phone entry (an index, a phone number and a relationship), all as strings.
 * @SerializedName ties each field to a fixed JSON key, so the keys, not the Java names, decide the
 * wire format.
 */
package com.ralbedor.healthserviceresident.vo.smartbracelet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FamilyNumberBean implements Serializable {
    @SerializedName("Index")
    private String index;
    @SerializedName("PhoneNum")
    private String phoneNum;
    @SerializedName("Relasionship")
    private String relasionship;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getRelasionship() {
        return relasionship;
    }

    public void setRelasionship(String relasionship) {
        this.relasionship = relasionship;
    }
}
