// Plain stand-in for the NRTC engine type com.netease.nrtc.base.http.HttpRequest, over HttpURLConnection.
package com.netease.nrtc.base.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** POSTs the body (GET when there is none) on a thread of its own and answers the callback from there. */
public class HttpRequest {

    public interface HttpCallback {

        void onSuccess(String response);

        void onFailure(int code, String errmsg);
    }

    private final String url;
    private final String body;
    private final HttpCallback callback;
    private Map<String, String> headers = new HashMap<>();
    private int timeout = 10000;

    public HttpRequest(String url, String body, HttpCallback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void execute() {
        new Thread(this::run, "nrtc_http").start();
    }

    private void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                String response = read(connection.getInputStream());
                callback.onSuccess(response);
            } else {
                InputStream error = connection.getErrorStream();
                callback.onFailure(code, error != null ? read(error) : connection.getResponseMessage());
            }
        } catch (IOException e) {
            callback.onFailure(-1, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
