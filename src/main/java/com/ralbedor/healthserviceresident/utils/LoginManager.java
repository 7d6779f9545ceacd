/*
 * Drives every sign-in path of the app: code or password login, login right after registration,
 * silent auto-login from a stored userSysToken, and switching to a family member's account. Each
 * path first calls the backend over HTTP and checks that the reply carries an IM account, an IM
 * token and a session token. It then stores the session token in UserSession, logs into the NIM
 * messaging service and reports through the single LoginCallback slot, which each public entry
 * point overwrites. Auto-login keeps its inputs and the returned IM credentials in fields, so a
 * Handler retry or a connectivity broadcast can resume at whichever step failed. A separate
 * listener list sends the account profile loaded by makeUserInfo to every registered
 * UserInfoCallback.
 */
package com.ralbedor.healthserviceresident.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.LoginActivity;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.notification.MyNotificationManager;
import com.ralbedor.healthserviceresident.vo.LoginCodeParam;
import com.ralbedor.healthserviceresident.vo.LoginDataById;
import com.ralbedor.healthserviceresident.vo.LoginModel;
import com.ralbedor.healthserviceresident.vo.RstData;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nim.demo.login.LogoutHelper;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Eagerly created singleton whose state lives in instance fields shared by every login flow, so
 * two flows started together both report to whichever LoginCallback was set last.
 */
public class LoginManager {


    private static final String TAG = "LoginManager";

    /**
     * Codes passed to LoginCallback.callback: 0 for success, 64 and 65 for HTTP-stage failures
     * (transport or parse problems versus a non-OK business reply), and 128 and 129 for IM-stage
     * failures (a reported failure code versus a thrown exception).
     */
    public static final int LOGIN_CODE_SUCCESS = 0;
    //成功
    public static final int LOGIN_CODE_FAIL_EXCEPTION = 64;
    //http异常，网络异常，服务器数据异常。。
    public static final int LOGIN_CODE_FAIL_BUSINESS = 65;
    //http后台逻辑错误，密码错误，验证码错误。。


    public static final int IM_LOGIN_CODE_FAIL = 128;
    //IM异常
    public static final int IM_LOGIN_CODE_EXCEPTION = 129;
    // 异常


    public static final int USER_INFO_CODE_SUCCESS = 0;
    // 成功
    public static final int USER_INFO_CODE_FAIL = -1;
    // 异常


    private static LoginManager instance = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }


    /**
     * Created in autoLogin on the calling thread's Looper; the auto-login and IM failure handlers
     * post runnable on it for a 15-second retry.
     */
    private Handler handler = null;
    /**
     * Retry step: if the session reports logged in, only the IM login is repeated from imAccount
     * and imPassword; otherwise the HTTP token login runs again with the saved userSysToken and
     * mobile.
     */
    private Runnable runnable = null;

    /**
     * Profile listeners; the list is created lazily on the first add and set back to null by
     * clearUserInfoCallback.
     */
    private List<UserInfoCallback> userInfoCallbackList = null;

    /**
     * Single callback slot: login, loginForRegisterSuccess, autoLogin, switchUser and
     * autoSwitchUser each replace it, and every asynchronous step reads it at the moment it
     * reports.
     */
    private LoginCallback loginCallback = null;

    private String name = null;
    /**
     * mobile and userSysToken are saved by autoLogin so the retry runnable and the network
     * receiver can rerun makeAutoLogin without the caller.
     */
    private String mobile = null;
    private String userSysToken = null;

    /**
     * IM credentials from the last successful token login, reused when a retry only needs to redo
     * the IM step.
     */
    private String imAccount = null;
    private String imPassword = null;

    private static boolean isNeedShowDialog = true;


    /**
     * When true, addUserInfoCallback answers a new listener at once from UserSession, and
     * makeUserInfo(UserInfoCallback) skips the fetch.
     */
    private boolean userInfoLoaded = false;


    /**
     * 验证码登录
     *
     * @param name
     * @param mobile
     * @param code
     * @param loginCallback
     */
    public void login(String name, String mobile, String code, LoginCallback loginCallback, String pwd) {
        // The callback is replaced before the request starts, so every stage of this attempt
        // reports to the new caller.
        this.loginCallback = loginCallback;
        makeLogin(name, mobile, code, pwd);

    }


    /**
     * 注册成功直接登陆
     *
     * @param userSysToken
     * @param mobile
     * @param loginCallback
     */
    public void loginForRegisterSuccess(String userSysToken, String mobile, LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        makeLoginForRegisterSuccess(userSysToken, mobile);

    }


    /**
     * Logs in with the userSysToken returned by registration: a GET on the token-login endpoint,
     * then the IM login, whose success handler delivers LOGIN_CODE_SUCCESS.
     */
    private void makeLoginForRegisterSuccess(String userSysToken, final String mobile) {

        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            //网络不可用
            if (LoginManager.this.loginCallback != null) {

                // Offline is reported at once as LOGIN_CODE_FAIL_EXCEPTION; unlike auto-login, no
                // network receiver is registered, so the caller must start again.
                LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络不可以用，请检查网络");
            }
            return;
        }

        // The token is placed into the path template, so it must be non-null, because
        // String.replace throws NullPointerException on a null replacement.
        String url = Contants.APIURL.GET_ACCOUNTS_LOGINFORTOKEN.getUrl().replace("{userSysToken}", userSysToken);
        RequestEntity<Void> requestEntity = new RequestEntity<>();
        // Built with setAuthen(false), as is every request sent before a session exists; only
        // makeUserInfo keeps the default setting.
        requestEntity.setAuthen(false);
        GetBuilder getBuilder = OkHttpUtils.get().url(url).headers(requestEntity.getHeader());
        getBuilder.build().execute(new JsonCallBack<ResponseEntity<RstData>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                if (LoginManager.this.loginCallback != null) {
                    // An IOException is reported as a network problem; any other exception is
                    // reported as bad server data. Neither case schedules a retry here.
                    if (e instanceof IOException) {
                        LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络异常，请稍后尝试。");
                    } else {
                        LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器数据异常。");
                    }
                }
            }

            @Override
            public void onResponse(ResponseEntity<RstData> response, RequestCall requestCall) {
                if (response.isOK()) {
                    RstData rstData = response.getRstData();
                    // All four fields must be non-empty before anything is stored; a reply missing
                    // any of them is reported as LOGIN_CODE_FAIL_EXCEPTION and leaves the session
                    // untouched.
                    if (rstData == null || TextUtils.isEmpty(rstData.getAccid()) || TextUtils.isEmpty(rstData.getAcctoken()) || TextUtils.isEmpty(rstData.getToken()) || TextUtils.isEmpty(rstData.getUserSysToken())) {
                        if (LoginManager.this.loginCallback != null) {
                            LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器异常，请稍后尝试");
                        }
                        return;
                    }
                    String token = rstData.getToken();
                    // The session token is stored before the IM login starts; the IM failure
                    // handlers clear it again.
                    UserSession.getInstance().setToken(token);

                    // Static flag in Contants, updated from each reply that carries it;
                    // makeSwitchUserLogin is the only login path that leaves it unchanged.
                    Contants.TINYDB_HASPASSWORD = rstData.isHasPassword();
                    // loginIM is asynchronous, so initAfterLogin below runs at once, alongside the
                    // IM login rather than after it.
                    loginIM(rstData.getAccid(), rstData.getAcctoken(), rstData.getUserSysToken());
                    initAfterLogin(mobile);

                } else {
                    // A non-OK reply carries the server's own message, which is passed through as
                    // LOGIN_CODE_FAIL_BUSINESS.
                    if (LoginManager.this.loginCallback != null) {
                        LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_BUSINESS, response.getErrorMsg());
                    }
                }
            }
        });
    }


    /**
     * Code or password login: serialises a LoginModel, AES-encrypts it into bizContent, adds an
     * MD5 digest of the model, POSTs it, and decrypts the reply before the IM login.
     */
    private void makeLogin(String name, final String mobile, String code, String pwd) {
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            //网络不可用
            if (LoginManager.this.loginCallback != null) {

                // Same offline handling as the register path: report and stop, with no receiver
                // registered.
                LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络不可以用，请检查网络");
            }
            return;
        }


        LoginModel loginModel = new LoginModel();
        // Gson leaves null fields out by default, so an empty code or an empty password omits that
        // key from the encrypted JSON.
        if (code != null && !code.equals("")) {
            loginModel.setCode(code);
        }

        loginModel.setName(name);
        loginModel.setMobile(mobile);
        loginModel.setRegistDeviceType("a");

        if (pwd != null && !pwd.equals("")) {
            // The model receives the uppercased MD5 result of the password rather than the typed
            // text.
            loginModel.setPassword(AlgorithmUtil.MD5(pwd).toUpperCase());
        }


        Gson gson;
        GsonBuilder builder = new GsonBuilder();
        gson = builder.disableHtmlEscaping().create();

        String bizContent = null;
        try {
            // The first key argument is the same literal that AesUtils.decrypt uses on the reply,
            // so the two must change together. An encryption exception is only printed, bizContent
            // stays null, and the request is still sent.
            bizContent = SignUtils.aesEncrypt(gson.toJson(loginModel),
                    "utf-8", "AES/CBC/PKCS7Padding",
                    "AES_SECRET_ONE16", "AES_SECRET_TWO16");
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoginCodeParam codeParam = new LoginCodeParam();
        codeParam.setBizContent(bizContent);
        try {
            // The digest is taken over the string SystemUtils.reflect builds from the plain model,
            // not over the ciphertext; if reflection throws, the digest is left unset.
            String s = new SystemUtils<LoginModel>().reflect(loginModel);
            codeParam.setDigest(AlgorithmUtil.MD5(s).toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
        }


        RequestEntity<LoginCodeParam> requestEntity = new RequestEntity<>();
        requestEntity.setAuthen(false);
        requestEntity.setReqData(codeParam);
        String url = Contants.APIURL.POST_LOGIN.getUrl();
        PostStringBuilder postBuilder = OkHttpUtils.postString().url(url);
        postBuilder.headers(requestEntity.getHeader()).content(requestEntity.getBody()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                if (LoginManager.this.loginCallback != null) {
                    if (e instanceof IOException) {
                        LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络异常，请稍后尝试。");
                    } else {
                        LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器数据异常。");
                    }
                }

            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                if (response.isOK()) {
                    String jsonStr = null;
                    try {
                        // On this endpoint rstData is an encrypted string, unlike the token and
                        // switch endpoints, which return RstData directly.
                        jsonStr = AesUtils.decrypt(response.getRstData(), "AES_SECRET_ONE16");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    // If decryption failed, jsonStr is null, Gson returns null for a null string,
                    // and the check below reports LOGIN_CODE_FAIL_EXCEPTION.
                    RstData rstData = gson.fromJson(jsonStr, RstData.class);
                    if (rstData == null || TextUtils.isEmpty(rstData.getAccid()) || TextUtils.isEmpty(rstData.getAcctoken()) || TextUtils.isEmpty(rstData.getToken()) || TextUtils.isEmpty(rstData.getUserSysToken())) {
                        if (LoginManager.this.loginCallback != null) {
                            LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器异常，请稍后尝试");
                        }
                        return;
                    }

                    String token = rstData.getToken();
                    UserSession.getInstance().setToken(token);
                    loginIM(rstData.getAccid(), rstData.getAcctoken(), rstData.getUserSysToken());

                    // Only this code-or-password path calls LocalCacheManager.SignIn; the token,
                    // register and switch paths do not.
                    LocalCacheManager.getInstance().SignIn(MyApplication.newInstance());
                    Contants.TINYDB_HASPASSWORD = rstData.isHasPassword();

                    initAfterLogin(mobile);
                } else {
                    if (LoginManager.this.loginCallback != null) {
                        LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_BUSINESS, response.getErrorMsg());
                    }
                }

            }
        });

    }


    /**
     * 登录云信
     *
     * @param account
     * @param token
     * @param userSysToken
     */
    private void loginIM(final String account, final String token, final String userSysToken) {
        // Logs into NIM with the credentials from the HTTP step; its success handler finishes the
        // whole login and passes userSysToken to the callback as the data of LOGIN_CODE_SUCCESS.
        LogUtil.i(TAG, "loginIM: ImId=" + account);
        // A network loss between the HTTP step and here is reported as IM_LOGIN_CODE_EXCEPTION,
        // and the session token already set stays in place.
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            //网络不可用
            if (LoginManager.this.loginCallback != null) {
                LoginManager.this.loginCallback.callback(IM_LOGIN_CODE_EXCEPTION, "网络不可以用，请检查网络");
            }
            return;
        }
        // 云信只提供消息通道，并不包含用户资料逻辑。开发者需要在管理后台或通过服务器接口将用户帐号和token同步到云信服务器。
        // 在这里直接使用同步到云信服务器的帐号和token登录。
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                                 @Override
                                 public void onSuccess(LoginInfo param) {
                                     LogUtil.i(TAG, "login success");

                                     // The callback comes last, so the caller hears of success
                                     // only after the account, preferences, notification settings
                                     // and caches are set up.
                                     DemoCache.setAccount(account);
                                     saveLoginInfo(account, token);

                                     initAfterImLogin(account);
                                     NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                                     // 更新配置项
                                     if (UserPreferences.getStatusConfig() == null) {
                                         // A saved status-bar config is kept; the DemoCache
                                         // default is written only when none exists, and the
                                         // stored config is then applied either way.
                                         UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                                     }
                                     NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                                     // 构建缓存
                                     DataCacheManager.buildDataCacheAsync();

                                     // 启动云信的通知
                                     MyNotificationManager.getInstance().init(MyApplication.newInstance(), account);
                                     if (LoginManager.this.loginCallback != null) {
                                         // The success data is the userSysToken; on the two switch
                                         // paths it may be empty, because their replies are not
                                         // checked for that field.
                                         LoginManager.this.loginCallback.callback(LOGIN_CODE_SUCCESS, userSysToken);
                                     }
                                 }

                                 @Override
                                 public void onFailed(int code) {
                                     Log.i("loginIM", "IM onFailed code=" + code);

                                     // Clearing the token undoes the HTTP step, so a failed IM
                                     // login does not leave a half-logged-in session.
                                     UserSession.getInstance().setToken(null);

                                     // Every failure code, 302 and 404 included, ends as
                                     // IM_LOGIN_CODE_FAIL with the same message, and no retry is
                                     // scheduled on this path.
                                     if (code == 302 || code == 404) {
                                         if (LoginManager.this.loginCallback != null) {
                                             LoginManager.this.loginCallback.callback(IM_LOGIN_CODE_FAIL, "用户数据异常，请联系管理员");
                                         }
                                     } else {
                                         if (LoginManager.this.loginCallback != null) {
                                             LoginManager.this.loginCallback.callback(IM_LOGIN_CODE_FAIL, "用户数据异常，请联系管理员");
                                         }

                                     }

                                 }

                                 @Override
                                 public void onException(Throwable exception) {
                                     // Same outcome as onFailed, but reported as
                                     // IM_LOGIN_CODE_EXCEPTION.
                                     UserSession.getInstance().setToken(null);
                                     if (LoginManager.this.loginCallback != null) {
                                         LoginManager.this.loginCallback.callback(IM_LOGIN_CODE_EXCEPTION, "用户数据异常，请联系管理员");
                                     }
                                 }
                             }

                );
    }


    /**
     * 自动登陆
     *
     * @param userSysToken
     * @param mobile
     * @param account
     */
    public void autoLogin(String userSysToken, String mobile, String account) {
        // Variant without a callback, so results show only through side effects such as the
        // redirect to LoginActivity when the token is rejected.
        autoLogin(userSysToken, mobile, account, null);
    }

    public void autoLogin(String userSysToken, String mobile, String account, LoginCallback loginCallback) {


        // The inputs are saved in fields because the retry runnable and the network receiver later
        // rerun makeAutoLogin from them.
        this.userSysToken = userSysToken;
        this.mobile = mobile;
        this.loginCallback = loginCallback;

        DemoCache.setAccount(account);
        // Opens the NIM local cache for the stored account before any network call, so local data
        // is available while still offline.
        NIMClient.getService(AuthService.class).openLocalCache(account);
        // 启动云信的通知
        MyNotificationManager.getInstance().init(MyApplication.newInstance(), account);
        // new Handler() binds to the calling thread's Looper, so autoLogin must be called from a
        // thread that has one, and retries then run on that thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if (UserSession.getInstance().isLogin()) {
                    autoLoginIM(imAccount, imPassword);
                } else {
                    makeAutoLogin(LoginManager.this.userSysToken, LoginManager.this.mobile);
                }

            }
        };
        // The first attempt runs at once; runnable is used only for later retries.
        makeAutoLogin(this.userSysToken, this.mobile);
    }

    /**
     * Exchanges the stored userSysToken for a session and IM credentials; unlike the other paths,
     * going offline or a transport failure leads to a retry instead of only a report.
     */
    private void makeAutoLogin(String userSysToken, final String mobile) {


        // Offline: nothing is reported; the connectivity receiver is registered and resumes the
        // flow once the network returns.
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            //网络不可用
            // 注册  网络监听
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            MyApplication.newInstance().registerReceiver(networkChangeReceiver, intentFilter);
            return;
        }

        String url = Contants.APIURL.GET_ACCOUNTS_LOGINFORTOKEN.getUrl().replace("{userSysToken}", userSysToken);
        RequestEntity<Void> requestEntity = new RequestEntity<>();
        requestEntity.setAuthen(false);
        GetBuilder getBuilder = OkHttpUtils.get().url(url).headers(requestEntity.getHeader());
        getBuilder.build().execute(new JsonCallBack<ResponseEntity<RstData>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                if (e instanceof IOException) {
                    // 5 * 1000 * 3 = 15000 ms, so a transport error reruns the step after 15
                    // seconds; non-IO errors are reported without a retry.
                    LoginManager.this.handler.postDelayed(runnable, 5 * 1000 * 3);
                    if (loginCallback != null) {
                        loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络异常，请稍后尝试。");
                    }
                } else {
                    if (loginCallback != null) {
                        loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器数据异常。");
                    }

                }
            }

            @Override
            public void onResponse(ResponseEntity<RstData> response, RequestCall requestCall) {
                if (response.isOK()) {
                    RstData rstData = response.getRstData();
                    // userSysToken is not checked in this reply; the fields already hold the token
                    // being reused.
                    if (rstData == null || TextUtils.isEmpty(rstData.getAccid()) || TextUtils.isEmpty(rstData.getAcctoken()) || TextUtils.isEmpty(rstData.getToken())) {
                        if (loginCallback != null) {
                            loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器异常，请稍后尝试");
                        }
                        return;
                    }
                    String token = rstData.getToken();
                    UserSession.getInstance().setToken(token);
                    // Cached so that a later IM-only retry from the runnable or the network
                    // receiver can log in again without another HTTP call.
                    imAccount = rstData.getAccid();
                    imPassword = rstData.getAcctoken();
                    // autoLoginIM is asynchronous, so initAfterLogin below starts without waiting
                    // for it.
                    autoLoginIM(imAccount, imPassword);
                    Contants.TINYDB_HASPASSWORD = rstData.isHasPassword();
                    initAfterLogin(mobile);
                } else {
                    //自动登录失败 需要删除本地缓存的userSysToken
                    TinyDB tinyDB = new TinyDB(MyApplication.newInstance());
                    // A non-OK reply is treated as a rejected token: the stored userSysToken entry
                    // is deleted and the session is torn down.
                    tinyDB.remove("userSysToken");

                    processAutoLoginFail();
                    // The callback runs after processAutoLoginFail has already started
                    // LoginActivity.
                    if (loginCallback != null) {
                        loginCallback.callback(LOGIN_CODE_FAIL_BUSINESS, response.getErrorMsg());
                    }
                }
            }
        });
    }


    /**
     * 自动登录网络监听
     */
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        // Registered on the application context by makeAutoLogin and autoLoginIM when offline. It
        // unregisters itself on the first broadcast that finds a connection, so it resumes the
        // flow once, choosing between the IM-only step and the full token step the same way
        // runnable does.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that still report no connection are ignored, and the receiver stays
            // registered.
            if (NetworkUtil.isNetworkConnected(context)) {
                // 自动登录
                context.unregisterReceiver(this);
                if (UserSession.getInstance().isLogin()) {
                    autoLoginIM(imAccount, imPassword);
                } else {
                    makeAutoLogin(userSysToken, mobile);
                }
            }
        }
    };

    /**
     * 处理自动 登录失败
     */
    private void processAutoLoginFail() {
        // Full local sign-out used when auto-login cannot recover: IM logout, session token and
        // profile cleared, LogoutHelper, analytics sign-off, then a fresh LoginActivity.
        NIMClient.getService(AuthService.class).logout();
        UserSession.getInstance().setToken(null);
        UserSession.getInstance().setUserInfo(null);
        LogoutHelper.logout();
        MobclickAgent.onProfileSignOff();
        redirectLoginActivity();
    }


    private void autoLoginIM(final String account, final String token) {
        // IM login for the auto-login path; unlike loginIM, it retries on most failure codes,
        // reports plain success text, and leaves the notification manager alone, because autoLogin
        // has already started it.
        LogUtil.i(TAG, "autoLoginIM,im=" + account);
        // Offline handling matches makeAutoLogin: no report, just the connectivity receiver.
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            //网络不可用
            // 注册  网络监听
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            MyApplication.newInstance().registerReceiver(networkChangeReceiver, intentFilter);
            return;
        }
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                                 @Override
                                 public void onSuccess(LoginInfo param) {
                                     LogUtil.i(TAG, "login success");
                                     DemoCache.setAccount(account);
                                     saveLoginInfo(account, token);

                                     initAfterImLogin(account);

                                     NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                                     // 更新配置项
                                     if (UserPreferences.getStatusConfig() == null) {
                                         UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                                     }
                                     NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                                     // 构建缓存
                                     DataCacheManager.buildDataCacheAsync();
                                     if (LoginManager.this.loginCallback != null) {
                                         LoginManager.this.loginCallback.callback(LOGIN_CODE_SUCCESS, "登录成功");
                                     }
                                 }

                                 @Override
                                 public void onFailed(int code) {
                                     // Codes 302 and 404 are final: the error is reported and
                                     // processAutoLoginFail logs out and redirects. Any other code
                                     // retries after 15 seconds.
                                     if (code == 302 || code == 404) {
                                         if (LoginManager.this.loginCallback != null) {
                                             LoginManager.this.loginCallback.callback(IM_LOGIN_CODE_FAIL, "服务端内部错误。");
                                         }
                                         // 处理失败
                                         processAutoLoginFail();
                                     } else {
                                         // The retry goes through runnable; the session token is
                                         // still set here, so only the IM login is repeated with
                                         // the cached credentials.
                                         LoginManager.this.handler.postDelayed(runnable, 5 * 1000 * 3);

                                         if (LoginManager.this.loginCallback != null) {
                                             LoginManager.this.loginCallback.callback(IM_LOGIN_CODE_FAIL, "用户数据异常，请联系管理员");
                                         }
                                     }
                                 }

                                 @Override
                                 public void onException(Throwable exception) {
                                     // An exception clears the session token and schedules no
                                     // retry.
                                     UserSession.getInstance().setToken(null);
                                     if (LoginManager.this.loginCallback != null) {
                                         LoginManager.this.loginCallback.callback(IM_LOGIN_CODE_EXCEPTION, "用户数据异常，请联系管理员");
                                     }
                                 }
                             }

                );
    }


    /**
     * Logs into NIM directly with the given credentials, skipping the HTTP step, and reports every
     * outcome with the plain login codes 0 or 64 rather than the IM codes.
     */
    public void testLoginIM(String account, String token) {

        DemoCache.setAccount(account);
        NIMClient.getService(AuthService.class).openLocalCache(account);
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                                 @Override
                                 public void onSuccess(LoginInfo param) {
                                     LogUtil.i(TAG, "login success");
                                     DemoCache.setAccount(account);
                                     saveLoginInfo(account, token);

                                     NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                                     // 更新配置项
                                     if (UserPreferences.getStatusConfig() == null) {
                                         UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                                     }
                                     NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                                     // 构建缓存
                                     DataCacheManager.buildDataCacheAsync();
                                     if (LoginManager.this.loginCallback != null) {
                                         LoginManager.this.loginCallback.callback(LOGIN_CODE_SUCCESS, "登录成功");
                                     }
                                 }

                                 @Override
                                 public void onFailed(int code) {

                                     // Codes 302 and 404 clear the session token and stop. Other
                                     // codes post runnable, which autoLogin creates, so that
                                     // branch requires autoLogin to have run on this instance.
                                     if (code == 302 || code == 404) {
                                         UserSession.getInstance().setToken(null);
                                         if (LoginManager.this.loginCallback != null) {
                                             LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务端内部错误。");
                                         }
                                     } else {
                                         // 服务端错误 再次登录

                                         LoginManager.this.handler.postDelayed(runnable, 5 * 1000 * 3);

                                         if (LoginManager.this.loginCallback != null) {
                                             LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "用户数据异常，请联系管理员");
                                         }
                                     }

                                 }

                                 @Override
                                 public void onException(Throwable exception) {
                                     UserSession.getInstance().setToken(null);
                                     if (LoginManager.this.loginCallback != null) {
                                         LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "用户数据异常，请联系管理员");
                                     }
                                 }
                             }

                );
    }

    /**
     * Persists the IM account and token through Preferences after each successful IM login.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }


    /**
     * Registers the listener, then fetches only while userInfoLoaded is false; when it is true,
     * addUserInfoCallback has already answered from UserSession.
     */
    public void makeUserInfo(UserInfoCallback userInfoCallback) {
        addUserInfoCallback(userInfoCallback);
        if (!userInfoLoaded) {
            makeUserInfo();
        }

    }

    /**
     * Loads the account profile and sends the result to every registered listener; initAfterLogin
     * also calls it directly, when no listener may exist.
     */
    public void makeUserInfo() {
        if (!UserSession.getInstance().isLogin()) {
            // Requires a session from one of the login paths; before that, every listener receives
            // USER_INFO_CODE_FAIL.
            notifyUserInfo(USER_INFO_CODE_FAIL, null, "你尚未登录");

            return;
        }
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            //网络不可用
            notifyUserInfo(USER_INFO_CODE_FAIL, null, "网络不可用");
            return;
        }
        // Keeps the default RequestEntity settings, unlike the login requests, which call
        // setAuthen(false).
        RequestEntity<Void> requestEntity = new RequestEntity<>();
        GetBuilder getBuilder = OkHttpUtils.get().url(Contants.APIURL.GET_ACCOUNTS_LOADACCOUNT.getUrl()).headers(requestEntity.getHeader());
        getBuilder.build().execute(new JsonCallBack<ResponseEntity<UserInfo>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                notifyUserInfo(USER_INFO_CODE_FAIL, null, "服务器繁忙，请稍后尝试");

            }

            @Override
            public void onResponse(ResponseEntity<UserInfo> response, RequestCall requestCall) {
                if (response.isOK()) {
                    // Stored in UserSession first, so listeners and later
                    // publishUserInfoNotification calls read the same object.
                    UserSession.getInstance().setUserInfo(response.getRstData());
                    notifyUserInfo(USER_INFO_CODE_SUCCESS, UserSession.getInstance().getUserInfo(), null);
                    // A non-null name is mirrored into the NIM user profile; a null name leaves
                    // the IM profile unchanged.
                    String name = response.getRstData().getName();
                    if (name != null) {
                        Map<UserInfoFieldEnum, Object> map = new HashMap<>(1);
                        map.put(UserInfoFieldEnum.Name, name);
                        NIMClient.getService(UserService.class).updateUserInfo(map);
                    }
                    // The analytics sign-in uses the UID turned into a string by concatenation.
                    MobclickAgent.onProfileSignIn(UserSession.getInstance().getUserInfo().getUID() + "");
                } else {
                    // A non-OK reply shows a toast as well as notifying listeners, while errors in
                    // onError only notify.
                    ToastUtil.showLongToast("服务器异常，请稍后尝试");

                    notifyUserInfo(USER_INFO_CODE_FAIL, null, "服务器异常，请稍后尝试");
                }
            }
        });
    }

    /**
     * Resends the cached profile as a success without making a request; listeners receive null if
     * no profile has been loaded yet.
     */
    public void publishUserInfoNotification() {
        notifyUserInfo(USER_INFO_CODE_SUCCESS, UserSession.getInstance().getUserInfo(), null);
    }


    /**
     * Receives USER_INFO_CODE_SUCCESS with the profile and a null message, or USER_INFO_CODE_FAIL
     * with a null profile and a reason.
     */
    public interface UserInfoCallback {
        void resUserInfo(int code, UserInfo userInfo, String msg);
    }

    /**
     * code is one of the LOGIN_ or IM_LOGIN_ constants; data is a message String, except on
     * loginIM success, which passes the userSysToken.
     */
    public interface LoginCallback {
        void callback(int code, Object data);
    }


    /**
     * The listener is answered at once when userInfoLoaded is set and is then also kept for later
     * broadcasts; adding the same listener twice makes it run twice.
     */
    public void addUserInfoCallback(UserInfoCallback researchCallback) {
        if (userInfoLoaded) {
            researchCallback.resUserInfo(USER_INFO_CODE_SUCCESS, UserSession.getInstance().getUserInfo(), null);
        }
        if (userInfoCallbackList == null) {
            userInfoCallbackList = new ArrayList<>();
        }
        userInfoCallbackList.add(researchCallback);
    }

    /**
     * Adds the listener with no immediate replay, for callers that want only future results.
     */
    public void addUserInfoCallbackOnly(UserInfoCallback researchCallback) {
        if (userInfoCallbackList == null) {
            userInfoCallbackList = new ArrayList<>();
        }
        userInfoCallbackList.add(researchCallback);
    }


    /**
     * Removes one occurrence; returns false when the list was never created or has been cleared.
     */
    public boolean removeUserInfoCallback(UserInfoCallback researchCallback) {
        if (userInfoCallbackList != null) {
            return userInfoCallbackList.remove(researchCallback);
        } else {
            return false;
        }
    }

    /**
     * Drops the list entirely; the next add creates a new one.
     */
    public void clearUserInfoCallback() {
        if (userInfoCallbackList != null) {
            userInfoCallbackList.clear();
            userInfoCallbackList = null;
        }
    }


    private void notifyUserInfo(int code, UserInfo userInfo, String msg) {

        // The copy also means a listener added during the loop is not called until the next
        // broadcast, and no ConcurrentModificationException is thrown.
        if (userInfoCallbackList != null) {
            // 遍历副本，回调中可能移除自身
            for (UserInfoCallback resulterCallback : new ArrayList<>(userInfoCallbackList)) {
                resulterCallback.resUserInfo(code, userInfo, msg);
            }
        }

    }


    /**
     * Switches to another account by user id and captcha; the new session is set up first, and the
     * IM login starts three seconds later.
     */
    public void switchUser(Long uid, String captcha, LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        makeSwitchUserLogin(uid, captcha);
    }

    private void makeSwitchUserLogin(final Long uid, String captcha) {
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            //网络不可用
            if (LoginManager.this.loginCallback != null) {

                // Offline is reported and the switch stops; the current session is untouched.
                LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络不可以用，请检查网络");
            }
            return;
        }


        LoginDataById loginDataById = new LoginDataById();

        loginDataById.setUserId(uid);
        loginDataById.setCaptcha(captcha);


        RequestEntity<LoginDataById> requestEntity = new RequestEntity<>();
        requestEntity.setAuthen(false);
        requestEntity.setReqData(loginDataById);
        String url = Contants.APIURL.POST_ACCOUNTS_LOGINFROMFAMILY.getUrl();
        PostStringBuilder postBuilder = OkHttpUtils.postString().url(url);
        postBuilder.headers(requestEntity.getHeader()).content(requestEntity.getBody()).build().execute(new JsonCallBack<ResponseEntity<RstData>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                if (LoginManager.this.loginCallback != null) {
                    if (e instanceof IOException) {
                        LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络异常，请稍后尝试。");
                    } else {
                        LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器数据异常。");
                    }
                }
            }

            @Override
            public void onResponse(ResponseEntity<RstData> response, RequestCall requestCall) {
                if (response.isOK()) {
                    final RstData rstData = response.getRstData();
                    // userSysToken is not required here, so loginIM may pass an empty value as
                    // success data.
                    if (rstData == null || TextUtils.isEmpty(rstData.getAccid()) || TextUtils.isEmpty(rstData.getAcctoken()) || TextUtils.isEmpty(rstData.getToken())) {
                        if (LoginManager.this.loginCallback != null) {
                            LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器异常，请稍后尝试");
                        }
                        return;
                    }
                    // 登出 云信
                    NIMClient.getService(AuthService.class).logout();
                    // 登出当前账号
                    LogoutHelper.logout();
                    // The current IM connection and local account are logged out only after the
                    // new account's reply is validated, so a rejected switch keeps the old
                    // session.
                    MobclickAgent.onProfileSignOff();

                    String token = rstData.getToken();
                    // The new token is set before initAfterSwitchLogin, whose profile fetch needs
                    // a logged-in session.
                    UserSession.getInstance().setToken(token);

                    initAfterSwitchLogin(uid);

                    // The IM login waits 3000 ms after the logout; this Handler binds to the
                    // thread running the callback, so that thread needs a Looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loginIM(rstData.getAccid(), rstData.getAcctoken(), rstData.getUserSysToken());
                        }
                    }, 3000);

                } else {
                    if (LoginManager.this.loginCallback != null) {
                        LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_BUSINESS, response.getErrorMsg());
                    }
                }

            }
        });

    }


    /**
     * Switch variant that uses a stored userSysToken instead of a captcha; it otherwise matches
     * switchUser, apart from also updating TINYDB_HASPASSWORD.
     */
    public void autoSwitchUser(Long uid, String userSysToken, LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        makeAutoSwitchUserLogin(uid, userSysToken);
    }

    private void makeAutoSwitchUserLogin(final Long uid, final String userSysToken) {
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            //网络不可用
            if (LoginManager.this.loginCallback != null) {
                LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络不可以用，请检查网络");
            }
            return;
        }

        // The same non-null rule for userSysToken applies as for the other token URLs.
        String url = Contants.APIURL.GET_ACCOUNTS_LOGINFORTOKEN.getUrl().replace("{userSysToken}", userSysToken);
        RequestEntity<Void> requestEntity = new RequestEntity<>();
        requestEntity.setAuthen(false);
        GetBuilder getBuilder = OkHttpUtils.get().url(url).headers(requestEntity.getHeader());
        getBuilder.build().execute(new JsonCallBack<ResponseEntity<RstData>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                if (LoginManager.this.loginCallback != null) {
                    if (e instanceof IOException) {
                        LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络异常，请稍后尝试。");
                    } else {
                        LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器数据异常。");
                    }
                }
            }

            @Override
            public void onResponse(ResponseEntity<RstData> response, RequestCall requestCall) {
                if (response.isOK()) {
                    final RstData rstData = response.getRstData();
                    if (rstData == null || TextUtils.isEmpty(rstData.getAccid()) || TextUtils.isEmpty(rstData.getAcctoken()) || TextUtils.isEmpty(rstData.getToken())) {
                        if (LoginManager.this.loginCallback != null) {
                            LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器异常，请稍后尝试");
                        }
                        return;
                    }
                    // 登出 云信
                    NIMClient.getService(AuthService.class).logout();
                    // 登出当前账号
                    LogoutHelper.logout();
                    MobclickAgent.onProfileSignOff();

                    String token = rstData.getToken();
                    UserSession.getInstance().setToken(token);
                    Contants.TINYDB_HASPASSWORD = rstData.isHasPassword();

                    initAfterSwitchLogin(uid);

                    // Same 3000 ms delay before the IM login as in makeSwitchUserLogin.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loginIM(rstData.getAccid(), rstData.getAcctoken(), rstData.getUserSysToken());
                        }
                    }, 3000);

                } else {
                    if (LoginManager.this.loginCallback != null) {
                        LoginManager.this.loginCallback.callback(LOGIN_CODE_FAIL_BUSINESS, response.getErrorMsg());
                    }
                }
            }
        });
    }


    /**
     * Every caller shown passes the mobile number as userName; it starts the contacts load, the
     * profile fetch and the card manager once a session token exists.
     */
    public void initAfterLogin(String userName) {
        DemoCache.setUserName(userName);
        MyContactManager.getInstance().loadRemoteContacts();
        makeUserInfo();
        TmCardManager.getInstance().init(MyApplication.newInstance());
    }

    /**
     * Empty hook run after each IM login success in loginIM and autoLoginIM, but not in
     * testLoginIM.
     */
    public void initAfterImLogin(String account) {

    }

    public void initAfterSwitchLogin(Long uid) {
        MyContactManager.getInstance().loadRemoteContacts();
        // One-shot listener: on the first success it removes itself, then sets the user name from
        // the fetched mobile. A failure leaves it registered, so it also fires on a later
        // successful broadcast.
        makeUserInfo(new UserInfoCallback() {
            @Override
            public void resUserInfo(int code, UserInfo userInfo, String msg) {
                if (code == LoginManager.USER_INFO_CODE_SUCCESS) {
                    removeUserInfoCallback(this);
                    DemoCache.setUserName(userInfo.getMobile());
                    TmCardManager.getInstance().init(MyApplication.newInstance());
                }
            }
        });

    }


    /**
     * Clears the session, the local contacts and the analytics profile; unlike
     * processAutoLoginFail, it makes no NIM logout call of its own.
     */
    public void destroyAfterLogout() {
        UserSession.getInstance().setToken(null);
        UserSession.getInstance().setUserInfo(null);
        LogoutHelper.logout();
        MyContactManager.getInstance().clearContacts();
        MobclickAgent.onProfileSignOff();
    }


    private void redirectLoginActivity() {

        // Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK
        // removes the existing back stack, so LoginActivity becomes the only screen.
        Intent intent = new Intent(MyApplication.newInstance(), LoginActivity.class);
        intent.putExtra("isExitApplication", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyApplication.newInstance().startActivity(intent);
    }


}
