/*
 * Carries the four text values used to add a family member: name, card number, card type and
 * member id, with plain accessors and no validation.
 */
package com.ralbedor.healthserviceresident.vo;

public class CreateFamilyMemberParam {
    private String MemberName;
    private String MemberCardNo;
    private String MemberCardType;
    private String MemberID;

    public String getMemberName() {
        return MemberName;
    }

    /**
     * The parameter differs from the field only in the case of its first letter. Java names are
     * case-sensitive, so the bare assignment writes the field without needing this.
     */
    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getMemberCardNo() {
        return MemberCardNo;
    }

    public void setMemberCardNo(String memberCardNo) {
        MemberCardNo = memberCardNo;
    }

    public String getMemberCardType() {
        return MemberCardType;
    }

    public void setMemberCardType(String memberCardType) {
        MemberCardType = memberCardType;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }
}
