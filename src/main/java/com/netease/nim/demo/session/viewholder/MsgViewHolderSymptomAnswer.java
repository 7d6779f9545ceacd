/*
 * Shows a symptom-answer message with a static layout. When tapped, it opens SymptomDescActivity
 * in view mode with the attachment's params. The same background is used on both sides.
 */
package com.netease.nim.demo.session.viewholder;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.SymptomDescActivity;
import com.netease.nim.demo.session.extension.MyCustomSymptomAnswerAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * 自定义发病回答描述
 */
public class MsgViewHolderSymptomAnswer extends MsgViewHolderBase {

    /**
     * Both methods are empty because the layout has no fields to fill from the message.
     */
    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {

    }

    @Override
    protected void onItemClick() {
        // This call has no try/catch, so an attachment of another type throws ClassCastException
        // out of onItemClick.
        MyCustomSymptomAnswerAttachment attachment = (MyCustomSymptomAnswerAttachment) message.getAttachment();
        // The plain context is passed here, so this launch does not require an Activity cast.
        SymptomDescActivity.startForView(context, attachment.getParams());
    }

    @Override
    protected int getContentResId() {
        return R.layout.app_message_item_symptom_answer;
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
