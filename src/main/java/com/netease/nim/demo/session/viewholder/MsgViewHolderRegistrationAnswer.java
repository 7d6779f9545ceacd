/*
 * Renders a registration-answer chat message as one line of title text taken from its attachment.
 * A tap shows only a fixed short toast, and the message's data is not used.
 */
package com.netease.nim.demo.session.viewholder;

import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.netease.nim.demo.session.extension.ApplyRegistrationAnswerAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderRegistrationAnswer extends MsgViewHolderBase {
    private TextView registrationTitle = null;

    protected void inflateContentView() {
        registrationTitle = view.findViewById(R.id.registration_title_tv);
    }

    protected void bindContentView() {
        // The cast requires that this holder is bound only to messages with an
        // ApplyRegistrationAnswerAttachment.
        ApplyRegistrationAnswerAttachment attachment = (ApplyRegistrationAnswerAttachment) message.getAttachment();
        registrationTitle.setText(attachment.getText());
    }

    @Override
    protected void onItemClick() {
        ApplyRegistrationAnswerAttachment attachment = (ApplyRegistrationAnswerAttachment) message.getAttachment();
        ToastUtil.showShortToast("申请挂号结果");
    }

    /**
     * The content layout must contain registration_title_tv, which inflateContentView looks up.
     */
    @Override
    protected int getContentResId() {
        return R.layout.app_message_item_registration_answer;
    }

    /**
     * Sent and received messages use the same bubble background.
     */
    @Override
    protected int leftBackground() {
        return R.drawable.app_message_item_symptom_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.app_message_item_symptom_bg;
    }
}
