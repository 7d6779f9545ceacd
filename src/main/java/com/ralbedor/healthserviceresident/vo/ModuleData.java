/*
 * Local label and image value for a function module, built in code through setters.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 功能模块（名称与图标）
 */
public class ModuleData {
    private String name;
    private int imageResourceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }
}
