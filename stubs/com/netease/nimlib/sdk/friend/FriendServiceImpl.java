// Plain in-memory stand-in for the NetEase NIM SDK FriendService implementation: keeps the set of muted accounts.
package com.netease.nimlib.sdk.friend;

import java.util.HashSet;
import java.util.Set;

public class FriendServiceImpl implements FriendService {

    private final Set<String> mutedAccounts = new HashSet<>();

    @Override
    public boolean isNeedMessageNotify(String account) {
        return !mutedAccounts.contains(account);
    }

    @Override
    public void setMessageNotify(String account, boolean notify) {
        if (notify) {
            mutedAccounts.remove(account);
        } else {
            mutedAccounts.add(account);
        }
    }
}
