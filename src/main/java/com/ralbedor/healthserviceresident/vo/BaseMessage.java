/*
 * Generic wrapper for a custom notification: type and text are fixed strings, while the params
 * type depends on the message type.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 云信自定义通知内容：{"Type": ..., "Text": ..., "Params": {...}}
 */
public class BaseMessage<T> {
    @SerializedName("Type")
    private String type;
    @SerializedName("Text")
    private String text;
    /**
     * T must be named through a TypeToken when parsing, or Gson builds a map instead of T.
     */
    @SerializedName("Params")
    private T params;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public T getParams() {
        return params;
    }
}
