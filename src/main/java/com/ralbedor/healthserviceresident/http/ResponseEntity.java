/*
 * Generic envelope that Gson fills from the server's JSON reply, mapping the keys isOK, ErrorCode,
 * ErrorMsg, RstData and RstMsg onto typed fields. Missing keys keep the defaults, so an absent
 * isOK reads as failure.
 */
package com.ralbedor.healthserviceresident.http;

import com.google.gson.annotations.SerializedName;

public class ResponseEntity<T> {

    @SerializedName("isOK")
    private boolean isOK = false;

    @SerializedName("ErrorCode")
    private int errorCode = 0;

    @SerializedName("ErrorMsg")
    private String errorMsg = null;

    @SerializedName("RstData")
    private T rstData = null;

    @SerializedName("RstMsg")
    private String rstMsg = null;

    public boolean isOK() {
        return isOK;
    }

    public void setOK(boolean OK) {
        isOK = OK;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        // Replaces a null message with an empty string and stores it, so callers never get null.
        if(errorMsg == null)
            errorMsg = "";
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getRstData() {
        return rstData;
    }

    public void setRstData(T rstData) {
        this.rstData = rstData;
    }

    public String getRstMsg() {
        return rstMsg;
    }

    public void setRstMsg(String rstMsg) {
        this.rstMsg = rstMsg;
    }
}
