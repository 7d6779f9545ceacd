/*
 * Stores the account, the token and per-owner strings in one private SharedPreferences file named
 * "Demo". UserPreferences reads and writes the same file through getSharedPreferences. Each write
 * uses apply, so it returns before the value reaches disk. Each getter returns null when the key
 * was never stored.
 */
package com.netease.nim.demo.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbedor.healthserviceresident.activity.MyApplication;

/**
 * 云信账号及按用户区分的本地存储
 */
public class Preferences {

    private static final String KEY_USER_ACCOUNT = "account";

    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        getSharedPreferences().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static String getUserAccount() {
        return getSharedPreferences().getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserToken(String token) {
        getSharedPreferences().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public static void saveString(String owner, String key, String value) {
        // Owner and key are joined with a dash, so owner "abc" with key "bg" is stored under
        // "abc-bg". getString and clearString build the same key.
        getSharedPreferences().edit().putString(owner + "-" + key, value).apply();
    }

    public static String getString(String owner, String key) {
        return getSharedPreferences().getString(owner + "-" + key, null);
    }

    public static void clearString(String owner, String key) {
        getSharedPreferences().edit().remove(owner + "-" + key).apply();
    }

    /**
     * Package-private so UserPreferences can share the file. The file is opened on the context
     * that MyApplication.newInstance() returns.
     */
    static SharedPreferences getSharedPreferences() {
        return MyApplication.newInstance().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
