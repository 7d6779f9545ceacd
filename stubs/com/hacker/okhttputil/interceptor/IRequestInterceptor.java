// Small stand-in for the com.hacker.okhttputil wrapper (a fork of hongyang's okhttputils), handing on to okhttp3.
package com.hacker.okhttputil.interceptor;

import com.hacker.okhttputil.request.RequestCall;

public interface IRequestInterceptor {

    /** @return true if the interceptor holds the request and it must not be sent now */
    boolean interceptRequest(RequestCall requestCall);
}
