/*
 * Read-only occupation id and name; with no setters or constructor, the fields can be filled only
 * by reflection, such as JSON deserialization.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;

/**
 * 职业类型
 */
public class Occupation implements Serializable {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
