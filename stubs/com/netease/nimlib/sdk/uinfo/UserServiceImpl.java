// Plain in-memory stand-in for the NetEase NIM SDK UserService implementation: keeps user info per account.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserServiceImpl implements UserService {

    private final Map<String, NimUserInfo> users = new HashMap<>();

    @Override
    public NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    /** Updates the info of the current account. */
    @Override
    public void updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String account = AuthServiceImpl.getAccount();
        // Unlike the SDK, only Name is kept; other fields are dropped.
        if (fields.containsKey(UserInfoFieldEnum.Name)) {
            users.put(account, new NimUserInfo(account, (String) fields.get(UserInfoFieldEnum.Name)));
        }
    }
}
