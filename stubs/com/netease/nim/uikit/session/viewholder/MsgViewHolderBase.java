// Plain stand-in for the NetEase NIM UIKit type MsgViewHolderBase: shows one message whose attachment it is registered
// for (NimUIKit.registerMsgItemViewHolder) in the message list: its content layout, on the right with rightBackground()
// for one's own messages and on the left with leftBackground() for others; a tap calls onItemClick().
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {

    protected Context context;
    protected IMMessage message;
    protected View view;

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected abstract void onItemClick();

    protected abstract int leftBackground();

    protected abstract int rightBackground();

    /** The message's row in the list. */
    public View getView(Context context, ViewGroup parent, IMMessage message) {
        this.context = context;
        this.message = message;
        view = LayoutInflater.from(context).inflate(getContentResId(), parent, false);
        inflateContentView();
        bindContentView();
        boolean own = AuthServiceImpl.getAccount() != null && AuthServiceImpl.getAccount().equals(message.getFromAccount());
        view.setBackgroundResource(own ? rightBackground() : leftBackground());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        FrameLayout row = new FrameLayout(context);
        row.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, own ? Gravity.END : Gravity.START));
        return row;
    }
}
