/*
 * Narrows the selection indicator of a TabLayout by rebuilding the layout params of every tab view
 * inside the layout's first child, its tab strip. It returns early when the layout has no children
 * yet.
 */
package com.ralbedor.healthserviceresident.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TabLayoutUtil {

    /** Narrows the tab indicator by giving every tab view left/right margins (in dip). */
    public static void setUpIndicatorWidth(Context context, TabLayout tabLayout, int marginLeftDip, int marginRightDip) {
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        if (tabStrip == null) {
            return;
        }
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            tabView.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 shares the strip equally among the tabs, and the margins then
            // pull each tab view in from the sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = DensityUtil.dip2px(context, marginLeftDip);
            params.rightMargin = DensityUtil.dip2px(context, marginRightDip);
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }
    }
}
