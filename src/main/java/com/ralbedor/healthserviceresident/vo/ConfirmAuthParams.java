/*
 * Write-only request body: fields have setters only and are sent under their own capitalized
 * names, including the DocotrId spelling.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 健康档案授权确认参数
 */
public class ConfirmAuthParams {
    private String AuthSN;
    private String AuthStatus;
    private String DocotrId;

    public void setAuthSN(String authSN) {
        AuthSN = authSN;
    }

    public void setAuthStatus(String authStatus) {
        AuthStatus = authStatus;
    }

    public void setDocotrId(String docotrId) {
        DocotrId = docotrId;
    }
}
