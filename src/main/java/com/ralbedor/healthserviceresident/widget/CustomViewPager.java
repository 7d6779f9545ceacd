/*
 * ViewPager whose height follows one registered page: pages register their root views by position,
 * and resetHeight chooses a page and requests layout so onMeasure sizes the pager to that page's
 * content height.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

public class CustomViewPager extends ViewPager {
    private SparseArray<View> mChildrenViews = new SparseArray<>();
    private int current;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mChildrenViews.get(current);
        if (child != null) {
            // Measuring the child with an unspecified height yields its full content height, which
            // is then forced on the pager as an exact spec; if no view is registered for current,
            // the incoming spec is used unchanged.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** 按第 current 页的内容高度重新设置 ViewPager 的高度 */
    public void resetHeight(int current) {
        this.current = current;
        requestLayout();
    }

    /** 记录第 position 页的根 View，用于计算高度 */
    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }
}
