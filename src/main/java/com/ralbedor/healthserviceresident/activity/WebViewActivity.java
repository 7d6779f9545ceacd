/*
 * Shows a web page in a WebView, launched by static helpers that pack a title, share fields, URL,
 * and an optional URL pattern with a WebAction into Intent extras. onCreate sets up the toolbar
 * and Tencent share helpers, configures the WebView with initWebView, then runs initData, which
 * reads the extras, styles the title, loads the URL and decides whether the share icon shows.
 * MyWebViewClient routes each navigation: a pattern match runs the WebAction, ordinary links stay
 * in the view, and weixin links go to an external app or reload with a header. The share icon
 * opens a popup that sends the page to WeChat through ShareTypeManager or to QQ through the
 * Tencent helpers. onActivityResult forwards QQ share results and, after a family member is
 * picked, fetches a new record URL whose load clears history through the isReloadData flag.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.familygroup.FamilyVListActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.share.QQShareByTencent;
import com.ralbedor.healthserviceresident.utils.share.QQZoneShareByTencent;
import com.ralbedor.healthserviceresident.utils.share.ShareTypeManager;
import com.ralbedor.healthserviceresident.vo.FamilyVBean;
import com.ralbedor.healthserviceresident.vo.MedicalHealthUrlParam;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.widget.popwindow.PopupwindowShare;
import com.netease.nim.demo.main.activity.MainActivity;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Most fields are filled from the launching Intent in initData; the share fields are read only
 * when a share target is chosen in the popup.
 */
public class WebViewActivity extends BaseCompatActivity {
    private static final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * 标题
     */
    public static final String WEBVIEW_TITLE = "webview_title";
    /**
     * 分享的网页链接
     */
    public static final String WEBVIEW_TITLE_URL = "webview_title_url";
    /**
     * 内容
     */
    public static final String WEBVIEW_TEXT = "webview_text";
    /**
     * 网页地址
     */
    public static final String WEBVIEW_URL = "webview_url";
    /**
     * 分享的大标题
     */
    public static final String SHARE_TITLE = "share_title";
    /**
     * 状态码
     */
    public static final String WEBVIEW_REQUEST_CODE = "webview_request_code";
    /**
     * 是否可以分享
     */
    public static final String WEBVIEW_SHARE = "webview_share";
    /**
     * action标识
     */
    public static final String WEBVIEW_ACTION_PATTEN = "webview_action_patten";
    /**
     * The WebAction travels as an Intent extra under this key, which is why WebAction extends
     * Serializable.
     */
    public static final String WEBVIEW_ACTION = "webview_action";

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.webView)
    WebView webView = null;

    /**
     * After initData these two are either both set or both null, so a non-null actionPatten means
     * action can be called.
     */
    private WebAction action = null;
    private String actionPatten = null;

    @BindView(R.id.pbar_more)
    ProgressBar progressBar;
    private String title = "";
    private String shareTitle = "";
    private String titleUrl = "";
    private String text = "";
    private String url = "";
    @BindView(R.id.iv_right)
    ImageView ivRight;
    /**
     * initData reads WEBVIEW_SHARE with a default of true, so any starter that omits that extra
     * leaves sharing enabled.
     */
    private boolean isOpenShare = true;//是否可以分享的参数

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Request code for the family picker opened from the name label; onActivityResult matches it
     * to reload the record page.
     */
    private static final int CHOOSE_FAMILY = 103;

    @BindView(R.id.tv_name)
    TextView tvName;
    private QQZoneShareByTencent qqZoneShareByTencent;
    private QQShareByTencent qqShareByTencent;
    /**
     * Set once in onCreate, so the time onPageFinished logs for later pages also counts the time
     * spent on earlier ones.
     */
    private Date curDate;
    /**
     * Set true only after a family member's record URL is loaded, so the next onPageFinished
     * clears history and Back cannot return to the previous person's page.
     */
    private boolean isReloadData = false;
    public static final String WEBVIEW_PIC = "webview_pic";
    /**
     * Picture URL passed to the QQ and QZone shares; initData turns a missing extra into "".
     */
    private String picUrl = "";
    private View toolbarView;

    /**
     * @param title   标题
     * @param text    内容
     * @param url     网址
     */
    public static void start(@NonNull Context context, @NonNull String title, @NonNull String titleUrl, @NonNull String text, @NonNull String url, @NonNull String shareTitle) {
        // Basic starter with no WEBVIEW_SHARE extra, so the share icon may show, subject to the
        // title and installed-client checks in initData.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEBVIEW_TITLE, title);
        intent.putExtra(WEBVIEW_TITLE_URL, titleUrl);
        intent.putExtra(WEBVIEW_TEXT, text);
        intent.putExtra(WEBVIEW_URL, url);
        intent.putExtra(SHARE_TITLE, shareTitle);
        context.startActivity(intent);
    }

    /**
     * @param title   标题
     * @param text    内容
     * @param url     网址
     * @Param isShare 是否可以分享
     */
    public static void start(@NonNull Context context, @NonNull String title, @NonNull String titleUrl, @NonNull String text, @NonNull String url, @NonNull String shareTitle, boolean isShare) {
        // Same as the basic starter but sets the share flag explicitly.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEBVIEW_TITLE, title);
        intent.putExtra(WEBVIEW_TITLE_URL, titleUrl);
        intent.putExtra(WEBVIEW_TEXT, text);
        intent.putExtra(WEBVIEW_URL, url);
        intent.putExtra(WEBVIEW_SHARE, isShare);
        intent.putExtra(SHARE_TITLE, shareTitle);
        context.startActivity(intent);
    }

    /**
     * @param title        标题
     * @param text         内容
     * @param url          网址
     * @param actionPatten 触发“动作”的标签
     * @param action       触发的“动作”业务逻辑
     */
    public static void start(@NonNull Context context, @NonNull String title, @NonNull String titleUrl,
                             @NonNull String text, @NonNull String url, @NonNull String shareTitle, boolean isShare, @NonNull String actionPatten, @NonNull WebAction action) {
        // Adds the URL pattern and WebAction; initData drops both unless both arrive non-null.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEBVIEW_TITLE, title);
        intent.putExtra(WEBVIEW_TITLE_URL, titleUrl);
        intent.putExtra(WEBVIEW_TEXT, text);
        intent.putExtra(WEBVIEW_URL, url);
        intent.putExtra(WEBVIEW_SHARE, isShare);
        intent.putExtra(SHARE_TITLE, shareTitle);
        intent.putExtra(WEBVIEW_ACTION_PATTEN, actionPatten);
        intent.putExtra(WEBVIEW_ACTION, action);
        context.startActivity(intent);
    }

    /**
     * @param title      标题
     * @param text       内容
     * @param url        网址
     * @param requestPic 图片
     */
    public static void start(@NonNull Context context, @NonNull String title, @NonNull String titleUrl, @NonNull String text, @NonNull String url, @NonNull String shareTitle, @NonNull String requestPic) {
        // Adds the picture URL used only by the QQ and QZone shares.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEBVIEW_TITLE, title);
        intent.putExtra(WEBVIEW_TITLE_URL, titleUrl);
        intent.putExtra(WEBVIEW_TEXT, text);
        intent.putExtra(WEBVIEW_URL, url);
        intent.putExtra(SHARE_TITLE, shareTitle);
        intent.putExtra(WEBVIEW_PIC, requestPic);
        context.startActivity(intent);
    }

    /**
     * @param title        标题
     * @param url          网址
     * @param requestCode  RequestCode
     * @param actionPatten 触发“动作”的标签
     * @param action       触发的“动作”业务逻辑
     */
    public static void startForResult(@NonNull Activity activity, @NonNull String title, @NonNull String url, int requestCode,
                                      @NonNull String actionPatten, @NonNull WebAction action) {
        // Also stores requestCode as an extra, because initData hides the share icon when it
        // equals 3, e.g. startForResult(a, t, u, 3, p, act) never shows sharing.
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WEBVIEW_TITLE, title);
        intent.putExtra(WEBVIEW_URL, url);
        intent.putExtra(WEBVIEW_REQUEST_CODE, requestCode);
        intent.putExtra(WEBVIEW_ACTION_PATTEN, actionPatten);
        intent.putExtra(WEBVIEW_ACTION, action);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param title        标题
     * @param url          网址
     * @param actionPatten 触发“动作”的标签
     * @param action       触发的“动作”业务逻辑
     */
    public static void start(@NonNull Context context, @NonNull String title, @NonNull String url,
                             @NonNull String actionPatten, @NonNull WebAction action, String data) {
        // Leaves out the share title, text and title URL, so those fields read as null, and puts
        // the extra string under the plain key "data".
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEBVIEW_TITLE, title);
        intent.putExtra(WEBVIEW_URL, url);
        intent.putExtra(WEBVIEW_ACTION_PATTEN, actionPatten);
        intent.putExtra(WEBVIEW_ACTION, action);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * @param title        标题
     * @param url          网址
     * @param actionPatten 触发“动作”的标签
     * @param action       触发的“动作”业务逻辑
     */
    public static void start(@NonNull Context context, @NonNull String title, @NonNull String url,
                             @NonNull String actionPatten, @NonNull WebAction action) {
        // Turns sharing off explicitly, so the share icon stays invisible.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEBVIEW_TITLE, title);
        intent.putExtra(WEBVIEW_URL, url);
        intent.putExtra(WEBVIEW_ACTION_PATTEN, actionPatten);
        intent.putExtra(WEBVIEW_ACTION, action);
        intent.putExtra(WEBVIEW_SHARE, false);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        // ButterKnife.bind must run before setToolBar and the listener below, since toolbar and
        // the other bound views are null until bound.
        setToolBar(R.id.toolbar, true);
        toolbarView = findViewById(R.id.include_toolbar);
        // Reads title at click time, after initData has made it non-null; the 微信支付 title also
        // opens MainActivity before this activity finishes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title.equals("微信支付")) {
                    MainActivity.start(WebViewActivity.this, null);
                    finish();
                } else {
                    finish();
                }
            }
        });

        // Each helper gets its own Tencent instance; onActivityResult passes only the QZone
        // helper's listener for share results.
        qqZoneShareByTencent = new QQZoneShareByTencent(this, Tencent.createInstance(Contants.TENCENT_KEY, this.getApplicationContext()));
        qqShareByTencent = new QQShareByTencent(this, Tencent.createInstance(Contants.TENCENT_KEY, this.getApplicationContext()));
        curDate = new Date(System.currentTimeMillis());//获取当前时间
        // initWebView must come first because initData calls loadUrl, and the first load should
        // already go through MyWebViewClient and the progress bar.
        initWebView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // With no Intent, a toast shows and nothing loads; title stays "" and url stays "".
        if (intent == null) {
            ToastUtil.showLongToast("地址不能为空");
            return;
        }

        title = intent.getStringExtra(WEBVIEW_TITLE);
        titleUrl = intent.getStringExtra(WEBVIEW_TITLE_URL);
        text = intent.getStringExtra(WEBVIEW_TEXT);
        url = intent.getStringExtra(WEBVIEW_URL);
        shareTitle = intent.getStringExtra(SHARE_TITLE);
        picUrl = intent.getStringExtra(WEBVIEW_PIC);
        // A missing WEBVIEW_SHARE extra yields true, matching the field default.
        isOpenShare = intent.getBooleanExtra(WEBVIEW_SHARE, true);
        if (picUrl == null) {
            picUrl = "";
        }
        // Title rules: "居家护理" hides the whole toolbar; a title with "(" shows the part from "(" to
        // the end at 15dp, e.g. "Report(2)" shrinks "(2)"; other titles show as they are.
        if (!TextUtils.isEmpty(title)) {
            if (title.equals("居家护理")) {
                toolbarView.setVisibility(View.GONE);
            } else if (title.contains("(")) {
                SpannableStringBuilder builder = new SpannableStringBuilder(title);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);
                builder.setSpan(sizeSpan, title.indexOf("("), title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                toolbarTitle.setText(builder);
            } else {
                // On package names containing "beichen" or ".luan.", the "健康档案" title is replaced
                // by a tappable name label that opens the family picker for CHOOSE_FAMILY.
                if (MyApplication.newInstance().getPackageName().contains("beichen") || MyApplication.newInstance().getPackageName().contains(".luan.")) {
                    if (title.equals("健康档案")) {
                        tvName.setVisibility(View.VISIBLE);
                        UserInfo userInfo = UserSession.getInstance().getUserInfo();
                        if (userInfo != null) {
                            tvName.setText(userInfo.getName());
                        }
                        tvName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FamilyVListActivity.startForResult(WebViewActivity.this, true, CHOOSE_FAMILY);
                            }
                        });
                    } else {
                        toolbarTitle.setText(title);
                    }
                } else {
                    toolbarTitle.setText(title);
                }
            }
        } else {
            // Normalises a null title to "" so the equals and contains calls later in this class
            // never see null.
            title = "";
            toolbarTitle.setText("");
        }

        action = (WebAction) intent.getSerializableExtra(WEBVIEW_ACTION);
        actionPatten = intent.getStringExtra(WEBVIEW_ACTION_PATTEN);
        // A pattern without an action, or the reverse, is discarded so shouldOverrideUrlLoading
        // never calls a null action.
        if (action == null || actionPatten == null) {
            action = null;
            actionPatten = null;
        }

        Log.i(TAG, "WebViewActivity-LoadUrl:" + url);
        // An empty URL returns before the share setup below, so the share icon keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            ToastUtil.showLongToast("地址错误，地址不能为空");
            return;
        }

        ivRight.setImageResource(R.drawable.fenxiang);
        // The icon is hidden when sharing is off, when the title contains 健康档案, 医院详情 or 支付, when
        // neither QQ nor WeChat is installed, or when the request code is 3; otherwise it is
        // visible.
        if (isOpenShare) {
            int requestCode = intent.getIntExtra(WEBVIEW_REQUEST_CODE, 0);
            if (title.contains("健康档案") || title.contains("医院详情") || title.contains("支付")) {
                ivRight.setVisibility(View.INVISIBLE);
            } else {
                //未安装QQ和微信时不显示分享
                if (SystemUtils.isQQClientAvailable(this) || SystemUtils.isWeixinAvilible(this)) {
                    if (requestCode == 3) {
                        ivRight.setVisibility(View.INVISIBLE);
                    } else {
                        ivRight.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivRight.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            ivRight.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // A new popup is built on each tap; its items are maps whose "ItemText" label
                // picks the share target.
                PopupwindowShare popupwindowShare = new PopupwindowShare(this);
                popupwindowShare.showPopupWindow();
                popupwindowShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        HashMap<String, Object> itemAtPosition = (HashMap<String, Object>) adapterView.getItemAtPosition(i);
                        ShareTypeManager shareTypeManager = new ShareTypeManager(WebViewActivity.this);
                        // WeChat friends and Moments go through ShareTypeManager with titleUrl; QQ
                        // and QZone use the Tencent helpers with picUrl instead.
                        if (itemAtPosition.get("ItemText").equals("微信好友")) {
                            shareTypeManager.shareShow(shareTitle, titleUrl, text, url, Wechat.NAME);
                        } else if (itemAtPosition.get("ItemText").equals("朋友圈")) {
                            shareTypeManager.shareShow(shareTitle, titleUrl, text, url, WechatMoments.NAME);
                        } else if (itemAtPosition.get("ItemText").equals("QQ空间")) {
                            qqZoneShareByTencent.shareToQZone(shareTitle, text, url, picUrl);
                        } else if (itemAtPosition.get("ItemText").equals("QQ")) {
                            qqShareByTencent.shareToQQ(shareTitle, text, url, picUrl);
                        }
                        // The popup closes after any item, including one whose label matches no
                        // branch above.
                        popupwindowShare.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        final WebSettings settings = webView.getSettings();
        // JavaScript must be on for the pages, and window.open calls may open windows without a
        // user gesture.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, hence the version guard; compatibility mode
        // lets an HTTPS page load some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        // 设置数据库缓存路径
        settings.setDatabaseEnabled(true);
        // Database and app cache live in app-private directories named "db" and "cache".
        settings.setDatabasePath(this.getApplicationContext().getDir("db", Context.MODE_PRIVATE).getPath());

        // 设置 Application Caches 缓存目录
        settings.setAppCachePath(this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        // 设置 Application Caches 文件大小的上限
        settings.setAppCacheMaxSize(10 * 1024 * 1024);
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
    }

    @Override
    protected String getMobclickPageName() {
        // The analytics page name is the title, which is "" when none was given.
        return title;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history; only when no entry is left does it leave the
        // activity, with 微信支付 also opening MainActivity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (title.equals("微信支付")) {
                MainActivity.start(this, null);
                finish();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onNavigateUpClicked() {
        finish();
    }

    /**
     * 定义WebView行为接口,外部实现回调
     */
    public interface WebAction extends Serializable {

        /**
         * Receives the activity so the implementation can act on it; it runs in place of loading a
         * URL that matches actionPatten.
         */
        void doAction(WebViewActivity context);
    }

    /**
     * Returning true means this class has handled the navigation itself; returning false lets the
     * WebView load the URL normally.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A URL with no "/" at all, such as "about:blank", is left for the WebView to load by
            // itself.
            if (url != null && !"".equals(url) && url.indexOf("/") < 0) {
                return false;
            }
            // lastIndexOf != -1 means the pattern appears anywhere in the URL, e.g. pattern "done"
            // matches ".../done?id=1"; the action runs and the page never loads.
            if (actionPatten != null && url.lastIndexOf(actionPatten) != -1) {
                action.doAction(WebViewActivity.this);
                return true;
            }
            // Any URL without "weixin" or "WeXinH5Pay" is loaded into this same view, so links
            // never leave the activity.
            if (!url.contains("weixin") && !url.contains("WeXinH5Pay")) {
                try {
                    view.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            // WeChat pay scheme links go to an external app through ACTION_VIEW; if no app handles
            // them, the exception is caught and the current page stays.
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // Other weixin or WeXinH5Pay URLs reload in the view with an added Referer header.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "https://h5pay.example");
                view.loadUrl(url, extraHeaders);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //计算webView的加载时间
            Date nowDate = new Date(System.currentTimeMillis());
            // Logs the milliseconds elapsed since curDate, which was set in onCreate.
            Log.e("onPageFinished", (nowDate.getTime() - curDate.getTime()) + "");

            Log.i(TAG, "onPageFinished: url=" + url);
            // 清访问记录
            if (isReloadData) {
                view.clearHistory();
            }
            isReloadData = false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means pages with certificate errors do not load.
            handler.cancel();
        }
    }

    /**
     * The JS dialog hooks only log the message, then keep the default WebView behaviour.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.i(TAG, "onJsAlert: " + message);
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Log.i(TAG, "onJsConfirm: " + message);
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Log.i(TAG, "onJsPrompt: " + message);
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value shows it again if hidden, so a new load after
            // a finished one brings the bar back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ results are handled only while the share icon is visible, and QQ and QZone shares
        // both use the QZone helper's listener.
        if (ivRight.getVisibility() == View.VISIBLE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqZoneShareByTencent.getmIUiListener());
            if (requestCode == Constants.REQUEST_API) {
                switch (resultCode) {
                    case Constants.REQUEST_QQ_SHARE:
                    case Constants.REQUEST_QZONE_SHARE:
                    case Constants.REQUEST_OLD_SHARE:
                        Tencent.handleResultData(data, qqZoneShareByTencent.getmIUiListener());
                        break;
                }
            }
        }
        // Cancelled or failed results stop here; a CHOOSE_FAMILY result must carry a FamilyVBean
        // under "data".
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == CHOOSE_FAMILY) {
            FamilyVBean bean = (FamilyVBean) data.getSerializableExtra("data");
            medicalHealthUrl(bean.getMEMBERNAME(), bean.getCARDNO());
        }
    }

    /**
     * Posts the member's name and identity number; on success it loads the returned URL fresh and
     * shows the name, on failure it toasts the server message; the dialog closes on both paths.
     */
    private void medicalHealthUrl(final String name, String identity) {
        showProgressDialog("处理中", null, null);
        RequestEntity<MedicalHealthUrlParam> requestEntity = new RequestEntity<>();
        MedicalHealthUrlParam medicalHealthUrlParam = new MedicalHealthUrlParam();
        medicalHealthUrlParam.setName(name);
        medicalHealthUrlParam.setIdentity(identity);
        requestEntity.setReqData(medicalHealthUrlParam);

        OkHttpUtils.postString().url(Contants.APIURL.POST_MEDICALHEALTHURL.getUrl()).headers(requestEntity.getHeader()).content(requestEntity.getBody()).build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall call) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // clearHistory only drops entries before the current page, which
                            // becomes history again once the new URL loads; isReloadData makes
                            // onPageFinished clear it a second time.
                            webView.clearHistory();
                            webView.clearCache(true);
                            isReloadData = true;
                            webView.loadUrl(response.getRstData());
                            tvName.setText(name);
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }
}
