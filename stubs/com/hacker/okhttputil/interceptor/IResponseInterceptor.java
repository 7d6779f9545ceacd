// Small stand-in for the com.hacker.okhttputil wrapper (a fork of hongyang's okhttputils), handing on to okhttp3.
package com.hacker.okhttputil.interceptor;

import com.hacker.okhttputil.request.RequestCall;

import okhttp3.Response;

public interface IResponseInterceptor {

    /** Called on the background thread. @return true if the interceptor took over and the response must not be delivered */
    boolean interceptResponse(RequestCall requestCall, Response response);
}
