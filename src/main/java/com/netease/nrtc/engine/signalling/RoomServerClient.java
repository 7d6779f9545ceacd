/*
 * Sends a room-server command over HTTP for one room. The request URL is the shared static base
 * URL plus the room id, and setServerUrl can replace that base. The JSON body carries suid, cid,
 * uid and command 10001, with the token in a header. The HttpRequest callbacks turn each outcome
 * into one handler.onResult call of a code and a message.
 */
package com.netease.nrtc.engine.signalling;

import android.text.TextUtils;

import com.netease.nrtc.base.http.HttpRequest;
import com.netease.nrtc.engine.rawapi.IRtcRoomServerHandler;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomServerClient {

    /**
     * Read once at class load; the system property overrides the built-in default.
     */
    private static String serverUrl = System.getProperty("nrtc.roomserver.url", "https://roomserver.netease.im/v1/sdk/command/rooms");

    /**
     * 设置房间服务器基地址url
     * @param url 地址url
     */
    public static void setServerUrl(String url) {
        // Only non-empty values beginning with "http" replace the base; anything else is silently
        // ignored.
        if(!TextUtils.isEmpty(url) &&
                (url.startsWith("http") || url.startsWith("https"))) {
            RoomServerClient.serverUrl = url;
        }
    }

    /**
     * 发送房间服务器指令
     * @param uid 用户id
     * @param cid 房间id
     * @param token 认证token
     * @param suid 请求中的suid字段
     * @param handler 操作结果回调，可以为null
     */
    public static void sendCommand(final long uid, long cid,
                                   final String token, long suid,
                                   final IRtcRoomServerHandler handler) {

        // For example, cid 42 is appended as ".../42" after the base.
        String url = String.format(Locale.getDefault(), "%s/%d", serverUrl, cid);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Token", token);
        JSONObject object = new JSONObject();
        try {
            object.put("suid", suid);
            object.put("cid", cid);
            object.put("uid", uid);
            object.put("cmd", 10001);
            HttpRequest request = new HttpRequest(url, object.toString(), new HttpRequest.HttpCallback() {
                @Override
                public void onFailure(int code, String errmsg) {
                    if(handler != null) {
                        handler.onResult(code, errmsg);
                    }
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject result = new JSONObject(response);
                        // A response without a code is treated as -1, so it reaches the handler as
                        // a failure with an errmsg (empty if absent).
                        int code = result.optInt("code", -1);
                        if(handler != null) {
                            if(code == 200) {
                                handler.onResult(200, "success");
                            }else {
                                handler.onResult(code, result.optString("errmsg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(handler != null) {
                            // A body that is not valid JSON is reported as code 400, with the raw
                            // response as the message.
                            handler.onResult(400, response);
                        }
                    }
                }
            });
            request.setHeaders(headers);
            request.setTimeout(3000);
            request.execute();
        } catch (JSONException e) {
            // A JSONException while building the body is rethrown without being declared or
            // wrapped.
            throw sneakyThrow(e);
        }
    }

    // 不包装地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable e) throws E {
        // At the call site E is inferred as an unchecked type, and the cast is erased at runtime,
        // so the original checked exception propagates unchanged; the return type only lets
        // callers write throw.
        throw (E) e;
    }
}
