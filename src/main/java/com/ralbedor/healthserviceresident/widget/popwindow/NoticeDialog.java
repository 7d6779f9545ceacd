/*
 * Builds a full-width, content-height popup from a notice layout that can show a title, a message,
 * one text input, and either a cancel/submit pair or a separate confirm button. Callers pick which
 * parts appear through the visibility setters. The constructor inflates and binds every view, so
 * all setters work right after construction and before the popup is shown. The host activity
 * window is dimmed to half opacity when the popup is built, and the dismiss listener restores full
 * opacity. Button actions come from caller-supplied click listeners; only cancel has a default,
 * which dismisses.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.ClearEditText;

public class NoticeDialog extends PopupWindow {
    /**
     * The host activity; its window is the one dimmed and restored by backgroundAlpha.
     */
    private Activity mContext;
    private View mMainView;
    private TextView tv_title;
    private TextView tv_noticeContent;
    private TextView tv_inputDesc;
    private TextView tv_cancel;
    private TextView tv_submit;
    private TextView tv_sure;
    private ClearEditText et_input;
    private LinearLayout llty_input;
    private LinearLayout llty_bottomButton;

    /**
     * The activity is dimmed during construction rather than on show, and only the dismiss
     * listener undoes it.
     */
    public NoticeDialog(Activity context) {
        super(context);
        this.mContext = context;
        initView();
    }


    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // applied; the popup's own width and height set below take their place.
        mMainView = inflater.inflate(R.layout.popwindow_notice, null);
        tv_title = (TextView) mMainView.findViewById(R.id.tv_title);
        tv_noticeContent = (TextView) mMainView.findViewById(R.id.tv_noticeContent);
        tv_inputDesc = (TextView) mMainView.findViewById(R.id.tv_inputDesc);
        tv_cancel = (TextView) mMainView.findViewById(R.id.tv_cancel);
        tv_submit = (TextView) mMainView.findViewById(R.id.tv_submit);
        tv_sure = (TextView) mMainView.findViewById(R.id.tv_sure);
        et_input = (ClearEditText) mMainView.findViewById(R.id.et_inputDesc);
        llty_input = (LinearLayout) mMainView.findViewById(R.id.llty_input);
        llty_bottomButton = (LinearLayout) mMainView.findViewById(R.id.ll_cancelSubmitBtn);

        this.setContentView(mMainView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable lets the input field take focus and receive keyboard text while the popup is
        // up.
        this.setFocusable(true);
        // Colour 0 is fully transparent, so only the inflated layout's own background is visible.
        this.setBackgroundDrawable(new ColorDrawable(0));
        setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        backgroundAlpha(0.5f);
        // Restores full opacity whenever the popup is dismissed, whether from the default cancel
        // action, a caller's listener or a touch outside.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // This is the default cancel behaviour. setCancelListener replaces this listener, so a
        // caller that supplies its own must dismiss the popup itself.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoticeDialog.this.dismiss();
            }
        });
    }

    /**
     * Sets the activity window's alpha and toggles FLAG_DIM_BEHIND. Exactly 1 clears the dim flag,
     * and any other value, for example 0.5, adds it. Changes made to the object from getAttributes
     * take effect only once passed back through setAttributes at the end.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 设置提示标题
     */
    public void setTitle(String title) {
        // Null or empty titles are ignored, leaving the layout's text in place. Every String
        // setter below follows the same rule.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        tv_title.setText(title);
    }

    /**
     * 设置提示标题的显示
     */
    public void setTitleVisible(int visible) {
        // Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and passes it straight
        // through. The boolean setters below choose only between VISIBLE and GONE.
        tv_title.setVisibility(visible);
    }

    /**
     * 设置提示信息
     */
    public void setNoticeContent(String noticeContent) {
        if (TextUtils.isEmpty(noticeContent)) {
            return;
        }
        tv_noticeContent.setText(noticeContent);
    }

    /**
     * 输入框的描述文本内容
     */
    public void setInputDesc(String inputDesc) {
        if (TextUtils.isEmpty(inputDesc)) {
            return;
        }
        tv_inputDesc.setText(inputDesc);
    }

    /**
     * 输入框的提示文本
     */
    public void setInputHintText(String hintText) {
        if (TextUtils.isEmpty(hintText)) {
            return;
        }
        et_input.setHint(hintText);
    }
    /**
     * 输入框的输入内容内容
     */
    public String getInputText()
    {
        // Returns the text as typed, without trimming; an untouched field gives an empty string.
        return  et_input.getText().toString();
    }

    /**
     * 底部提交按钮内容
     */
    public void setSubmitButtonText(String submitText) {
        if (TextUtils.isEmpty(submitText)) {
            return;
        }
        tv_submit.setText(submitText);
    }

    /**
     * 底部提交按钮内容颜色
     */
    public void setSubmitButtonTextColor(int color) {
        tv_submit.setTextColor(color);
    }

    /**
     * 底部取消按钮内容
     */
    public void setCancelButtonText(String cancelText) {
        if (TextUtils.isEmpty(cancelText)) {
            return;
        }
        tv_cancel.setText(cancelText);
    }

    /**
     * "确定"按钮内容
     */
    public void setSureButtonText(String sureBtnText) {
        if (TextUtils.isEmpty(sureBtnText)) {
            return;
        }
        tv_sure.setText(sureBtnText);
    }

    /**
     * 提示信息的显示
     */
    public void setTvNoticeContentVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden message also gives up its space in the layout.
        if (isVisible) {
            tv_noticeContent.setVisibility(View.VISIBLE);
        } else {
            tv_noticeContent.setVisibility(View.GONE);
        }
    }

    /**
     * "确定"按钮的显示
     */
    public void setTvSureContentVisible(boolean isVisible) {
        if (isVisible) {
            tv_sure.setVisibility(View.VISIBLE);
        } else {
            tv_sure.setVisibility(View.GONE);
        }
    }

    /**
     * 输入文本框的显示
     */
    public void setLinearLayoutInputVisible(boolean isVisible) {
        if (isVisible) {
            llty_input.setVisibility(View.VISIBLE);
        } else {
            llty_input.setVisibility(View.GONE);
        }
    }

    /**
     * 底部提交、取消按钮布局的显示
     */
    public void setBottomButtonLayoutVisible(boolean isVisible) {
        // Hides or shows the cancel and submit buttons together. The confirm button is a separate
        // view controlled by setTvSureContentVisible.
        if (isVisible) {
            llty_bottomButton.setVisibility(View.VISIBLE);
        } else {
            llty_bottomButton.setVisibility(View.GONE);
        }
    }

    /**
     * 提交按钮的监听事件
     */
    public void setSubmitListener(View.OnClickListener listener) {
        // Submit has no default action: it does nothing until a listener is set, and that listener
        // decides whether to dismiss.
        tv_submit.setOnClickListener(listener);
    }

    /**
     * 取消按钮的监听事件
     */
    public void setCancelListener(View.OnClickListener listener) {
        tv_cancel.setOnClickListener(listener);
    }

    /**
     * 确定按钮的监听事件
     */
    public void setSureListener(View.OnClickListener listener) {
        // Like submit, the confirm button does nothing until a listener is set here.
        tv_sure.setOnClickListener(listener);
    }

}
