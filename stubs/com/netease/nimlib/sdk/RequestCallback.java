// Plain in-memory stand-in for the NetEase NIM SDK type RequestCallback.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
