/*
 * Adds the same margin on all four sides of every item, so neighbouring items end up two margins
 * apart.
 */
package com.ralbedor.healthserviceresident.widget.recycleviewitemdivider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每个条目四周留出同样的边距
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private final int mMargin;

    public MarginDecoration(Context context, int marginDimenRes) {
        // The dimension resource is converted to whole pixels once, here, and reused for every
        // item.
        mMargin = context.getResources().getDimensionPixelSize(marginDimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mMargin, mMargin, mMargin, mMargin);
    }
}
