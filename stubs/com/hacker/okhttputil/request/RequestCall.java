// Small stand-in for the com.hacker.okhttputil wrapper (a fork of hongyang's okhttputils), handing on to okhttp3.
package com.hacker.okhttputil.request;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.callback.Callback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class RequestCall {

    private final OkHttpRequest okHttpRequest;
    private long readTimeOut;
    private Callback callback;
    private Call call;

    public RequestCall(OkHttpRequest okHttpRequest) {
        this.okHttpRequest = okHttpRequest;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public Call buildCall(OkHttpClient client) {
        if (readTimeOut > 0) {
            client = client.newBuilder().readTimeout(readTimeOut, TimeUnit.MILLISECONDS).build();
        }
        call = client.newCall(okHttpRequest.generateRequest());
        return call;
    }

    public void execute(Callback callback) {
        this.callback = callback;
        OkHttpUtils.getInstance().execute(this);
    }

    /** Sends the same request again, with one header replaced, to the same callback (skips the request interceptor). */
    public void reExecute(String headerName, String headerValue) {
        okHttpRequest.getHeaders().put(headerName, headerValue);
        OkHttpUtils.getInstance().send(this);
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public Callback getCallback() {
        return callback;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }
}
