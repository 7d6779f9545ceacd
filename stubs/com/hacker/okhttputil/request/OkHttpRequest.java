// Small stand-in for the com.hacker.okhttputil wrapper (a fork of hongyang's okhttputils), handing on to okhttp3.
package com.hacker.okhttputil.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpRequest {

    private final String url;
    private final Map<String, String> headers;
    private final String content;  // null for GET

    public OkHttpRequest(String url, Map<String, String> headers, String content) {
        this.url = url;
        this.headers = headers;
        this.content = content;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Request generateRequest() {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (content != null) {
            String contentType = headers.get("Content-Type");
            MediaType mediaType = MediaType.parse(contentType != null ? contentType : "application/json");
            builder.post(RequestBody.create(mediaType, content));
        }
        return builder.build();
    }
}
