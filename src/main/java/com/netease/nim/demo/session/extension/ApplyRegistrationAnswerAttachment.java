/*
 * Holds the display text of a registration answer message. It reads and writes the "Text" field
 * inside the message's "data" object.
 */
package com.netease.nim.demo.session.extension;

import com.google.gson.JsonObject;

/**
 * 申请挂号结果：data 为 {"Text":显示文字}
 */
public class ApplyRegistrationAnswerAttachment extends CustomAttachment {

    private String text;

    public ApplyRegistrationAnswerAttachment() {
        super(TYPE_REGISTRATION_ANSWER);
    }

    public String getText() {
        return text;
    }

    @Override
    protected void parseData(JsonObject data) {
        // A "data" object without "Text" makes get return null, and getAsString then throws.
        text = data.get("Text").getAsString();
    }

    @Override
    protected JsonObject packData() {
        JsonObject data = new JsonObject();
        data.addProperty("Text", text);
        return data;
    }
}
