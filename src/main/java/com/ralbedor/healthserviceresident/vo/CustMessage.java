/*
 * Reads only type and text from a notification so the type can be checked before the params are
 * parsed.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 自定义通知的类型和文本（不解析参数），类型见 CustMessageType
 */
public class CustMessage {
    @SerializedName("Type")
    private String type;
    @SerializedName("Text")
    private String text;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
