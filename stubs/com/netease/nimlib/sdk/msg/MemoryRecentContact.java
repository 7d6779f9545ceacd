// Plain in-memory stand-in for the NetEase NIM SDK object behind RecentContact: taken from a session's latest message.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

class MemoryRecentContact implements RecentContact {

    private final MemoryMessage latest;

    MemoryRecentContact(MemoryMessage latest) {
        this.latest = latest;
    }

    @Override
    public String getContactId() {
        return latest.sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return latest.sessionType;
    }

    @Override
    public String getFromAccount() {
        return latest.fromAccount;
    }

    @Override
    public String getContent() {
        return latest.content;
    }

    @Override
    public long getTime() {
        return latest.time;
    }
}
