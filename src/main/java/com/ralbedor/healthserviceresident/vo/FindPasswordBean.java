/*
 * Gathers the four text values of a password reset request. It exposes them both as public fields
 * and through getters and setters, and both routes read and write the same storage.
 */
package com.ralbedor.healthserviceresident.vo;

public class FindPasswordBean {
    /**
     * UserName	String	用户名称
     * Mobile	String	手机号码
     * NewPassword	String	新密码
     * Code	String	获取到的验证码
     */


    public String UserName;
    public String Mobile;
    public String NewPassword;
    /**
     * Nothing here checks the length, format or emptiness of Code or NewPassword.
     */
    public String Code;


    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
