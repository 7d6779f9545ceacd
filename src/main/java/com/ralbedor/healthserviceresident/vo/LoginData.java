/*
 * Holds the login form values. Four getters replace a null field with an empty string and keep it,
 * so once read, those fields are never null. getMobile returns its field as is.
 */
package com.ralbedor.healthserviceresident.vo;

public class LoginData {
    /**
     * Name : string
     * Mobile : string
     * Code : string
     * RegistDeviceType : string
     * password:string
     */

    private String Name = null;
    private String Mobile = null;
    private String Code = null;
    private String RegistDeviceType;
    private String password = null;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    /**
     * These accessor pairs are named differently from their fields: getUserName and setUserName
     * work on Name, and getCaptcha and setCaptcha work on Code. Matching by accessor name and by
     * field name therefore gives different keys.
     */
    public String getUserName() {
        if (Name==null){
            Name="";
        }
        return Name;
    }

    public void setUserName(String userName) {
        Name = userName;
    }

    public String getCaptcha() {
        if (Code==null){
            Code="";
        }
        return Code;
    }

    public void setCaptcha(String captcha) {
        Code = captcha;
    }

    public String getRegistDeviceType() {
        if (RegistDeviceType==null){
            RegistDeviceType="";
        }
        return RegistDeviceType;
    }

    public void setRegistDeviceType(String registDeviceType) {
        RegistDeviceType = registDeviceType;
    }

    public String getPassword() {
        if (password==null){
            password="";
        }
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
