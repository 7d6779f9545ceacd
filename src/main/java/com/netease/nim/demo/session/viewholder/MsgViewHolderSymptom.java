/*
 * Shows a custom symptom-description message with a fixed layout and no per-message binding. When
 * tapped, it opens SymptomDescActivity through startForCommitResult with the attachment's params,
 * the sender account and the constant 3. Incoming and outgoing messages share one background.
 */
package com.netease.nim.demo.session.viewholder;

import android.app.Activity;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.SymptomDescActivity;
import com.netease.nim.demo.session.extension.MyCustomSymptomAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * 自定义发病描述
 */
public class MsgViewHolderSymptom extends MsgViewHolderBase {

    /**
     * Nothing is looked up here because the layout shows no message-specific content.
     */
    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
    }

    @Override
    protected void onItemClick() {
        // Any exception from the cast or the launch is caught and printed, so a wrong attachment
        // type or a non-Activity context makes the tap do nothing.
        try {
            MyCustomSymptomAttachment attachment = (MyCustomSymptomAttachment) message.getAttachment();
            SymptomDescActivity.startForCommitResult((Activity) context, attachment.getParams(), message.getFromAccount(), 3);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.app_message_item_symptom;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.app_message_item_symptom_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.app_message_item_symptom_bg;
    }

}
