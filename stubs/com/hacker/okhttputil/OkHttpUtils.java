// Small stand-in for the com.hacker.okhttputil wrapper (a fork of hongyang's okhttputils), handing on to okhttp3.
package com.hacker.okhttputil;

import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.callback.Callback;
import com.hacker.okhttputil.interceptor.IRequestInterceptor;
import com.hacker.okhttputil.interceptor.IResponseInterceptor;
import com.hacker.okhttputil.request.RequestCall;
import com.hacker.okhttputil.utils.Platform;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpUtils instance;
    private static IRequestInterceptor requestInterceptor;
    private static IResponseInterceptor responseInterceptor;

    private final OkHttpClient okHttpClient;

    private OkHttpUtils(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public static synchronized OkHttpUtils initClient(OkHttpClient okHttpClient) {
        if (instance == null) {
            instance = new OkHttpUtils(okHttpClient != null ? okHttpClient : new OkHttpClient());
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public static void setRequestInterceptor(IRequestInterceptor interceptor) {
        requestInterceptor = interceptor;
    }

    public static void setResponseInterceptor(IResponseInterceptor interceptor) {
        responseInterceptor = interceptor;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Sends the request unless the request interceptor holds it. */
    public void execute(RequestCall requestCall) {
        if (requestInterceptor != null && requestInterceptor.interceptRequest(requestCall)) {
            return;
        }
        send(requestCall);
    }

    public void send(final RequestCall requestCall) {
        final Callback callback = requestCall.getCallback();
        requestCall.buildCall(okHttpClient).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailResult(call, e, callback, requestCall);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (responseInterceptor != null && responseInterceptor.interceptResponse(requestCall, response)) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendFailResult(call, new IOException("request failed, response code is: " + response.code()),
                                callback, requestCall);
                        return;
                    }
                    Object result = callback.parseNetworkResponse(response, requestCall);
                    sendSuccessResult(result, callback, requestCall);
                } catch (Exception e) {
                    sendFailResult(call, e, callback, requestCall);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendFailResult(final Call call, final Exception e, final Callback callback,
                                final RequestCall requestCall) {
        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, requestCall);
            }
        });
    }

    private void sendSuccessResult(final Object result, final Callback callback, final RequestCall requestCall) {
        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, requestCall);
            }
        });
    }
}
