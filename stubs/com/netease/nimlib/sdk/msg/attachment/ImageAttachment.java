// Plain in-memory stand-in for the NetEase NIM SDK type ImageAttachment: the image file of an image message.
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment implements MsgAttachment {

    private final String path;
    private final String displayName;

    public ImageAttachment(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"path\":\"" + path + "\",\"name\":\"" + displayName + "\"}";
    }
}
