/*
 * Request body for the start image, filled through setters and sent under the annotated keys. It
 * carries the current image address with app version and screen details, so the server can answer
 * based on what is already shown and on the screen.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 获取启动图片的请求参数
 */
public class GetStartImageBean {
    @SerializedName("AppVer")
    private String appVer;
    /**
     * Address of the image now in use; may stay unset before any image has been fetched.
     */
    @SerializedName("CurrentImgUrl")
    private String currentImgUrl;
    @SerializedName("Dpi")
    private String dpi;
    @SerializedName("Resolution")
    private String resolution;
    @SerializedName("SysName")
    private String sysName;

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setCurrentImgUrl(String currentImgUrl) {
        this.currentImgUrl = currentImgUrl;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }
}
