// Plain in-memory stand-in for the NetEase NIM SDK type StatusBarNotificationConfig.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {

    public boolean downTimeToggle;
    public String downTimeBegin;
    public String downTimeEnd;
    public String notificationSound;
}
