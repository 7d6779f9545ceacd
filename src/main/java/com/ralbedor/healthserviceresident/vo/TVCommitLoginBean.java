/*
 * Carries a bar code and a token for a TV login commit, each bound by @SerializedName to a
 * capitalised JSON key, with plain getters and setters.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

public class TVCommitLoginBean {
    @SerializedName("BarCode")
    private String barCode;
    @SerializedName("Token")
    private String token;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
