// Plain in-memory stand-in for the NetEase NIM SDK AuthService implementation: login succeeds when account and token are both non-empty.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.MainThreadFuture;

public class AuthServiceImpl implements AuthService {

    /** NIM's code for a wrong account or token. */
    private static final int CODE_WRONG_ACCOUNT_OR_TOKEN = 302;

    private static String account;

    /** The account whose data the in-memory services use (logged in or opened with openLocalCache), or null. */
    public static String getAccount() {
        return account;
    }

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        // Unlike the SDK, no server checks the account and token here.
        if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return MainThreadFuture.failed(CODE_WRONG_ACCOUNT_OR_TOKEN);
        }
        account = info.getAccount();
        return MainThreadFuture.success(info);
    }

    @Override
    public void openLocalCache(String account) {
        AuthServiceImpl.account = account;
    }

    @Override
    public void logout() {
        account = null;
    }
}
