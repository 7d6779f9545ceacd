// Plain in-memory stand-in for the NetEase NIM SDK futures: an already finished call whose callback answers on the main thread.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class MainThreadFuture<T> implements AbortableFuture<T> {

    private static final int CODE_SUCCESS = 200;

    private final T result;
    private final int code;

    private MainThreadFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public static <T> MainThreadFuture<T> success(T result) {
        return new MainThreadFuture<>(result, CODE_SUCCESS);
    }

    public static <T> MainThreadFuture<T> failed(int code) {
        return new MainThreadFuture<>(null, code);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only onSuccess or onFailed is called here; the NIM SDK can also call
                // onException.
                if (code == CODE_SUCCESS) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}
