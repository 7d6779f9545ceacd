/*
 * Write-only identity verification request; with no @SerializedName, a reflection-based serializer
 * emits the capitalised field names as keys.
 */
package com.ralbedor.healthserviceresident.vo;

import java.util.List;

/**
 * 支付宝身份认证参数
 */
public class VerificationParam {
    private String Identity;
    private String Mobile;
    private String UserName;
    /**
     * The setter stores the caller's list reference, so later changes to that list show up in the
     * request.
     */
    private List<String> Tags;
    private String CodeType;
    private String ConfirmedType;

    public void setIdentity(String identity) {
        Identity = identity;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    public void setCodeType(String codeType) {
        CodeType = codeType;
    }

    public void setConfirmedType(String confirmedType) {
        ConfirmedType = confirmedType;
    }
}
