/*
 * Serializable bean for a treatment card: the holder's name, ID card number and mobile, the card
 * number, a card type code and a default flag. It has plain getters and setters and does no
 * validation.
 */
package com.ralbedor.healthserviceresident.po.tmcard;

import java.io.Serializable;

/**
 * 就诊卡
 */
public class TmCard implements Serializable {

    /**
     * A fresh instance has null strings, type 0 and defualt false.
     */
    private String treatmentId;
    private String name;
    private String idCard;
    private String mobile;
    //就诊卡号
    private String treatmentCard;
    //0:自费卡 1:医保卡 2:无就诊卡
    private int type;
    private boolean defualt;

    public String getTreatmentId() {
        return treatmentId;
    }

    public void setTreatmentId(String treatmentId) {
        this.treatmentId = treatmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTreatmentCard() {
        return treatmentCard;
    }

    public void setTreatmentCard(String treatmentCard) {
        this.treatmentCard = treatmentCard;
    }

    public int getType() {
        return type;
    }

    /**
     * Accepts any int; nothing limits it to the codes 0 to 2 listed on the field.
     */
    public void setType(int type) {
        this.type = type;
    }

    public boolean isDefualt() {
        return defualt;
    }

    public void setDefualt(boolean defualt) {
        this.defualt = defualt;
    }
}
