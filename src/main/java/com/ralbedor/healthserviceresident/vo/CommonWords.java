/*
 * Stored phrase with a title and content, mapped to the capitalized JSON keys; Serializable so it
 * can be passed between screens in Intents.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 常用语
 */
public class CommonWords implements Serializable {

    @SerializedName("Title")
    private String title;
    @SerializedName("Content")
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
