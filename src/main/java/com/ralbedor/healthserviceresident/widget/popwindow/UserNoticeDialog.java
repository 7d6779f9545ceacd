/*
 * Shows a web page, loaded from the URL given to the constructor, in a popup with an agree button,
 * dimming the host activity's window while it is open. Construction inflates the layout,
 * configures the WebView and starts loading, so the page can already be loading before the popup
 * is shown. Pressing agree calls the IUserNoticeDialog callback if one is set and then dismisses
 * the popup. Links tapped inside the page open in WebviewPrivacyActivity instead of navigating the
 * popup. The progress bar follows load progress, and once a page finishes the placeholder view is
 * swapped for the WebView.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.WebviewPrivacyActivity;

public class UserNoticeDialog extends PopupWindow {

    WebView webView;
    ProgressBar progressBar;
    /**
     * The empty default is replaced by the constructor before initView runs, so loadUrl always
     * receives the caller's URL.
     */
    String url = "";
    private Activity context;
    View footView;
    View empty;

    public UserNoticeDialog(Activity context, String url) {
        super(context);
        this.context = context;
        this.url = url;
        initView();
    }

    private void initView() {
        footView = LayoutInflater.from(context).inflate(R.layout.user_notice_dialog, null);
        webView = (WebView) footView.findViewById(R.id.webView);
        Button btn_agree = (Button) footView.findViewById(R.id.btn_agree);
        empty = footView.findViewById(R.id.ll_empty);
        progressBar = (ProgressBar) footView.findViewById(R.id.pbar_more);
        setContentView(footView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);//需要设置下这个,不设置点击外面点不消失
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Dimming is applied at construction; both the dismiss listener and the agree button
        // restore alpha 1.
        backgroundAlpha(0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iUserNoticeDialog != null) {
                    iUserNoticeDialog.submitClick();
                }
                // Calling dismiss also fires the dismiss listener, which sets alpha 1 again, so
                // the restore happens twice.
                backgroundAlpha(1);
                dismiss();
            }
        });

        // Settings and both clients are installed before loadUrl, so the first load already uses
        // them.
        initWebView();
        webView.loadUrl(url);

    }
    /**
     * An alpha of exactly 1 clears FLAG_DIM_BEHIND; any other value, such as 0.5, sets it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    private void initWebView() {
        WebSettings wSet = webView.getSettings();
        wSet.setJavaScriptEnabled(true);

        // 设置WebView属性，能够执行Javascript脚本
        wSet.setDefaultTextEncodingName("utf-8");
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        wSet.setAllowFileAccess(true);
        wSet.setLoadsImagesAutomatically(true);
        wSet.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {                          //在5.0以上手机，当加载的网页有Https和http混合的适合，图片无法显示(混合内容问题)
            wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //进行支持放大网页
        wSet.setSupportZoom(true);
        // 不使用缓存
        wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);


        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());

    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {//点击的链接在新页面中打开
            WebviewPrivacyActivity.start(context, url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            // Runs 200 ms after every page finish; repeated runs only set the same visibilities
            // again.
            footView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    empty.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }, 200);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();// 只要发生了证书错误，就不能正常显示网页
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        /**
         * The JavaScript dialog and title callbacks below only delegate to the default behavior.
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
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String tTitle) {
            super.onReceivedTitle(view, tTitle);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value, for example 40, makes it visible again if
            // it was gone and sets its progress to 40.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the file request is handled here; this method opens
            // no chooser.
            return true;
        }
    }

    /**
     * Called when the user presses agree, before the popup is dismissed.
     */
    public interface IUserNoticeDialog {
        public void submitClick();
    }

    private IUserNoticeDialog iUserNoticeDialog;

    public void setiUserNoticeDialog(IUserNoticeDialog iUserNoticeDialog) {
        this.iUserNoticeDialog = iUserNoticeDialog;
    }

}
