// Plain in-memory stand-in for the NetEase NIM SDK type FriendService.
package com.netease.nimlib.sdk.friend;

public interface FriendService {

    boolean isNeedMessageNotify(String account);

    void setMessageNotify(String account, boolean notify);
}
