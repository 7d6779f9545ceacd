// Stand-in for the NetEase NIM UIKit pull-to-refresh base (a copy of Chris Banes' Android-PullToRefresh): a vertical
// layout around the refreshable view; a drag down from its top or up from its end, as the mode allows, calls the
// OnRefreshListener2, and no new refresh starts until onRefreshComplete().
package com.netease.nim.uikit.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;
    private boolean atStart;
    private boolean atEnd;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * Only clears the flag; the library also hides its loading header.
     */
    public void onRefreshComplete() {
        refreshing = false;
    }

    /**
     * No header is shown and the child still gets every event; a release past 48 dp, 144 px at
     * density 3, refreshes, instead of the library's header pull.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            atStart = !refreshableView.canScrollVertically(-1);
            atEnd = !refreshableView.canScrollVertically(1);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && onRefreshListener != null) {
            float distance = event.getY() - downY;
            float minDistance = 48 * getResources().getDisplayMetrics().density;
            if (distance > minDistance && atStart && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)) {
                refreshing = true;
                onRefreshListener.onPullDownToRefresh(this);
            } else if (-distance > minDistance && atEnd && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)) {
                refreshing = true;
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
