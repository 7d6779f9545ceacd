// Plain in-memory stand-in for the NetEase NIM SDK type IMMessage.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {

    String getSessionId();

    SessionTypeEnum getSessionType();

    long getTime();

    String getFromAccount();

    String getFromNick();

    String getContent();

    MsgAttachment getAttachment();
}
