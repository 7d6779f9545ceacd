// Plain stand-in for the NetEase NIM UIKit type SimpleCallback.
package com.netease.nim.uikit.cache;

public interface SimpleCallback<T> {

    void onResult(boolean success, T result);
}
