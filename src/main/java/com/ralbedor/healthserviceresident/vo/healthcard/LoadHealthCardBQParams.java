/*
 * Holds two strings, ehealth_card_id and operSys, in package-access fields with plain accessors
 * that store and return values unchecked.
 */
package com.ralbedor.healthserviceresident.vo.healthcard;

public class LoadHealthCardBQParams {
    String ehealth_card_id;
    String operSys;

    public String getEhealth_card_id() {
        return ehealth_card_id;
    }

    public void setEhealth_card_id(String ehealth_card_id) {
        this.ehealth_card_id = ehealth_card_id;
    }

    public String getOperSys() {
        return operSys;
    }

    public void setOperSys(String operSys) {
        this.operSys = operSys;
    }
}
