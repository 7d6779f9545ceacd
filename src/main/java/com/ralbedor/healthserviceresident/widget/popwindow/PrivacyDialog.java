/*
 * Shows a full-width popup that loads a page in a WebView, with agree and cancel actions forming a
 * two-step flow. The constructor configures the WebView and loads the initial URL. A second after
 * each page finishes, the view bound as empty is hidden, the WebView is made visible, and the
 * header takes the page title. Pressing the agree button while it is labelled 下一步 loads
 * Contants.privacyChildUrl and relabels it 同意; pressing it otherwise dismisses and notifies
 * IButtonClick. Cancel dismisses and calls the application's exit; the page itself cannot navigate
 * elsewhere.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.comm.Contants;

public class PrivacyDialog extends PopupWindow {

    private Activity context;

    WebView webView;

    /**
     * The first page to load; it is set only through the constructor.
     */
    String url = "";
    TextView titleView;

    View footView;

    public void setiButtonClick(IButtonClick iButtonClick) {
        this.iButtonClick = iButtonClick;
    }

    /**
     * Null unless set; the agree step then only dismisses.
     */
    private IButtonClick iButtonClick;

    View empty;

    public PrivacyDialog(Activity context, String url) {
        super(context);
        this.context = context;
        this.url = url;
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the popup's own width and height below govern its size.
        footView = LayoutInflater.from(context).inflate(R.layout.privacy_dialog, null);
        webView = (WebView) footView.findViewById(R.id.webView);
        TextView cancel = (TextView) footView.findViewById(R.id.tv_cancel);
        // Final because the click listener reads and changes its label, which tracks the step the
        // dialog is on.
        final Button submit = (Button) footView.findViewById(R.id.btn_agree);
        empty = (View) footView.findViewById(R.id.ll_empty);
        titleView = (TextView) footView.findViewById(R.id.title);
        setContentView(footView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        backgroundAlpha(0.5f);
        // Neither outside-touchable nor focusable, so touches outside do not dismiss it and it
        // never takes key focus. Leaving depends on its buttons or on code calling dismiss.
        setOutsideTouchable(false);
        setFocusable(false);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);

            }

        });
        //监听事件
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label holds the step. With 下一步, the second page loads in the same WebView
                // and the label becomes 同意, so the next press takes the else branch. Any other
                // label, including whatever the layout starts with, goes straight to dismissal.
                if ("下一步".equals(submit.getText().toString())){
                    webView.loadUrl(Contants.privacyChildUrl);
                    submit.setText("同意");
                }else {
                    // Dismissal runs before the callback, so the dim is lifted first.
                    PrivacyDialog.this.dismiss();
                    if (iButtonClick != null) {
                        iButtonClick.submitClick();
                    }
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundAlpha(1f);
                PrivacyDialog.this.dismiss();
                // The application's exit method is called only after the popup has been dismissed.
                MyApplication.newInstance().exit();
            }
        });

        // The WebView is configured before loadUrl so the settings and clients already apply to
        // the first page.
        initWebView();
        webView.loadUrl(url);

    }


    /**
     * Exactly 1 clears FLAG_DIM_BEHIND and any other value adds it; the attributes apply once
     * written back with setAttributes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }


    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // These settings apply to every page this WebView loads, both the initial URL and
        // privacyChildUrl.
        settings.setJavaScriptEnabled(true);//打开Javascript支持
        settings.setDefaultTextEncodingName("utf-8");  //设置编码格式
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js弹出窗口

        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        settings.setBlockNetworkImage(false); //解决图片不显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from API 21, hence the version check; the mode lets
            // an HTTPS page load HTTP resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //设置可以支持缩放
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);//设置DOM Storage可用
        settings.setDatabaseEnabled(true);//设置DataBase可用
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * <p>
     * Description: chrome web 客户端，用于辅助 WebView 处理 JavaScript 的对话框、网站图标、网站 title、加载进度等
     */
    public class MyWebChromeClient extends WebChromeClient {
        /**
         * Every override in this class defers to the default WebChromeClient behaviour except
         * onShowFileChooser.
         */
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            return super.onJsAlert(webView, url, message, jsResult);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
            return super.onJsConfirm(webView, url, message, jsResult);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {

            super.onReceivedTitle(webView, title);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
        }

        // 不打开文件选择器
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            return true;
        }
    }

    /**
     * <p>
     * Description: WebView 处理各种通知、请求事件的类，shouldOverrideUrlLoading 通知主程序 url 地址将被加载，返回 true 表示拦截此 url，返回 false 表示 url 将被此 WebView 加载
     * 主要用于过滤拦截请求
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(final WebView webView, String url) {

            // 页面加载完成后延迟显示 WebView
            footView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    empty.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }, 1000);
            // The header takes the page's own title only when it is non-empty; otherwise the
            // previous title stays.
            String helpTitle = webView.getTitle();
            if (!TextUtils.isEmpty(helpTitle)) {
                titleView.setText(helpTitle);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true cancels every navigation the page starts itself, e.g. tapping a link,
            // so only URLs passed to loadUrl are shown.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();//默认的处理方式，WebView变成空白页
        }
    }


    /**
     * Notified only after the agree step completes and the popup has been dismissed.
     */
    public interface IButtonClick {
        void submitClick();
    }


}
