/*
 * Holds a mobile number, name, password, code and device type as plain strings. Unlike LoginData,
 * its getters return null for unset fields rather than an empty string, and each accessor pair is
 * named after its field.
 */
package com.ralbedor.healthserviceresident.vo;

public class LoginModel {

    private String Mobile;
    private String Name;
    private String Password;
    private String Code;
    private String RegistDeviceType;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getRegistDeviceType() {
        return RegistDeviceType;
    }

    public void setRegistDeviceType(String registDeviceType) {
        RegistDeviceType = registDeviceType;
    }
}
