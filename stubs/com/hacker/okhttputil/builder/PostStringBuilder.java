// Small stand-in for the com.hacker.okhttputil wrapper (a fork of hongyang's okhttputils), handing on to okhttp3.
package com.hacker.okhttputil.builder;

import com.hacker.okhttputil.request.OkHttpRequest;
import com.hacker.okhttputil.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public class PostStringBuilder {

    private String url;
    private Map<String, String> headers = new LinkedHashMap<>();
    private String content;

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new OkHttpRequest(url, headers, content));
    }
}
