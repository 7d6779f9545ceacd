/*
 * RecyclerView holder whose helpers find a child view by id and set its text, color, image,
 * visibility, tag, check state or listener in one call. Each helper looks the view up again
 * through getView, and the stored context resolves color resources.
 */
package com.ralbedor.healthserviceresident.recyclerviewbaseadapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.demo.rts.common.imageview.HeadImageView;


public class ViewHolder extends RecyclerView.ViewHolder {

    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Nothing is cached, so every call searches the item view tree. A wrong target type makes
        // the unchecked cast fail with ClassCastException at the caller's assignment, and a
        // missing id returns null, so the setters then throw NullPointerException.
        return (T) itemView.findViewById(viewId);
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setSpannedText(int viewId, Spanned text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
    }

    public void setTextColorRes(int viewId, int colorRes) {
        TextView textView = getView(viewId);
        // Takes a color resource id and resolves it with the stored context, unlike setTextColor,
        // which expects a resolved ARGB value.
        textView.setTextColor(ContextCompat.getColor(mContext, colorRes));
    }

    public void setCompoundDrawablesWithIntrinsicBounds(int viewId, int left, int top, int right, int bottom) {
        TextView textView = getView(viewId);
        // Arguments are drawable resource ids; 0 leaves that side empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
    }

    public void setHeadViewImage(int viewId, String account) {
        HeadImageView headImageView = getView(viewId);
        headImageView.loadBuddyAvatar(account);
    }

    public void setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
    }

    public void setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
    }

    public void setVisible(int viewId, boolean visible) {
        // INVISIBLE keeps the view's space in the layout; setVisibleOrGone uses GONE to remove it.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setVisibleOrGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
    }

    public void setChecked(int viewId, boolean checked) {
        // Works for any view that implements Checkable, not only CompoundButton.
        Checkable checkable = getView(viewId);
        checkable.setChecked(checked);
    }

    public void setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton compoundButton = getView(viewId);
        compoundButton.setOnCheckedChangeListener(listener);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
