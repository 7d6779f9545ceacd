/*
 * Holds the form id of a symptom form message as a Long, read from and written to "Params" in the
 * data object.
 */
package com.netease.nim.demo.session.extension;

import com.google.gson.JsonObject;

/**
 * 医生发来的症状表单（待填写）：data 为 {"Params":症状表单Id}
 */
public class MyCustomSymptomAttachment extends CustomAttachment {

    private Long params;

    public MyCustomSymptomAttachment() {
        super(TYPE_SYMPTOM);
    }

    public Long getParams() {
        return params;
    }

    @Override
    protected void parseData(JsonObject data) {
        // "Params" must be a number; a missing field makes get return null and getAsLong throw.
        params = data.get("Params").getAsLong();
    }

    @Override
    protected JsonObject packData() {
        JsonObject data = new JsonObject();
        data.addProperty("Params", params);
        return data;
    }
}
