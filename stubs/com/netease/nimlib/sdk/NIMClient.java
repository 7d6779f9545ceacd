// Plain in-memory stand-in for the NetEase NIM SDK type NIMClient.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceImpl;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.MsgServiceObserveImpl;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceImpl;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    private static boolean notificationToggle;
    private static StatusBarNotificationConfig statusBarNotificationConfig;

    static {
        services.put(AuthService.class, new AuthServiceImpl());
        services.put(UserService.class, new UserServiceImpl());
        services.put(MsgService.class, new MsgServiceImpl());
        services.put(MsgServiceObserve.class, new MsgServiceObserveImpl());
        services.put(FriendService.class, new FriendServiceImpl());
        services.put(TeamService.class, new TeamServiceImpl());
    }

    public static <T> T getService(Class<T> clazz) {
        // A service class not put in the map above gives null here, unlike the SDK, which serves
        // its service interfaces.
        return clazz.cast(services.get(clazz));
    }

    public static void toggleNotification(boolean on) {
        // Only records the setting; no status bar notifications are shown or suppressed in this
        // stub.
        notificationToggle = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        statusBarNotificationConfig = config;
    }
}
