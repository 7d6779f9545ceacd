/*
 * Bundles a BizContent string, a Digest string and a Method string into one request object. The
 * class only stores them, so any computing or checking of the digest against the content happens
 * outside it.
 */
package com.ralbedor.healthserviceresident.vo;

public class LoginCodeParam {
    private String BizContent;
    private String Digest;
    private String Method;

    public String getBizContent() {
        return BizContent;
    }

    public void setBizContent(String bizContent) {
        BizContent = bizContent;
    }

    public String getDigest() {
        return Digest;
    }

    public void setDigest(String digest) {
        Digest = digest;
    }

    public String getMethod() {
        return Method;
    }

    public void setMethod(String method) {
        Method = method;
    }
}
