// Plain in-memory stand-in for the NetEase NIM UIKit type FriendDataCache: the app has no friend list, so its observers
// are only kept.
package com.netease.nim.uikit.cache;

import java.util.ArrayList;
import java.util.List;

public class FriendDataCache {

    private static final FriendDataCache instance = new FriendDataCache();

    private final List<FriendDataChangedObserver> observers = new ArrayList<>();

    public static FriendDataCache getInstance() {
        return instance;
    }

    public void registerFriendDataChangedObserver(FriendDataChangedObserver observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public interface FriendDataChangedObserver {

        void onAddedOrUpdatedFriends(List<String> accounts);

        void onDeletedFriends(List<String> accounts);

        void onAddUserToBlackList(List<String> account);

        void onRemoveUserFromBlackList(List<String> account);
    }
}
