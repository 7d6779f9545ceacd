// Plain in-memory stand-in for the NetEase NIM SDK type InvocationFuture.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
