// Plain in-memory stand-in for the NetEase NIM SDK type SessionTypeEnum.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P,
    Team
}
