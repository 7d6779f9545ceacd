/*
 * Turns a custom message's JSON string into the matching CustomAttachment subclass. The integer
 * "type" picks the class, and the "data" object is handed to that class's parseData. The codes
 * match the ones each class writes in toJson, so an attachment read here produces the same shape
 * when written back.
 */
package com.netease.nim.demo.session.extension;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 按 type 把自定义消息的 JSON 解析为对应的附件
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String attach) {
        // The string must be a JSON object; a non-object makes getAsJsonObject throw.
        JsonObject json = JsonParser.parseString(attach).getAsJsonObject();
        CustomAttachment attachment;
        // The message must have a numeric "type". For example, {"type":6,"data":{"Text":"ok"}}
        // gives an ApplyRegistrationAnswerAttachment with text "ok".
        switch (json.get("type").getAsInt()) {
            case CustomAttachment.TYPE_SYMPTOM:
                attachment = new MyCustomSymptomAttachment();
                break;
            case CustomAttachment.TYPE_SYMPTOM_ANSWER:
                attachment = new MyCustomSymptomAnswerAttachment();
                break;
            case CustomAttachment.TYPE_MEDICAL_FORM_QUESTION:
                attachment = new MedicalFormQuestionAttachment();
                break;
            case CustomAttachment.TYPE_MEDICAL_FORM_ANSWER:
                attachment = new MedicalFormAnswerAttachment();
                break;
            case CustomAttachment.TYPE_REGISTRATION_QUESTION:
                attachment = new ApplyRegistrationQuestionAttachment();
                break;
            case CustomAttachment.TYPE_REGISTRATION_ANSWER:
                attachment = new ApplyRegistrationAnswerAttachment();
                break;
            // Any code other than 1 to 6 returns null without reading "data".
            default:
                return null;
        }
        // Passes only the inner "data" object, so subclasses never see "type".
        attachment.parseData(json.getAsJsonObject("data"));
        return attachment;
    }
}
