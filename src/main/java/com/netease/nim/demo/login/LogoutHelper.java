/*
 * Clears the in-memory account in DemoCache and overwrites the saved token through Preferences.
 * The saved account name is left unchanged.
 */
package com.netease.nim.demo.login;

import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.config.preference.Preferences;

/**
 * 注销：清除云信账号缓存
 */
public class LogoutHelper {

    public static void logout() {
        DemoCache.setAccount(null);
        Preferences.saveUserToken("");
    }
}
