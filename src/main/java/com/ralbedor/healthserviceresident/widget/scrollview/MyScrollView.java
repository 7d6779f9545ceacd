/*
 * Adds nothing to NestedScrollView beyond its XML-inflation constructor, so it measures and
 * scrolls exactly as that class does.
 */
package com.ralbedor.healthserviceresident.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.widget.NestedScrollView;

/**
 * 首页的滚动容器：内嵌的功能模块列表按全部内容测量高度
 */
public class MyScrollView extends NestedScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
