/*
 * Holds the current account, user name and one notification config in static fields shared by the
 * whole process. Setters overwrite the previous value, and nothing here is saved to disk.
 */
package com.netease.nim.demo;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信账号等全局缓存
 */
public class DemoCache {

    private static String account;

    private static String userName;

    /**
     * Created when the class loads and never reassigned, so getNotificationConfig never returns
     * null and every caller gets the same instance.
     */
    private static StatusBarNotificationConfig notificationConfig = new StatusBarNotificationConfig();

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static void setUserName(String userName) {
        DemoCache.userName = userName;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }
}
