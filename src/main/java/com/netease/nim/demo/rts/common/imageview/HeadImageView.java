/*
 * An ImageView for buddy avatars that shows a fixed round default image.
 */
package com.netease.nim.demo.rts.common.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralbedor.beichen.healthserviceresident.R;

/**
 * 头像：没有头像服务，显示圆形默认头像
 */
public class HeadImageView extends ImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The account is ignored. Every call sets the same default drawable.
     */
    public void loadBuddyAvatar(String account) {
        setImageResource(R.drawable.head_image_default);
    }
}
