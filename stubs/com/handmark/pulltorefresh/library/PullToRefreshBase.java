// Stand-in for Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh.library): a vertical layout of a header
// label over the refreshable view. While a drag down from the top goes on, the header shows the pull label, or the
// release label once the drag is long enough; a long enough drag down from the top or up from the end, as the mode
// allows, calls the OnRefreshListener2, and no new refresh starts until onRefreshComplete(). Child views given in
// the layout file go into the refreshable view, as in the library.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView header;
    private final T refreshableView;
    private CharSequence pullLabel = "下拉刷新";
    private CharSequence releaseLabel = "松开即可刷新";
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;
    private boolean atStart;
    private boolean atEnd;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                pullLabel = label;
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                releaseLabel = label;
            }
        };
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * Only clears the flag; the library also scrolls its loading header back out of view.
     */
    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup && child != refreshableView) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean canStart = mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
        boolean canEnd = mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
        float distance = event.getY() - downY;
        float minDistance = 48 * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                atStart = !refreshableView.canScrollVertically(-1);
                atEnd = !refreshableView.canScrollVertically(1);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a pull down from the start shows the header; a pull up from the end shows
                // nothing while dragging, unlike the library, which shows a footer loading layout.
                if (!refreshing && atStart && canStart && distance > 0) {
                    header.setText(distance > minDistance ? releaseLabel : pullLabel);
                    header.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The header hides on every release, even when a refresh starts, whereas the
                // library keeps its loading header showing the refreshing label until
                // onRefreshComplete().
                header.setVisibility(GONE);
                if (!refreshing && onRefreshListener != null) {
                    if (distance > minDistance && atStart && canStart) {
                        refreshing = true;
                        onRefreshListener.onPullDownToRefresh(this);
                    } else if (-distance > minDistance && atEnd && canEnd) {
                        refreshing = true;
                        onRefreshListener.onPullUpToRefresh(this);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                header.setVisibility(GONE);
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
