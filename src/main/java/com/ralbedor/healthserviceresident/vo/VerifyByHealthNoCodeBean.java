/*
 * Carries a card number, mobile number and code together with the user's name, card type,
 * confirmation type and tags. All accessors store and return values unchanged.
 */
package com.ralbedor.healthserviceresident.vo;

import java.util.List;

public class VerifyByHealthNoCodeBean {
    private String CardNo;
    private String Mobile;
    private String Code;

    private String UserName;//姓名
    private String CardType;//卡类型
    private String ConfirmedType;//认证类型
    /**
     * getTags returns this same reference, null if never set, and setTags keeps the caller's list
     * rather than a copy.
     */
    private List<String> Tags;//人群标签

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getConfirmedType() {
        return ConfirmedType;
    }

    public void setConfirmedType(String confirmedType) {
        ConfirmedType = confirmedType;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    /**
     * The getters return null for any field that was never set; nothing here validates card,
     * mobile or code values.
     */
    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
