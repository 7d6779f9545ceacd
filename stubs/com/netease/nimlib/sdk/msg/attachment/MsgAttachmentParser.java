// Plain in-memory stand-in for the NetEase NIM SDK type MsgAttachmentParser: turns a custom attachment's JSON into its object.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {

    MsgAttachment parse(String attach);
}
