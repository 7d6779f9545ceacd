/*
 * Device registration body sent under the annotated keys; every field is write-only through
 * setters.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 设备登记参数
 */
public class InitData {
    @SerializedName("OsType")
    private String osType;
    @SerializedName("OsVersion")
    private String osVersion;
    @SerializedName("Model")
    private String model;
    /**
     * Push or device token, sent as given with no check here.
     */
    @SerializedName("DeviceToken")
    private String deviceToken;
    @SerializedName("AppName")
    private String appName;
    @SerializedName("AppVersion")
    private String appVersion;
    @SerializedName("ChannelName")
    private String channelName;
    /**
     * Unset fields such as this one are left out, since Gson by default skips nulls.
     */
    @SerializedName("UserId")
    private String userId;

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
