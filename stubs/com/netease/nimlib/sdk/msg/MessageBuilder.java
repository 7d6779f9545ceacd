// Plain in-memory stand-in for the NetEase NIM SDK type MessageBuilder.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        MemoryMessage message = new MemoryMessage();
        message.sessionId = sessionId;
        message.sessionType = sessionType;
        message.fromAccount = AuthServiceImpl.getAccount();
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(message.fromAccount);
        message.fromNick = user != null ? user.getName() : message.fromAccount;
        message.content = content;
        message.attachment = attachment;
        message.time = System.currentTimeMillis();
        return message;
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return createCustomMessage(sessionId, sessionType, text, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return createCustomMessage(sessionId, sessionType, "[图片]", new ImageAttachment(file.getPath(), displayName));
    }
}
