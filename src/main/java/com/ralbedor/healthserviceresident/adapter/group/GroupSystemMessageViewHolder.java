/*
 * Shows one NIM group system message with its sender name, team name and content, and forwards
 * agree and reject taps to a SystemMessageListener. inflate finds the views and attaches both
 * button handlers. refresh stores the item as the current message, which the handlers read only
 * when tapped, so a reused holder acts on the message it last displayed.
 */
package com.ralbedor.healthserviceresident.adapter.group;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.ralbedor.beichen.healthserviceresident.R;

/**
 * 群通知：来自谁、哪个群、内容，以及同意、拒绝
 */
public class GroupSystemMessageViewHolder extends TViewHolder {

    private TextView fromTv;
    private TextView contentTv;
    private Button agreeBtn;
    private Button rejectBtn;
    private SystemMessage message;
    /**
     * Optional; with no listener, both buttons do nothing.
     */
    private SystemMessageListener listener;

    public interface SystemMessageListener {

        void onAgree(SystemMessage message);

        void onReject(SystemMessage message);
    }

    public void setListener(SystemMessageListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getResId() {
        return R.layout.listitem_group_system_message;
    }

    @Override
    protected void inflate() {
        fromTv = (TextView) view.findViewById(R.id.tv_from);
        contentTv = (TextView) view.findViewById(R.id.tv_content);
        agreeBtn = (Button) view.findViewById(R.id.btn_agree);
        rejectBtn = (Button) view.findViewById(R.id.btn_reject);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgree(message);
                }
            }
        });
        rejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReject(message);
                }
            }
        });
    }

    @Override
    protected void refresh(Object item) {
        // item must be a SystemMessage; any other type throws ClassCastException.
        message = (SystemMessage) item;
        // The line reads as the sender's title name, a middle dot, then the team's title name,
        // each resolved through UserInfoHelper with the matching session type.
        fromTv.setText(UserInfoHelper.getUserTitleName(message.getFromAccount(), SessionTypeEnum.P2P, null)
                + " · " + UserInfoHelper.getUserTitleName(message.getTargetId(), SessionTypeEnum.Team, null));
        contentTv.setText(message.getContent());
    }
}
