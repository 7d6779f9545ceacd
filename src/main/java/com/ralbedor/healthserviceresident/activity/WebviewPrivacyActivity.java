/*
 * Shows a web page in a WebView whose toolbar title follows the page title, with a progress bar
 * that tracks loading. Callers launch it through one of the two start methods, which put the URL
 * and, optionally, a match string and a Serializable WebAction into the Intent extras. onCreate
 * reads those extras back, starts the load and configures the WebView. The inner WebViewClient
 * reads the action and pattern fields on each navigation: a URL containing the pattern runs the
 * action instead of loading, and any other URL is loaded in this same WebView.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.ToastUtil;

import java.io.Serializable;

public class WebviewPrivacyActivity extends BaseCompatActivity {

    /**
     * Extra keys for the optional action and match string; the URL key below is private because
     * only the start methods write it.
     */
    public static final String WEBVIEW_ACTION = "webview_action";
    public static final String WEBVIEW_ACTION_PATTEN = "webview_action_patten";

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pbar_more)
    ProgressBar progressBar;
    
    private static final String WEBVIEW_URL = "webview_url";

    /**
     * Stays null unless the four-argument start was used.
     */
    private WebAction action = null;
    private String actionPatten = null;

    /**
     * Passes no pattern, so actionPatten stays null and every navigation is loaded in place.
     */
    public static void start(Context context,String url){
        Intent intent = new Intent(context,WebviewPrivacyActivity.class);
        intent.putExtra(WEBVIEW_URL,url);
        context.startActivity(intent);
    }

    /**
     * The action travels as a Serializable extra, so the implementation and everything it captures
     * must be serializable.
     */
    public static void start(Context context, String url, String pattern, WebAction action){
        Intent intent = new Intent(context,WebviewPrivacyActivity.class);
        intent.putExtra(WEBVIEW_URL,url);
        intent.putExtra(WEBVIEW_ACTION_PATTEN, pattern);
        intent.putExtra(WEBVIEW_ACTION, action);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_privacy);
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar,true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = getIntent().getStringExtra(WEBVIEW_URL);
        // A null or empty URL shows a toast and returns early, so initWebView never runs and the
        // WebView keeps its default settings and clients.
        if(TextUtils.isEmpty(url)){
            ToastUtil.showLongToast("地址错误，地址不能为空");
            return;
        }
        webView.loadUrl(url);

        // getStringExtra and getSerializableExtra return null when the key is absent; a null
        // actionPatten turns off matching.
        action = (WebAction)getIntent().getSerializableExtra(WEBVIEW_ACTION);
        actionPatten = getIntent().getStringExtra(WEBVIEW_ACTION_PATTEN);

        initWebView();
    }

    /**
     * Turns on JavaScript, DOM storage, the database and the app cache, with storage in private
     * app directories, then installs both clients.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");//设置字符编码
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        // setMixedContentMode only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        //启用数据库
        settings.setDatabaseEnabled(true);
        // getDir creates the directory under the app's private storage if needed.
        settings.setDatabasePath(getApplicationContext().getDir("db", Context.MODE_PRIVATE).getPath());
        // 设置应用缓存路径和大小
        settings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        // 0xa00000 is 10,485,760 bytes.
        settings.setAppCacheMaxSize(0xa00000);

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
    }

    //监听前端h5页面跳转
    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(actionPatten != null && url.lastIndexOf(actionPatten) != -1){
                action.doAction(WebviewPrivacyActivity.this);
            }else{
                try {
                    //或者指定跳转页
                    view.loadUrl(url);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            // Returning true means the WebView never handles the URL itself: a matched URL is not
            // loaded, and others load only through the explicit loadUrl above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            String title = view.getTitle();
            // An empty title leaves the previous toolbar text in place.
            if(!TextUtils.isEmpty(title)) {
                toolbarTitle.setText(title);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // cancel() stops loading any page with a certificate error.
            handler.cancel();
        }
    }

    //监听Js页面交互
    public class MyWebChromeClient extends WebChromeClient {

        /**
         * The alert, confirm, prompt and title callbacks only defer to WebChromeClient's default
         * handling.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only 100 hides the bar; any lower value, such as 10 when a new page starts, makes it
            // visible again and sets its level.
            if(newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }else {
                if(progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returns true without using filePathCallback, so no chooser is shown.
            return true;
        }

    }

    /**
     * Run on the activity when a navigation URL contains the pattern; it extends Serializable so
     * it can be put in the Intent.
     */
    public interface  WebAction extends Serializable{
        void doAction(WebviewPrivacyActivity webviewPrivacyActivity);
    }

}
