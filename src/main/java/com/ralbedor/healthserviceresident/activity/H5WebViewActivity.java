/*
 * Shows a web page named by intent extras and lets the user share it to WeChat or QQ. start packs
 * the extras. onCreate builds the QQ share helpers, configures the WebView, then initData reads
 * the extras, loads the URL and wires the share icon. The share popup dispatches on the tapped
 * item's label. onActivityResult forwards QQ results to the Tencent SDK through the QZone helper's
 * listener.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.share.QQShareByTencent;
import com.ralbedor.healthserviceresident.utils.share.QQZoneShareByTencent;
import com.ralbedor.healthserviceresident.utils.share.ShareTypeManager;
import com.ralbedor.healthserviceresident.widget.popwindow.PopupwindowShare;
import com.tencent.tauth.Tencent;

import java.util.HashMap;

/**
 * h5页面
 */
public class H5WebViewActivity extends
        BaseCompatActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.webView)
    WebView webView = null;
    @BindView(R.id.llty_pbar)
    LinearLayout llty_pbar;

    //设置右上角显示的View
    @BindView(R.id.iv_right)
    ImageView ivRight;

    /**
     * Log tag for page and JavaScript dialog messages.
     */
    private static final String TAG = H5WebViewActivity.class.getSimpleName();
    /**
     * Extra keys shared by start, which writes them, and initData, which reads them.
     */
    public final static String WEBVIEW_TITLE = "webview_title";
    public final static String WEBVIEW_TITLE_URL = "webview_title_url";
    public final static String WEBVIEW_TEXT = "webview_text";
    public final static String WEBVIEW_URL = "webview_url";
    public final static String WEBVIEW_PIC = "webview_pic";
    /**
     * Set from the extras in initData; also returned as the page name for analytics.
     */
    private String title = "";
    private String titleUrl = "";
    private String text = "";
    private String url = "";
    private String pic = "";


    /**
     * Created in onCreate, each with its own Tencent instance; the share popup and
     * onActivityResult use them.
     */
    private QQShareByTencent qqShareByTencent;
    private QQZoneShareByTencent qqZoneShareByTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_web_view);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        // The helpers must exist before initData wires the share click that uses them.
        qqZoneShareByTencent = new QQZoneShareByTencent(H5WebViewActivity.this, Tencent.createInstance(Contants.TENCENT_KEY, getApplicationContext()));
        qqShareByTencent = new QQShareByTencent(H5WebViewActivity.this, Tencent.createInstance(Contants.TENCENT_KEY, getApplicationContext()));
        // Made visible here; initData may hide it again when no sharing client is installed.
        ivRight.setVisibility(View.VISIBLE);
        // Settings and clients are set before initData calls loadUrl, so the first load already
        // uses them.
        initWebView();
        initData();
    }

    public static void start(Context context, String title, String titleUrl, String text, String url, String pic) {
        Intent intent = new Intent(context, H5WebViewActivity.class);
        intent.putExtra(H5WebViewActivity.WEBVIEW_TITLE, title);
        intent.putExtra(H5WebViewActivity.WEBVIEW_TITLE_URL, titleUrl);
        intent.putExtra(H5WebViewActivity.WEBVIEW_TEXT, text);
        intent.putExtra(H5WebViewActivity.WEBVIEW_URL, url);
        intent.putExtra(H5WebViewActivity.WEBVIEW_PIC, pic);
        context.startActivity(intent);
    }

    private void initData() {
        Intent intent1 = getIntent();
        // Stops before any extra is read; the fields keep their empty defaults.
        if (intent1 == null) {
            ToastUtil.showLongToast("地址不能为空");
            return;
        }
        title = intent1.getStringExtra(WEBVIEW_TITLE);
        titleUrl = intent1.getStringExtra(WEBVIEW_TITLE_URL);
        text = intent1.getStringExtra(WEBVIEW_TEXT);
        url = intent1.getStringExtra(WEBVIEW_URL);
        pic = intent1.getStringExtra(WEBVIEW_PIC);
        // Cleared before the URL check, so an empty URL leaves a blank toolbar title.
        toolbarTitle.setText("");
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showLongToast("地址错误，地址不能为空");
            return;
        }
        toolbarTitle.setText(title);
        webView.loadUrl(url);
        // Progress bar stays up until MyWebViewClient.onPageFinished hides it.
        llty_pbar.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.fenxiang);
        // 判断设备上是否安装微信或QQ，如果都没有则隐藏分享图标
        if (!SystemUtils.isQQClientAvailable(this) && !SystemUtils.isWeixinAvilible(this)) {
            ivRight.setVisibility(View.INVISIBLE);
        }
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupwindowShare mPopwindow = new PopupwindowShare(H5WebViewActivity.this);
                mPopwindow.showPopupWindow();
                mPopwindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Each popup item is a map whose "ItemText" label picks the target. WeChat
                        // targets get titleUrl through ShareTypeManager, QQ targets get pic
                        // through the Tencent helpers, and an unmatched label only dismisses the
                        // popup.
                        HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
                        ShareTypeManager shareTypeManager = new ShareTypeManager(H5WebViewActivity.this);
                        if (map.get("ItemText").equals("微信好友")) {
                            shareTypeManager.shareShow(title, titleUrl, text, url, Wechat.NAME);
                        } else if (map.get("ItemText").equals("朋友圈")) {
                            shareTypeManager.shareShow(title, titleUrl, text, url, WechatMoments.NAME);
                        } else if (map.get("ItemText").equals("QQ空间")) {
                            qqZoneShareByTencent.shareToQZone(title, text, url, pic);
                        } else if (map.get("ItemText").equals("QQ")) {
                            qqShareByTencent.shareToQQ(title, text, url, pic);
                        }
                        mPopwindow.dismiss();
                    }
                });
            }
        });

    }

    @Override
    protected String getMobclickPageName() {
        // Empty before initData runs, and null if the title extra was absent.
        return title;
    }

    private void initWebView() {

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled while file access, including from file URLs, stays off.
        webSettings.setJavaScriptEnabled(true);
        //设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置是否可以通过JavaScript开启新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否允许WebView使用File协议
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, so older devices keep the platform default.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //设置支持缩放
        webSettings.setSupportZoom(true);
        //设置Web视图
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
    }
    //设置web客户端

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url == null || "".equals(url) || url.indexOf("/") >= 0) {
                try {
                    view.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return true;

            } else {
                return false;
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means a page with a certificate error does not load, and the user gets no
            // prompt.
            handler.cancel();    //证书错误时取消加载
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "onPageFinished: url=" + url);
            // Runs for every finished load, so later navigations hide the bar again too.
            llty_pbar.setVisibility(View.GONE);
        }

    }

    /**
     * Only logs JavaScript dialogs and keeps default behavior; received titles do not change the
     * toolbar, which keeps the intent's title.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }


        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Log.i(TAG, "onJsAlert: " + message);
            return super.onJsAlert(view, url, message, result);

        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            Log.i(TAG, "onJsConfirm: " + message);

            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            Log.i(TAG, "onJsPrompt: " + message);
            return super.onJsPrompt(view, url, message, defaultValue, result);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Tencent SDK with the QZone helper's listener, even for QQ
        // shares.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqZoneShareByTencent.getmIUiListener());
        // The QQ, QZone and old share codes also get their result data handed to the same
        // listener.
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_API &&
                (resultCode == com.tencent.connect.common.Constants.REQUEST_QQ_SHARE ||
                resultCode == com.tencent.connect.common.Constants.REQUEST_QZONE_SHARE ||
                resultCode == com.tencent.connect.common.Constants.REQUEST_OLD_SHARE)) {
            Tencent.handleResultData(data, qqZoneShareByTencent.getmIUiListener());
        }
    }

}
