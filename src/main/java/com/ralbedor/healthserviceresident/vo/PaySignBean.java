/*
 * Carries the fields of a payment signing request as plain strings plus a list of strings, with a
 * getter and setter for each field and no checks. No @SerializedName is used, so under Gson's
 * default naming each JSON key is the field name exactly as spelled, capitals and underscores
 * included.
 */
package com.ralbedor.healthserviceresident.vo;

import java.util.List;

public class PaySignBean {
    /**
     * DeviceType : LK4G
     * T_PAY_TYPE : debitCardPayPre
     * T_PARAM : {"accountNo":"","terminalId":""}
     */

    private String DeviceType;
    private String T_PAY_TYPE;
    private String T_PARAM;
    private String SignId;
    private String OrgId;
    /**
     * getBags returns the same list object that setBags stored, so a change made through either
     * reference is seen by both.
     */
    private List<String> Bags;

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String DeviceType) {
        this.DeviceType = DeviceType;
    }

    public String getT_PAY_TYPE() {
        return T_PAY_TYPE;
    }

    public void setT_PAY_TYPE(String T_PAY_TYPE) {
        this.T_PAY_TYPE = T_PAY_TYPE;
    }

    public String getT_PARAM() {
        return T_PARAM;
    }

    public void setT_PARAM(String T_PARAM) {
        this.T_PARAM = T_PARAM;
    }

    public String getSignId() {
        return SignId;
    }

    public void setSignId(String SignId) {
        this.SignId = SignId;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String OrgId) {
        this.OrgId = OrgId;
    }

    public List<String> getBags() {
        return Bags;
    }

    public void setBags(List<String> Bags) {
        this.Bags = Bags;
    }
}
