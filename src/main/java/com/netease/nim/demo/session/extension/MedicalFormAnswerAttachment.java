/*
 * Holds a filled-in medical form message: its title in "Text" and a free-form "Params" map,
 * converted with Gson in both directions.
 */
package com.netease.nim.demo.session.extension;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 已填写的问诊表单：data 为 {"Text":表单标题,"Params":{"Id":表单Id}}
 */
public class MedicalFormAnswerAttachment extends CustomAttachment {

    private String text;
    private Map<String, Object> params;

    public MedicalFormAnswerAttachment() {
        super(TYPE_MEDICAL_FORM_ANSWER);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    protected void parseData(JsonObject data) {
        text = data.get("Text").getAsString();
        // Gson reads untyped JSON numbers into a Map as Double, so an Id of 15 comes back as 15.0.
        // A missing "Params" gives a null map.
        params = new Gson().fromJson(data.get("Params"), Map.class);
    }

    @Override
    protected JsonObject packData() {
        JsonObject data = new JsonObject();
        data.addProperty("Text", text);
        // Writes the map back as a JSON tree. A null map is written as a JSON null.
        data.add("Params", new Gson().toJsonTree(params));
        return data;
    }
}
