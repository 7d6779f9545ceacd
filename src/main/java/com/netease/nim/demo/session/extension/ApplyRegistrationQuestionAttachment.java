/*
 * Holds the display text of a registration request message. It reads and writes the "Text" field,
 * like the answer attachment but with a different type code.
 */
package com.netease.nim.demo.session.extension;

import com.google.gson.JsonObject;

/**
 * 申请挂号：data 为 {"Text":显示文字}
 */
public class ApplyRegistrationQuestionAttachment extends CustomAttachment {

    private String text;

    public ApplyRegistrationQuestionAttachment() {
        super(TYPE_REGISTRATION_QUESTION);
    }

    public String getText() {
        return text;
    }

    @Override
    protected void parseData(JsonObject data) {
        // Requires a "Text" field in data. Without it, get returns null and getAsString throws.
        text = data.get("Text").getAsString();
    }

    @Override
    protected JsonObject packData() {
        JsonObject data = new JsonObject();
        data.addProperty("Text", text);
        return data;
    }
}
