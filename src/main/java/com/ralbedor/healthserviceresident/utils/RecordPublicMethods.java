/*
 * Keeps a reference to the activity it is constructed with.
 */
package com.ralbedor.healthserviceresident.utils;

import android.app.Activity;

/**
 * 健康档案界面的公共方法
 */
public class RecordPublicMethods {

    private Activity activity;

    public RecordPublicMethods(Activity activity) {
        this.activity = activity;
    }
}
