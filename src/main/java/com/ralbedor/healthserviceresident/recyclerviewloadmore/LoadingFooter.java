/*
 * Footer row shown under a paged list, made of a small spinner and a status line whose visibility
 * and text follow the current State. It is built entirely in code: the constructor adds both
 * children and applies Normal, and later setState calls switch between states.
 */
package com.ralbedor.healthserviceresident.recyclerviewloadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的加载状态条：加载中 / 没有更多 / 网络异常（点击重试）；Normal 时不占空间
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State mState = State.Normal;
    private final ProgressBar mProgressBar;
    private final TextView mTextView;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 12 dip converted to pixels, e.g. 24 px at density 2.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mTextView = new TextView(context);
        mTextView.setPadding(padding, padding, padding, padding);
        addView(mProgressBar);
        addView(mTextView);
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    /**
     * With Normal both children are GONE, so the wrap-content footer collapses to zero height;
     * Normal leaves the previous text in place but hidden.
     */
    public void setState(State state) {
        mState = state;
        mProgressBar.setVisibility(state == State.Loading ? VISIBLE : GONE);
        mTextView.setVisibility(state == State.Normal ? GONE : VISIBLE);
        if (state == State.Loading) {
            mTextView.setText("加载中...");
        } else if (state == State.TheEnd) {
            mTextView.setText("没有更多了");
        } else if (state == State.NetWorkError) {
            mTextView.setText("网络异常，点击重试");
        }
    }
}
