/*
 * Base activity that reports page views and sessions to MobclickAgent on resume and pause. It also
 * sets up a toolbar whose back arrow calls an overridable hook, shows at most one progress dialog
 * held in a field, and opens the soft keyboard after a short delay. Subclasses override
 * isSinglePage to stop this class from starting and ending pages, and override getMobclickPageName
 * to change the page name.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseCompatActivity extends AppCompatActivity {

    protected ProgressDialog progressDialog = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here pairs with page end in onPause under the same name. Both are skipped
        // together when isSinglePage returns false.
        if (isSinglePage()) {
            MobclickAgent.onPageStart(getMobclickPageName());
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page started in onResume before the session pause is reported.
        if (isSinglePage()) {
            MobclickAgent.onPageEnd(getMobclickPageName());
        }
        MobclickAgent.onPause(this);
    }

    /**
     * 设置标题栏，标题文字由布局中的 toolbar_title 显示
     */
    protected void setToolBar(int toolbarId, boolean showHomeAsUp) {
        Toolbar toolbar = findViewById(toolbarId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The default title is hidden because the layout's toolbar_title view shows the text. The
        // toolbar must be in the content view already set, or the lookup returns null.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        // The navigation click goes through onNavigateUpClicked so subclasses can override it. By
        // default it acts like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigateUpClicked();
            }
        });
    }

    public void onNavigateUpClicked() {
        onBackPressed();
    }

    /**
     * 友盟统计的页面名称
     */
    protected String getMobclickPageName() {
        return getClass().getSimpleName();
    }

    /**
     * 是否绘制沉浸式状态栏
     */
    protected boolean isDrawStatusBar() {
        // Defaults to true; subclasses override to change it.
        return true;
    }

    /**
     * 页面是否为单一页面（不含需单独统计的Fragment）
     */
    protected boolean isSinglePage() {
        // Defaults to true, so every activity is reported as one page unless it overrides this.
        return true;
    }

    protected void showProgressDialog(String message,
                                      String buttonString, DialogInterface.OnClickListener callback) {
        // Any earlier dialog is closed first, so the field only ever refers to the dialog on
        // screen.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        // The dialog cannot be cancelled by the user, so it closes only through the optional
        // button or dismissProgressDialog.
        progressDialog.setCancelable(false);
        // A null button text means no button, and the callback is then ignored.
        if (buttonString != null) {
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, buttonString, callback);
        }
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        // Does nothing if no dialog is showing. Resetting the field makes repeat calls harmless.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void showKeyboardDelayed(final EditText editText) {
        editText.requestFocus();
        // Focus is requested at once, and the keyboard is asked for 200 ms later through the
        // view's handler. SHOW_IMPLICIT asks the input method to show without forcing it.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }
}
