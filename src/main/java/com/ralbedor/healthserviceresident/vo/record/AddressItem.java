/*
 * One administrative-division node implementing SelectorItem, exposing its name and its code; Id
 * can be set but has no getter.
 */
package com.ralbedor.healthserviceresident.vo.record;

import com.selector.SelectorItem;

import java.io.Serializable;

/**
 * 行政区划（省、市、区县、街道、居委）
 */
public class AddressItem implements SelectorItem, Serializable {

    private String Id;
    /**
     * Code, not Id, is what getObject returns.
     */
    private String Code;
    private String Name;

    public void setId(String id) {
        Id = id;
    }

    public void setCode(String code) {
        Code = code;
    }

    @Override
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * 区划编码，用于查询下一级
     */
    public String getObject() {
        return Code;
    }
}
