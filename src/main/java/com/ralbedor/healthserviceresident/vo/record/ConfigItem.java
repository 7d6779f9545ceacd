/*
 * Holds one system configuration value, read from the JSON key Csz.
 */
package com.ralbedor.healthserviceresident.vo.record;

import com.google.gson.annotations.SerializedName;

/**
 * 系统配置项
 */
public class ConfigItem {
    @SerializedName("Csz")
    private String csz;

    public String getCsz() {
        return csz;
    }
}
