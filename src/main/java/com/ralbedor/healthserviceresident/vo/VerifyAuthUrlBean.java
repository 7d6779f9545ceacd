/*
 * Carries the values of one authorization record. There are eleven String fields and one int
 * field, each with a plain getter and setter that do no validation or null substitution.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * Unlike UserInfo, every String getter here returns null for an unset field, so callers must check
 * before concatenating or comparing.
 */
public class VerifyAuthUrlBean {
    private String UID;
    private String Name;
    private String Horoscopy;
    private String Mater;
    private String Memory;
    private String IdentityNo;
    private String InsuranceNo;
    private String AuthSN;
    private String Operator;
    private String Treatment;
    private String AuthAppName;
    /**
     * A primitive int, so it reads 0 until set; no range is checked by the setter.
     */
    private int AuthMinute;

    /**
     * The getters and setters below pass values straight through to their fields, in the same
     * order as the field declarations.
     */
    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getHoroscopy() {
        return Horoscopy;
    }

    public void setHoroscopy(String horoscopy) {
        Horoscopy = horoscopy;
    }

    public String getMater() {
        return Mater;
    }

    public void setMater(String mater) {
        Mater = mater;
    }

    public String getMemory() {
        return Memory;
    }

    public void setMemory(String memory) {
        Memory = memory;
    }

    public String getIdentityNo() {
        return IdentityNo;
    }

    public void setIdentityNo(String identityNo) {
        IdentityNo = identityNo;
    }

    public String getInsuranceNo() {
        return InsuranceNo;
    }

    public void setInsuranceNo(String insuranceNo) {
        InsuranceNo = insuranceNo;
    }

    public String getAuthSN() {
        return AuthSN;
    }

    public void setAuthSN(String authSN) {
        AuthSN = authSN;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public String getTreatment() {
        return Treatment;
    }

    public void setTreatment(String treatment) {
        Treatment = treatment;
    }

    public String getAuthAppName() {
        return AuthAppName;
    }

    public void setAuthAppName(String authAppName) {
        AuthAppName = authAppName;
    }

    public int getAuthMinute() {
        return AuthMinute;
    }

    public void setAuthMinute(int authMinute) {
        AuthMinute = authMinute;
    }
}
