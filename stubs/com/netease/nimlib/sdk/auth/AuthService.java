// Plain in-memory stand-in for the NetEase NIM SDK type AuthService.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {

    AbortableFuture<LoginInfo> login(LoginInfo info);

    void openLocalCache(String account);

    void logout();
}
