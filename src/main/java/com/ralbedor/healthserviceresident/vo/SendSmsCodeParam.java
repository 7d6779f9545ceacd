/*
 * Write-only request body for sending an SMS verification code; Gson writes mobile, type and name
 * under the capitalised keys given by @SerializedName.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 发送短信验证码参数
 */
public class SendSmsCodeParam {
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("Type")
    private String type;
    @SerializedName("Name")
    private String name;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }
}
