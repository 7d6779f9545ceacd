/*
 * Base fragment that reports page start and end to the analytics agent on each resume and pause.
 * It also offers helpers for a blocking progress dialog and for raising the soft keyboard.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

public abstract class BasePagerFragment extends Fragment {

    private ProgressDialog progressDialog = null;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name, so an override of
        // getMobclickPageName must return a stable value.
        MobclickAgent.onPageStart(getMobclickPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getMobclickPageName());
    }

    /**
     * 友盟统计的页面名称
     */
    protected String getMobclickPageName() {
        return getClass().getSimpleName();
    }

    protected void showProgressDialog(String message,
                                      String buttonString, DialogInterface.OnClickListener callback) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(message);
        // Not cancelable, so the back key cannot close it; only dismissProgressDialog or the
        // optional negative button ends it.
        progressDialog.setCancelable(false);
        if (buttonString != null) {
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, buttonString, callback);
        }
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes a second dismiss call a no-op.
            progressDialog = null;
        }
    }

    protected void showKeyboardDelayed(final EditText editText) {
        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 200 ms delay can outlive the fragment's attachment, and getActivity() would
                // then be null.
                if (!isAdded()) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }
}
