/*
 * Request body for logging in as another family member by user id and captcha.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 家庭成员账号切换登录参数
 */
public class LoginDataById {
    @SerializedName("UserId")
    private Long userId;
    @SerializedName("Captcha")
    private String captcha;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
