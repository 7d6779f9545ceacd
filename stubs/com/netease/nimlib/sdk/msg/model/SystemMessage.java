// Plain in-memory stand-in for the NetEase NIM SDK type SystemMessage: a team notice (an invitation or an application)
// from an account about a team.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class SystemMessage implements Serializable {

    private final String fromAccount;
    private final String targetId;
    private final String content;

    public SystemMessage(String fromAccount, String targetId, String content) {
        this.fromAccount = fromAccount;
        this.targetId = targetId;
        this.content = content;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getContent() {
        return content;
    }
}
