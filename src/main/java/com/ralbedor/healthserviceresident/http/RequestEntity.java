/*
 * Describes one outgoing JSON request: a typed payload serialised by Gson, whether to attach the
 * session token, and an opaque userData value. Callers read getHeader, getBody and getMediaType to
 * build the HTTP call, and all three reflect the shared static appVersion.
 */
package com.ralbedor.healthserviceresident.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralbedor.healthserviceresident.comm.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class RequestEntity<T> {

    /**
     * Shared by every instance and read each time getHeader runs, so a change shows up in later
     * headers.
     */
    public static String appVersion = "";

    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private MediaType mediaType = null;

    private boolean isAuthen = true; //当前请求是否需要身份验证

    private T reqData = null;

    private Object userData = null;  //可用于异步请求回调参数

    public boolean isAuthen() {
        return isAuthen;
    }

    public void setAuthen(boolean isAuthen) {
        this.isAuthen = isAuthen;
    }

    public T getReqData() {
        return reqData;
    }

    public void setReqData(T reqData) {
        this.reqData = reqData;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<String, String>();
        // With appVersion 2.1 the header is application/json;version=2.1. The Bear token is added
        // only when authentication is on and UserSession holds a non-null token.
        header.put("Content-Type", "application/json;version=" + appVersion);
        if (isAuthen && UserSession.getInstance().getToken() != null)
            header.put("Bear", UserSession.getInstance().getToken());
        return header;
    }

    public String getBody() {
        if (reqData != null) {
            return gson.toJson(reqData);
        } else
            return null;
    }

    public MediaType getMediaType() {
        //每次第一次创建mediaType时，将版本号加入
        if (mediaType == null) {
            // The parsed type is cached on first use, so a later change to appVersion does not
            // reach this instance's media type.
            mediaType = MediaType.parse("application/json;version=" + appVersion);
        }
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
