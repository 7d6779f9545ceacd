/*
 * Tracks how many activities are started but not yet stopped, so the app can tell when it comes to
 * the foreground and when it goes to the background. Each start raises the shared counter and each
 * stop lowers it. When a start finds the counter at zero, it calls LocalCacheManager's SignIn with
 * that activity.
 */
package com.ralbedor.healthserviceresident.activity.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.ralbedor.healthserviceresident.utils.LocalCacheManager;

public class CommonActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Example: A starts (0 to 1, SignIn runs), B starts (2), A stops (1), then B stops (0,
     * background is logged).
     */
    private int count = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.v("appcycle",activity +", onActivityStarted, count="+count);
        if (count == 0) {
            Log.v("appcycle" , ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
            LocalCacheManager.getInstance().SignIn(activity);
        }
        ++count;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.v("appcycle",activity +", onActivityStopped, count="+count);
        --count;
        if (count == 0) {
            Log.v("appcycle",">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
