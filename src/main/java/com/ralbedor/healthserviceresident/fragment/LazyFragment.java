/*
 * Delays a pager fragment's data loading until its activity is created and its page is visible,
 * then calls initData() once. onActivityCreated and setUserVisibleHint each set a flag and call
 * lazyLoad(), so whichever of the two happens last starts the load. It also shows and dismisses a
 * modal progress dialog.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class LazyFragment extends BasePagerFragment {
    protected boolean isVisible;
    private boolean isPrepared;
    /**
     * Becomes false after the first successful initData(), so later visibility changes do not load
     * again.
     */
    private boolean isFirst = true;
    public Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the stored hint back through the framework rather than trusting the argument.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onInvisible() {

    }

    /**
     * 要实现延迟加载Fragment内容,需要在 lazyLoad方法中初始化数据
     */
    protected void lazyLoad() {
        // Example: if the hint becomes true before onActivityCreated, isPrepared is false and
        // nothing loads; the later onActivityCreated call finds both flags true and loads.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        initData();
        // Cleared only after initData() returns, so if initData throws, a later call retries.
        isFirst = false;
    }

    public abstract void initData();

    protected ProgressDialog progressDialog = null;

    @Override
    protected void showProgressDialog(String message,
                                      String buttonString, DialogInterface.OnClickListener callback) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        // Back and outside touches do not close the dialog; only its button or
        // dismissProgressDialog() does.
        progressDialog.setCancelable(false);
        progressDialog.setButton(buttonString, callback);
        progressDialog.show();
    }

    @Override
    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes repeated dismiss calls harmless.
            progressDialog = null;
        }
    }

}
