// Plain in-memory stand-in for the NetEase NIM SDK type TeamTypeEnum.
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Normal,
    Advanced
}
