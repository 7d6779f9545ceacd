/*
 * Turns an HTTP response body into the subclass's generic type T with Gson, after rewriting an
 * empty-string RstData field to null.
 */
package com.ralbedor.healthserviceresident.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hacker.okhttputil.callback.Callback;
import com.hacker.okhttputil.request.RequestCall;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Must be subclassed with a concrete type argument, e.g. new JsonCallBack<Foo>(){}; otherwise
 * getGenericSuperclass is not a ParameterizedType and the cast at parse time throws.
 */
public abstract class JsonCallBack<T> extends Callback<T> {

    @Override
    public T parseNetworkResponse(Response response, RequestCall requestCall) throws Exception {
        String respStr = response.body().string();
        // 响应体可能含有用户Token，只记录长度
        Log.i("TAG", "http response length: " + respStr.length());
        //当RstData返回为空串时,Gson无法解析，只好特殊处理
        if(respStr.contains("\"RstData\":\"\"")) {
            // Only the exact pattern with no spaces around the colon is rewritten.
            respStr = respStr.replace("\"RstData\":\"\"", "\"RstData\":null");
        }
        Type t = getClass().getGenericSuperclass();    // 得到子类对象，对象Type包含了父类和的泛型对值
        Type[] ts = ((ParameterizedType) t).getActualTypeArguments();  // 得到泛型数
        Type responseType = ts[0];  //指向 parseNetworkResponse(Response response) 数据类型
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();  //使用自己的Gson工具，避免一些字符串使用unicode编码
        return gson.fromJson(respStr, responseType);
    }
}
