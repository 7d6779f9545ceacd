// Plain in-memory stand-in for the NetEase NIM UIKit type UserPreferences: the chat input and audio settings.
package com.netease.nim.uikit;

public class UserPreferences {

    private static boolean enterSendMsg;
    private static boolean earPhoneModeEnable;

    public static boolean getEnterSendMsg() {
        return enterSendMsg;
    }

    public static void setEnterSendMsg(boolean enable) {
        enterSendMsg = enable;
    }

    public static boolean isEarPhoneModeEnable() {
        return earPhoneModeEnable;
    }

    public static void setEarPhoneModeEnable(boolean enable) {
        earPhoneModeEnable = enable;
    }
}
