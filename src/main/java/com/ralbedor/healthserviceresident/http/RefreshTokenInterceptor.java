/*
 * Holds back authenticated requests while the session token is renewed after a 403 response, then
 * replays them with the new token or fails them all together. A 403 queues its call and starts a
 * refresh on the platform executor. While the queue is non-empty, new requests carrying a Bear
 * header are queued too. The refresh logs in with the stored userSysToken, and either outcome
 * empties the queue.
 */
package com.ralbedor.healthserviceresident.http;

import android.content.Context;
import android.text.TextUtils;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.callback.Callback;
import com.hacker.okhttputil.interceptor.IRequestInterceptor;
import com.hacker.okhttputil.interceptor.IResponseInterceptor;
import com.hacker.okhttputil.request.RequestCall;
import com.hacker.okhttputil.utils.Platform;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.exception.RefreshTokenException;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.healthserviceresident.vo.RstData;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import okhttp3.Call;
import okhttp3.Response;

public class RefreshTokenInterceptor implements IRequestInterceptor, IResponseInterceptor {

    private Context context = null;
    /**
     * Calls waiting on the token refresh. A non-empty queue means a refresh is pending, which is
     * the signal interceptRequest checks. Only failRefreshToken and successRefreshToken empty it.
     */
    private Queue<RequestCall> reqCallList = new LinkedList<>();

    public RefreshTokenInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public boolean interceptRequest(RequestCall requestCall) {
        // Returns false for unauthenticated requests and for any request when no refresh is
        // pending. An authenticated request during a refresh is queued and returns true, to be
        // replayed or failed along with the rest.
        if (!reqCallList.isEmpty() && isAuth(requestCall)) {
            reqCallList.offer(requestCall);
            return true;
        }
        return false;
    }


    @Override
    public boolean interceptResponse(final RequestCall reqCall, Response response) {
        // Only status 403 starts a refresh. The queueing and the refresh run in a Runnable passed
        // to Platform.get().execute, and each 403 response starts its own makeRefreshToken call.
        if(response.code() == 403) {
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {

                    reqCallList.offer(reqCall);
                    makeRefreshToken();

                }
            });
            return true;
        } else {
            return false;
        }

    }

    /**
     * 判断是否为身份认证请求，判断方法视业务，这里简单处理
     */
    public boolean isAuth(RequestCall requestCall) {
        // A request counts as authenticated when its header map exists and holds a non-null Bear
        // entry, which is the header RequestEntity.getHeader adds.
        Map<String, String> header = requestCall.getOkHttpRequest().getHeaders();
        return  header != null && header.get("Bear") != null;
    }

    private void makeRefreshToken() {

        //从TinyDB中，得到用户Systoken
        final TinyDB tinyDb = new TinyDB(context);
        final String userSysToken = tinyDb.getString("userSysToken");
        // A missing or empty stored token fails every queued call without any network request.
        if(TextUtils.isEmpty(userSysToken)) {
            //当本地没有密码账户时，返回错误
            failRefreshToken(new RefreshTokenException("用户票据过期，用户名密码丢失"));
            return;
        }

        String loginUrl = Contants.APIURL.GET_ACCOUNTS_LOGINFORTOKEN.getUrl();
        // The login URL template holds a {userSysToken} placeholder, which is replaced by the
        // stored value.
        loginUrl = loginUrl.replace("{userSysToken}", userSysToken);

        RequestEntity reqEntity = new RequestEntity();
        // With authentication off, getHeader sends only Content-Type, so the current Bear token is
        // not attached to the refresh call itself.
        reqEntity.setAuthen(false); //该接口不需要Authorization验证

        OkHttpUtils.get().url(loginUrl).headers(reqEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<RstData>>(){

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        failRefreshToken(new RefreshTokenException("用户票据过期，通讯异常，刷新失败。", e));
                    }

                    @Override
                    public void onResponse(ResponseEntity<RstData> response, RequestCall requestCall) {
                        // A reply whose isOK flag is false fails the queue just like a transport
                        // error.
                        if (!response.isOK()) {
                            failRefreshToken(new RefreshTokenException("用户票据过期，服务器返回数据错误，刷新失败。"));
                            return;
                        }
                        RstData result = response.getRstData();
                        String token = result.getToken();

                        // 保存登录成功用户的Token数据
                        UserSession.getInstance().setToken(token);

                        //保存用户是否设置了登录密码
                        Contants.TINYDB_HASPASSWORD = result.isHasPassword();

                        //login success, so restart request.
                        RefreshTokenInterceptor.this.successRefreshToken();
                    }

                });
    }

    /**
     * Passes the exception to each queued call's callback with a null Call, then clears the queue.
     * Calls without a callback are dropped without notice.
     */
    private void failRefreshToken(Exception ex) {
        if(!reqCallList.isEmpty()) {

            Iterator<RequestCall> requestCallIterator = reqCallList.iterator();
            while(requestCallIterator.hasNext()) {
                RequestCall requestCall = requestCallIterator.next();
                Callback callback = requestCall.getCallback();
                if(callback != null) {
                    callback.onError(null, ex, requestCall);
                }
            }

            reqCallList.clear();
        }
    }

    /**
     * Re-runs each queued call with its Bear header set to the token just stored in UserSession,
     * then clears the queue.
     */
    private void successRefreshToken() {
        if(!reqCallList.isEmpty()) {

            Iterator<RequestCall> requestCallIterator = reqCallList.iterator();
            while(requestCallIterator.hasNext()) {
                RequestCall requestCall = requestCallIterator.next();
                requestCall.reExecute("Bear", UserSession.getInstance().getToken());
            }

            reqCallList.clear();
        }
    }

}
