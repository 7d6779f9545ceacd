/*
 * Custom message attachment for a filled-in symptom form, carrying its numeric Params id and an
 * optional display Text through JsonObject parsing and packing.
 */
package com.netease.nim.demo.session.extension;

import com.google.gson.JsonObject;

/**
 * 已填写的症状表单：data 为 {"Params":症状表单Id,"Text":显示文字}
 */
public class MyCustomSymptomAnswerAttachment extends CustomAttachment {

    private Long params;
    private String text;

    public MyCustomSymptomAnswerAttachment() {
        super(TYPE_SYMPTOM_ANSWER);
    }

    public Long getParams() {
        return params;
    }

    public void setParams(Long params) {
        this.params = params;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected void parseData(JsonObject data) {
        params = data.get("Params").getAsLong();
        // Text may be absent or JSON null and then stays null; packData writes a null text back as
        // JSON null, which this line reads again.
        text = data.has("Text") && !data.get("Text").isJsonNull() ? data.get("Text").getAsString() : null;
    }

    @Override
    protected JsonObject packData() {
        JsonObject data = new JsonObject();
        data.addProperty("Params", params);
        data.addProperty("Text", text);
        return data;
    }
}
