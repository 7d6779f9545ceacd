/*
 * Gson-mapped login response holding the tokens returned at login; each @SerializedName maps a
 * capitalised JSON key onto a camel-case field, and the class offers only getters.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 用意：登录返回的票据（云信账号、令牌、用户系统票据）
 */

public class RstData {
    @SerializedName("Accid")
    private String accid;
    @SerializedName("Acctoken")
    private String acctoken;
    @SerializedName("Token")
    private String token;
    @SerializedName("UserSysToken")
    private String userSysToken;
    /**
     * Primitive, so it reads false when the response omits the key.
     */
    @SerializedName("HasPassword")
    private boolean hasPassword;

    public String getAccid() {
        return accid;
    }

    public String getAcctoken() {
        return acctoken;
    }

    public String getToken() {
        return token;
    }

    public String getUserSysToken() {
        return userSysToken;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }
}
