// Plain in-memory stand-in for the NetEase NIM SDK type AbortableFuture.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
}
