/*
 * Read-only column entry with getters only, so values arrive through deserialization; being
 * Serializable, it can be passed in Intents and Bundles.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;

/**
 * 文章栏目（一级栏目或其子栏目）
 * Id : 栏目id
 * Name : 栏目名称
 * SN : 排序号
 * Selected : 一级栏目是否在居民定制的栏目中
 */
public class ArticleBean implements Serializable {

    private String Id;
    private String Name;
    private String SN;
    private boolean Selected;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getSN() {
        return SN;
    }

    public boolean isSelected() {
        return Selected;
    }
}
