/*
 * Base class for custom message attachments serialized as {"type":code,"data":{...}}. Subclasses
 * fix their type code through the constructor and implement parseData and packData for the inner
 * object. CustomAttachParser reverses toJson.
 */
package com.netease.nim.demo.session.extension;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件：JSON 为 {"type":类型,"data":{...}}
 */
public abstract class CustomAttachment implements MsgAttachment {

    public static final int TYPE_SYMPTOM = 1;
    public static final int TYPE_SYMPTOM_ANSWER = 2;
    public static final int TYPE_MEDICAL_FORM_QUESTION = 3;
    public static final int TYPE_MEDICAL_FORM_ANSWER = 4;
    public static final int TYPE_REGISTRATION_QUESTION = 5;
    public static final int TYPE_REGISTRATION_ANSWER = 6;

    /**
     * Set once by the subclass constructor and written as "type" in toJson.
     */
    private final int type;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    CustomAttachment(int type) {
        this.type = type;
    }

    protected abstract void parseData(JsonObject data);

    protected abstract JsonObject packData();

    @Override
    public String toJson(boolean send) {
        // The send flag is ignored, so the same JSON is produced for sending and storing. For
        // example, a symptom attachment with Params 42 gives {"type":1,"data":{"Params":42}}.
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.add("data", packData());
        return json.toString();
    }
}
