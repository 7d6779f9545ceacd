// Plain in-memory stand-in for the NetEase NIM SDK type Observer.
package com.netease.nimlib.sdk;

public interface Observer<T> {

    void onEvent(T t);
}
