// Plain in-memory stand-in for the NetEase NIM SDK type UserService.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

public interface UserService {

    NimUserInfo getUserInfo(String account);

    void updateUserInfo(Map<UserInfoFieldEnum, Object> fields);
}
