/*
 * Sends one-off HTTP requests through OkHttpUtils and reports each outcome through toasts,
 * progress dialogs, WebViewActivity or registered listeners. The requests cover SMS verification
 * codes, health-record and assessment pages, a service-team lookup and system configuration. Each
 * request follows the same path: build a RequestEntity for the headers (and, for POSTs, the JSON
 * body), fill the placeholders in a Contants.APIURL template, then execute asynchronously with a
 * JsonCallBack. In that callback, onError handles transport failure and onResponse branches on
 * isOK(). The static iGetMobileCode listener is shared by the login/register and find-password
 * code requests, while getSystemConfig runs on the singleton and reports to its instance-level
 * SystemConfigCallback.
 */
package com.ralbedor.healthserviceresident.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.SendSmsCodeParam;
import com.ralbedor.healthserviceresident.vo.record.ConfigItem;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroup;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CommonRequestUtil {

    /**
     * Result codes passed to SystemConfigCallback.configCallBack: CODE_SUCCESS comes with the
     * first ConfigItem, CODE_FAIL with an error message or null.
     */
    public static final int CODE_SUCCESS=0;
    public static final int CODE_FAIL=-1;

    /**
     * Eagerly created singleton. getSystemConfig and its callback field are the instance members,
     * so this instance holds the SystemConfigCallback between the setter call and the response.
     */
    private static CommonRequestUtil instance=new CommonRequestUtil();

    public static CommonRequestUtil getInstance() {
        return instance;
    }

    /**
     * 获取签约服务费验证码
     *
     * @param phone
     */
    public static void RequestCaptchaForPaySignFee(String phone) {
        // TextUtils.isEmpty treats null and "" alike, so a null phone gets the empty-number toast
        // instead of reaching Validator.isMobile.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showLongToast("手机号不能为空");
        } else if (!Validator.isMobile(phone)) {
            ToastUtil.showLongToast("手机号码格式不正确");
        } else {
            // The body carries the mobile number and the fixed type "SocialPay". A successful
            // reply is not read; only a failed one is surfaced, as its error message.
            RequestEntity entityS = new RequestEntity<SendSmsCodeParam>();
            SendSmsCodeParam param = new SendSmsCodeParam();
            param.setMobile(phone);
            param.setType("SocialPay");
            entityS.setReqData(param);

            //发送验证码
            String url = Contants.APIURL.POST_SENDSMSCODE.getUrl();

            // execute runs asynchronously, so the method returns before either callback fires and
            // callers get no result beyond the toasts.
            OkHttpUtils.postString().url(url).headers(entityS.getHeader()).content(entityS.getBody()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
                @Override
                public void onError(Call call, Exception e, RequestCall requestCall) {
                    ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                }

                @Override
                public void onResponse(ResponseEntity<String> entity, RequestCall requestCall) {
                    if (!entity.isOK()) {
                        ToastUtil.showLongToast(entity.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * 获取家属验证码
     *
     * @param uid
     */
    public static void RequestCaptchaFromFamily(Long uid) {
        RequestEntity entityS = new RequestEntity<>();
        // The authentication flag is cleared before getHeader() builds the headers, so this GET
        // goes out with headers built under that setting, unlike SendGrdaCode, which sets it to
        // true.
        entityS.setAuthen(false);
        // uid + "" turns the Long into text for the {uid} placeholder; a null uid becomes the text
        // "null" in the path rather than throwing.
        String url = Contants.APIURL.GET_ACCOUNTS_SENDCODEFROMFAMILY.getUrl().replace("{uid}", uid + "");

        OkHttpUtils.get().url(url).headers(entityS.getHeader()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> entity, RequestCall requestCall) {
            }
        });
    }

    /**
     * 发送登录或注册验证码
     *
     * @param phone
     * @param smsType
     */
    public static void RequestCaptchaForLoginOrRegister(String phone, String smsType) {
        // Unlike RequestCaptchaForPaySignFee, this check calls equals on phone, so phone must be
        // non-null here.
        if (phone.equals("")) {
            ToastUtil.showLongToast("手机号不能为空");
        } else if (!Validator.isMobile(phone)) {
            ToastUtil.showLongToast("手机号码格式不正确");
        } else {
            RequestEntity entityS = new RequestEntity<SendSmsCodeParam>();
            SendSmsCodeParam param = new SendSmsCodeParam();
            param.setMobile(phone);
            param.setType(smsType);
            entityS.setReqData(param);

            //发送验证码
            String url = Contants.APIURL.POST_SENDSMSCODE.getUrl();
            OkHttpUtils.postString().url(url)
                    .headers(entityS.getHeader()).content(entityS.getBody())
                    .build().execute(new JsonCallBack<ResponseEntity<String>>() {
                @Override
                public void onError(Call call, Exception e, RequestCall requestCall) {
                    ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                }

                @Override
                public void onResponse(ResponseEntity<String> entity, RequestCall requestCall) {
                    // With a listener registered, a successful reply whose rstMsg is exactly
                    // "IsDisplay" hands rstData to login(); other successful replies are silent.
                    // For example, rstMsg "IsDisplay" with rstData "abc" calls login("abc").
                    // Failures show the error message as a short toast in both branches.
                    if(iGetMobileCode!=null){
                        if (entity.isOK()) {
                            if(entity.getRstMsg()!=null&&entity.getRstMsg().equals("IsDisplay")){
                                iGetMobileCode.login(entity.getRstData());
                            }
                        } else {
                            ToastUtil.showShortToast(entity.getErrorMsg());
                        }
                    }else {
                        if (!entity.isOK()) {
                            ToastUtil.showShortToast(entity.getErrorMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 发送找回密码验证码
     *
     * @param phone
     * @param smsType
     */
    public static void RequestCaptchaForFindPassword(String phone, String smsType, String username) {
        if (phone.equals("")) {
            ToastUtil.showLongToast("手机号不能为空");
        } else if (!Validator.isMobile(phone)) {
            ToastUtil.showLongToast("手机号码格式不正确");
        } else {
            RequestEntity entityS = new RequestEntity<SendSmsCodeParam>();
            SendSmsCodeParam param = new SendSmsCodeParam();
            param.setMobile(phone);
            param.setType(smsType);
            // Adds the username to the SMS parameters and posts to the find-password endpoint
            // instead of the generic send-code one.
            param.setName(username);
            entityS.setReqData(param);

            //发送验证码
            String url = Contants.APIURL.POST_SENDFINDPASSWORFCODE.getUrl();
            OkHttpUtils.postString().url(url)
                    .headers(entityS.getHeader()).content(entityS.getBody())
                    .build().execute(new JsonCallBack<ResponseEntity<String>>() {
                @Override
                public void onError(Call call, Exception e, RequestCall requestCall) {
                    ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                }

                @Override
                public void onResponse(ResponseEntity<String> entity, RequestCall requestCall) {
                    // Here a registered listener receives the error message on failure instead of
                    // a toast, and hears nothing on success. This is the reverse of the
                    // login/register request, where the listener gets data only on success.
                    if(iGetMobileCode!=null){
                        if (!entity.isOK()) {
                            iGetMobileCode.login(entity.getErrorMsg());
                        }
                    }else {
                        if (!entity.isOK()) {
                            ToastUtil.showShortToast(entity.getErrorMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests a code for the given record ID with authentication enabled on the entity; only a
     * failed reply is reported, as a short toast.
     */
    public static void SendGrdaCode(String GrdaID) {
        RequestEntity entity = new RequestEntity<>();
        entity.setAuthen(true);
        // GrdaID + "" keeps a null ID as the text "null" in the URL, so replace does not receive
        // null.
        String url = Contants.APIURL.GET_SENDGRDACODE.getUrl().replace("{GrdaID}", GrdaID + "");

        OkHttpUtils.get().url(url).headers(entity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> entity, RequestCall requestCall) {
                if (!entity.isOK()) {
                    ToastUtil.showShortToast(entity.getErrorMsg());
                }
            }
        });
    }

    /**
     * 根据医生ID 获取签约服务团队信息
     *
     * @param activity
     * @param docId
     */
    public static void getDocGroupInfoWithDocId(final Activity activity, String docId) {
        // The progress dialog cannot be cancelled by the user, so both onError and onResponse
        // dismiss it before doing anything else.
        DialogMaker.showProgressDialog(activity, "处理中", false);
        String url = Contants.APIURL.GET_SIGNED_GETSERVICEGROUPBYMEMBERID.getUrl().replace("{docId}", docId);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<SignServiceGroup>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.showLongToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<SignServiceGroup>> response, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                if (response.isOK()) {
                    List<SignServiceGroup> groups = response.getRstData();
                    if (groups == null || groups.size() == 0) {
                        return;
                    }
                } else {
                    // A reply that is not OK shows the server's error message; transport failures
                    // get the fixed network message in onError instead.
                    ToastUtil.showLongToast(response.getErrorMsg());
                }

            }
        });
    }

    //跳转 健康档案
    public static void makeHealthDocmentRquest(final Context context) {
        // Fetches the URL of the health-record page and, on success, opens it in WebViewActivity.
        // The same title string fills each title argument and the returned URL fills both URL
        // arguments.
        DialogMaker.showProgressDialog(context, "处理中", false);
        RequestEntity requestEntity = new RequestEntity<>();
        String url = Contants.APIURL.GET_HEALTH_DOCMENT.getUrl();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.showLongToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                if (response.isOK()) {
                    String url = response.getRstData();
                    WebViewActivity.start(context, "健康档案", url, "健康档案", url, "健康档案");
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }

            }
        });
    }

    //跳转 健康测评
    public static void makeHealthAssessmentRquest(final Context context, final String standname, String code) {
        // The connectivity check only shows a toast and does not return, so the dialog and request
        // below still run, and a failed request then reaches onError, which dismisses the dialog.
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            ToastUtil.showLongToast("网络不可用，请检查网络");
        }
        DialogMaker.showProgressDialog(context, "处理中", false);
        RequestEntity requestEntity = new RequestEntity<>();
        // Both standname and code are substituted into the template, and String.replace throws on
        // a null replacement, so both must be non-null.
        String url = Contants.APIURL.GET_ANALYSISRSTURL.getUrl().replace("{standname}", standname).replace("{code}", code);
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.showLongToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                if (response.isOK()) {
                    String url = response.getRstData();
                    // standname doubles as every title argument; for standname "X", this calls
                    // start(context, "X", url, "X", url, "X").
                    WebViewActivity.start(context, standname, url, standname, url,
                            standname);
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Static listener shared by RequestCaptchaForLoginOrRegister and
     * RequestCaptchaForFindPassword. It stays set until replaced, so a listener registered for one
     * flow also changes how the other reports its result.
     */
    public static IGetMobileCode iGetMobileCode;

    public static void setiGetMobileCode(IGetMobileCode iGetMobileCode) {
        CommonRequestUtil.iGetMobileCode = iGetMobileCode;
    }

    /**
     * The argument to login is rstData after a successful "IsDisplay" login/register reply, or the
     * error message after a failed find-password reply.
     */
    public interface IGetMobileCode {
        public void login(String name);
    }

    /**
     * data varies with the outcome: a ConfigItem with CODE_SUCCESS, and a String or null with
     * CODE_FAIL, so receivers must check its type before casting.
     */
    public interface SystemConfigCallback{
        public void configCallBack(int code,Object data);
    }

    /**
     * Read when the response arrives rather than when the request starts, so setting a different
     * callback in between redirects the result; null means the result is dropped.
     */
    private SystemConfigCallback systemConfigCallback;

    public void setSystemConfigCallback(SystemConfigCallback systemConfigCallback) {
        this.systemConfigCallback = systemConfigCallback;
    }

    /**
     * Fetches the configuration items for the parameter code csbm and reports only the first; csbm
     * must be non-null for replace.
     */
    public void getSystemConfig(String csbm){
        RequestEntity requestEntity = new RequestEntity<>();
        String url = Contants.APIURL.GET_SIGNED_GETSYSTEMCONFIG.getUrl().replace("{csbm}", csbm);
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(
                new JsonCallBack<ResponseEntity<ArrayList<ConfigItem>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        if(systemConfigCallback!=null){
                            systemConfigCallback.configCallBack(CODE_FAIL,"服务器数据异常。");
                        }
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ConfigItem>> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            // Outcomes traced: an OK reply with three items gives CODE_SUCCESS
                            // with item 0; an OK reply with a null or empty list gives CODE_FAIL
                            // with null; a non-OK reply gives CODE_FAIL with its error message; a
                            // transport error gives CODE_FAIL with a fixed message.
                            if(response.getRstData()!=null&&!response.getRstData().isEmpty()){
                                if(systemConfigCallback != null){
                                    systemConfigCallback.configCallBack(CODE_SUCCESS,response.getRstData().get(0));
                                }
                            }else if(systemConfigCallback != null){
                                systemConfigCallback.configCallBack(CODE_FAIL,null);
                            }
                        }else{
                            if(systemConfigCallback != null){
                                systemConfigCallback.configCallBack(CODE_FAIL,response.getErrorMsg());
                            }
                        }
                    }
                }
        );
    }

}
