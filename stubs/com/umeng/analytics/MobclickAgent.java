// Plain stand-in for Umeng analytics' MobclickAgent: the served com.umeng.umsdk:analytics 8.0.0 fails bytecode
// verification under Robolectric (VerifyError in its common SDK), and its statistics service is out of reach here.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }
}
