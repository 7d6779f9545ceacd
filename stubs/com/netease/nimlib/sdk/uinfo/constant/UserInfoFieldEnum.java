// Plain in-memory stand-in for the NetEase NIM SDK type UserInfoFieldEnum.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name
}
