/*
 * Holds one family member record as text: the family id, member name, card number, card type and
 * record id. The upper-case field names match the keys in the doc comment sample.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;

public class FamilyVBean implements Serializable {


    /**
     * MEMBERNAME : 员工1
     * CARDNO : 123
     * CARDTYPE : 1
     * ID : 1187
     */

    private String FAMILYID;
    private String MEMBERNAME;
    private String CARDNO;
    /**
     * CARDNO, CARDTYPE and ID are Strings, so they are compared as text, for example
     * "1".equals(getCARDTYPE()), not with a numeric check.
     */
    private String CARDTYPE;
    private String ID;

    public String getFAMILYID() {
        return FAMILYID;
    }

    public void setFAMILYID(String FAMILYID) {
        this.FAMILYID = FAMILYID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMEMBERNAME() {
        return MEMBERNAME;
    }

    public void setMEMBERNAME(String MEMBERNAME) {
        this.MEMBERNAME = MEMBERNAME;
    }

    public String getCARDNO() {
        return CARDNO;
    }

    public void setCARDNO(String CARDNO) {
        this.CARDNO = CARDNO;
    }

    public String getCARDTYPE() {
        return CARDTYPE;
    }

    public void setCARDTYPE(String CARDTYPE) {
        this.CARDTYPE = CARDTYPE;
    }
}
