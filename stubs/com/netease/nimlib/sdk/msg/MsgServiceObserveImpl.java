// Plain in-memory stand-in for the NetEase NIM SDK MsgServiceObserve implementation. Custom notifications arrive only
// through MsgServiceObserveImpl.receive(CustomNotification), which a run or a test calls; it hands the notification to
// every registered observer on the Android main thread.
package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserveImpl implements MsgServiceObserve {

    private static final List<Observer<CustomNotification>> observers = new ArrayList<>();
    private static final List<Observer<List<IMMessage>>> messageObservers = new ArrayList<>();

    /** Hands received messages (see MsgServiceImpl.receive) to every receive observer on the Android main thread. */
    static void deliver(final List<IMMessage> messages) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<IMMessage>> observer : new ArrayList<>(messageObservers)) {
                    observer.onEvent(messages);
                }
            }
        });
    }

    public static void receive(final CustomNotification notification) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<CustomNotification> observer : new ArrayList<>(observers)) {
                    observer.onEvent(notification);
                }
            }
        });
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) {
            messageObservers.add(observer);
        } else {
            messageObservers.remove(observer);
        }
    }
}
