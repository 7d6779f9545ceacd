/*
 * Shows toasts from any code using the application object as context, so no Activity is needed;
 * the short and long methods only fix the duration.
 */
package com.ralbedor.healthserviceresident.utils;

import android.widget.Toast;

import com.ralbedor.healthserviceresident.activity.MyApplication;

public class ToastUtil {

    public static void showToast(String msg, int duration) {
        Toast.makeText(MyApplication.newInstance(), msg, duration).show();
    }

    public static void showShortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }
}
