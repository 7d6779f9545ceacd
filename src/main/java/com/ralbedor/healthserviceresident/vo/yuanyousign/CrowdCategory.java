/*
 * Read-only crowd category carrying only a name mapped from the JSON key Name; Serializable so it
 * can be passed whole.
 */
package com.ralbedor.healthserviceresident.vo.yuanyousign;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 人群分类
 */
public class CrowdCategory implements Serializable {
    @SerializedName("Name")
    private String name;

    public String getName() {
        return name;
    }
}
