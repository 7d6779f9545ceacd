/*
 * Mutable patient card record mapped by Gson: card number and patient name under the keys CardNo
 * and PatientName, with setters as well as getters so it can be built locally as well as parsed.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import com.google.gson.annotations.SerializedName;

/**
 * 就诊卡
 */
public class MedicalCard {
    @SerializedName("CardNo")
    private String cardNo;
    @SerializedName("PatientName")
    private String patientName;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }
}
