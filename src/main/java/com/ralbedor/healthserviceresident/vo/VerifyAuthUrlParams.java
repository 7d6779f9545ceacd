/*
 * Groups a name, certificate type, certificate number and auth code as one parameter object. Each
 * accessor passes its value straight through.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * No defaults or checks; any field never set stays null.
 */
public class VerifyAuthUrlParams {
    private String Name;
    private String CertType;
    private String CertId;
    private String AuthCode;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCertType() {
        return CertType;
    }

    public void setCertType(String certType) {
        CertType = certType;
    }

    public String getCertId() {
        return CertId;
    }

    public void setCertId(String certId) {
        CertId = certId;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String authCode) {
        AuthCode = authCode;
    }
}
