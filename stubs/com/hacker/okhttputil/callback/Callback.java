// Small stand-in for the com.hacker.okhttputil wrapper (a fork of hongyang's okhttputils), handing on to okhttp3.
package com.hacker.okhttputil.callback;

import com.hacker.okhttputil.request.RequestCall;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Runs on the background thread. */
    public abstract T parseNetworkResponse(Response response, RequestCall requestCall) throws Exception;

    /** Runs on the main thread. */
    public abstract void onError(Call call, Exception e, RequestCall requestCall);

    /** Runs on the main thread. */
    public abstract void onResponse(T response, RequestCall requestCall);
}
