/*
 * Web action configured with a chat account, form id and title; doAction sends a custom
 * peer-to-peer message with a form-answer attachment to that account, then closes the hosting
 * WebViewActivity. All three setters should run before doAction, since any value not set reaches
 * the message as null.
 */
package com.ralbedor.healthserviceresident.webaction;

import com.netease.nim.demo.session.extension.MedicalFormAnswerAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;

import java.util.Collections;

/**
 * 医疗表单填写完成（网页跳转到 ?act=goback）时的动作
 */
public class MedicalQuestionAction implements WebViewActivity.WebAction {
    private String account;
    private String formId;
    private String title;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void doAction(WebViewActivity context) {
        /** 向医生发送一条医疗表单已填写的消息 */
        MedicalFormAnswerAttachment attachment = new MedicalFormAnswerAttachment();
        attachment.setText(title);
        attachment.setParams(Collections.<String, Object>singletonMap("Id", formId));
        // The message text is the title plus a filled suffix, e.g. a title "Diet survey" gives
        // "Diet survey-已填写"; the attachment carries the form id under the key Id and the title as
        // its text.
        IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, title + "-已填写", attachment);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        context.finish();
    }
}
