/*
 * Keeps notification settings in the file shared with Preferences. The status bar config is stored
 * as Gson JSON under a single key and rebuilt from that JSON on every read.
 */
package com.netease.nim.demo.config.preference;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信通知的用户设置
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "sb_notify_toggle";

    private static final String KEY_DOWNTIME_TOGGLE = "down_time_toggle";

    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";

    private static final String KEY_RING_VOICE_URI = "KEY_RING_VOICE_URI";

    /**
     * Defaults to true when the toggle was never saved.
     */
    public static boolean getNotificationToggle() {
        return Preferences.getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static void setDownTimeToggle(boolean on) {
        Preferences.getSharedPreferences().edit().putBoolean(KEY_DOWNTIME_TOGGLE, on).apply();
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        String json = Preferences.getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        // Returns null if no config was ever saved. Otherwise each call deserializes a new
        // instance, so changes to it are not stored until setStatusConfig is called.
        return json == null ? null : new Gson().fromJson(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // Stores the whole config as one JSON string, replacing any earlier one.
        Preferences.getSharedPreferences().edit().putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, new Gson().toJson(config)).apply();
    }

    public static String getRingVoiceUri() {
        return Preferences.getSharedPreferences().getString(KEY_RING_VOICE_URI, null);
    }

    public static void setRingVoiceUri(String uri) {
        Preferences.getSharedPreferences().edit().putString(KEY_RING_VOICE_URI, uri).apply();
    }
}
