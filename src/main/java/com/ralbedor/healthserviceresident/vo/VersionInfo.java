/*
 * Read-only latest-version record mapped by Gson: an integer version code, a display name, a
 * description, a URL and share text, each under its capitalised JSON key.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 最新版本信息
 */
public class VersionInfo {
    /**
     * Primitive int, so it is 0 when the response lacks the key.
     */
    @SerializedName("VersionCode")
    private int versionCode;
    @SerializedName("VersionName")
    private String versionName;
    @SerializedName("Describe")
    private String describe;
    @SerializedName("Url")
    private String url;
    @SerializedName("Share")
    private String share;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescribe() {
        return describe;
    }

    public String getUrl() {
        return url;
    }

    public String getShare() {
        return share;
    }
}
