package com.ralbedor.healthserviceresident.activity;

import android.app.Application;
import android.content.pm.PackageManager;

import com.hacker.okhttputil.OkHttpUtils;
import com.ralbedor.healthserviceresident.http.RefreshTokenInterceptor;
import com.ralbedor.healthserviceresident.http.RequestEntity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication newInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            RequestEntity.appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initOkHttp();
    }

    /**
     * 初始化网络请求，票据过期(403)时由RefreshTokenInterceptor重新登录后重发请求
     */
    private void initOkHttp() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
        RefreshTokenInterceptor refreshTokenInterceptor = new RefreshTokenInterceptor(this);
        OkHttpUtils.setRequestInterceptor(refreshTokenInterceptor);
        OkHttpUtils.setResponseInterceptor(refreshTokenInterceptor);
    }
}
