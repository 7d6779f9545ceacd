/*
 * Holds the three version strings returned on sign-in, for the dictionary, the service groups and
 * the service areas. Each field is bound with @SerializedName to its capitalised JSON key while
 * the Java field stays camelCase.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 用意：实体类
 */

public class ReturnSignIn {
    /**
     * The versions are kept as opaque strings, and nothing here parses or compares them.
     */
    @SerializedName("DicVer")
    private String dicVer;
    @SerializedName("ServiceGroupsVer")
    private String serviceGroupsVer;
    @SerializedName("ServiceAreasVer")
    private String serviceAreasVer;

    public String getDicVer() {
        return dicVer;
    }

    public void setDicVer(String dicVer) {
        this.dicVer = dicVer;
    }

    public String getServiceGroupsVer() {
        return serviceGroupsVer;
    }

    public void setServiceGroupsVer(String serviceGroupsVer) {
        this.serviceGroupsVer = serviceGroupsVer;
    }

    public String getServiceAreasVer() {
        return serviceAreasVer;
    }

    public void setServiceAreasVer(String serviceAreasVer) {
        this.serviceAreasVer = serviceAreasVer;
    }
}
