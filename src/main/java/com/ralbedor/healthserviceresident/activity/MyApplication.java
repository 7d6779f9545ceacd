/*
 * Sets up process-wide state when the app starts and tracks created activities so they can all be
 * closed together. onCreate stores the singleton and records the version name for requests. It
 * then configures the shared HTTP client, registers lifecycle callbacks, connects the wristband
 * manager to BluetoothDataManage, and starts the session and notification helpers. The second
 * lifecycle callback adds activities to the list and removes them, and exit walks that list to
 * finish each screen.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.hacker.okhttputil.OkHttpUtils;
import com.netease.nim.demo.session.SessionHelper;
import com.ralbedor.healthserviceresident.activity.lifecycle.CommonActivityLifecycleCallbacks;
import com.ralbedor.healthserviceresident.http.RefreshTokenInterceptor;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.notification.MyNotificationManager;
import com.ralbedor.healthserviceresident.utils.BluetoothDataManage;
import com.welrilia.smart.library.CIMSmartManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate, so newInstance returns null if it is called before the application has
     * been created.
     */
    private static MyApplication instance;

    /**
     * An activity is added when it is created and removed when it is destroyed, so the list holds
     * the activities not yet destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();

    private CIMSmartManager cimSmartManager;

    public static MyApplication newInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            // If the package lookup fails, appVersion keeps its previous value and startup
            // continues.
            RequestEntity.appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initOkHttp();
        registerActivityLifecycleCallbacks(new CommonActivityLifecycleCallbacks());
        // This second registration exists only to maintain the activities list; its started and
        // stopped hooks deliberately do nothing.
        registerActivityLifecycleCallbacks(new CommonActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        });
        // 手环：连接状态与数据由BluetoothDataManage处理
        cimSmartManager = new CIMSmartManager(this);
        cimSmartManager.setDeviceConnectStateListener(BluetoothDataManage.getInstance());
        cimSmartManager.setHbUpdateDataParseCallBack(BluetoothDataManage.getInstance());
        SessionHelper.init();
        // 自定义通知（系统通知、健康宣教）
        MyNotificationManager.getInstance().registerNotificationObserver(true);
    }

    /**
     * 初始化网络请求，票据过期(403)时由RefreshTokenInterceptor重新登录后重发请求
     */
    private void initOkHttp() {
        // Both the connect and read timeouts are 10000 ms, which is 10 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
        // One interceptor instance serves both requests and responses, so any state it keeps is
        // shared between the two sides.
        RefreshTokenInterceptor refreshTokenInterceptor = new RefreshTokenInterceptor(this);
        OkHttpUtils.setRequestInterceptor(refreshTokenInterceptor);
        OkHttpUtils.setResponseInterceptor(refreshTokenInterceptor);
    }

    public CIMSmartManager getCimSmartManager() {
        return cimSmartManager;
    }

    /**
     * 退出应用：关闭所有界面
     */
    public void exit() {
        // The loop runs over a copy, so removals made by the destroyed callback cannot change the
        // list while it is being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
