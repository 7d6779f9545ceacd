/*
 * Draws a line after each item of a linear list: a horizontal line under items when the
 * orientation is vertical, and a vertical line to the right of items otherwise. getItemOffsets
 * reserves exactly the line's thickness, and onDraw paints into that space. Both consult hasLine,
 * so the line after the last item can be left out.
 */
package com.ralbedor.healthserviceresident.widget.recycleviewitemdivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：纵向列表在每条下方画横线，横向列表在每条右侧画竖线
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Drawable mDivider;
    private final int mDividerHeight;
    /**
     * Defaults to drawing a line after the last item as well.
     */
    private boolean mDrawLastLine = true;

    /**
     * 使用主题的 listDivider
     */
    public RecycleViewDivider(Context context, int orientation) {
        // Takes the theme's listDivider drawable. Its intrinsic height becomes the line thickness
        // in both orientations.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
        mDividerHeight = mDivider.getIntrinsicHeight();
    }

    /**
     * @param dividerHeight 线宽（px）
     * @param dividerColor  线的颜色
     */
    public RecycleViewDivider(int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mDivider = new ColorDrawable(dividerColor);
    }

    public void setDrawLastLine(boolean drawLastLine) {
        mDrawLastLine = drawLastLine;
    }

    private boolean hasLine(View child, RecyclerView parent, RecyclerView.State state) {
        // With mDrawLastLine off, only the final adapter position is left without a line; for
        // example, with 5 items, positions 0 to 3 still get one.
        return mDrawLastLine || parent.getChildAdapterPosition(child) < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offsets must match what onDraw paints. An item without a line gets no reserved
        // space, so no blank gap appears after it.
        if (!hasLine(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children that are currently laid out are visited, and lines are drawn beneath the
        // items.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line starts just past the child's bottom margin and spans the list's width
                // between its left and right padding.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDividerHeight);
            } else {
                // The vertical line starts past the child's right margin and spans between the top
                // and bottom padding.
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mDividerHeight, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
