/*
 * Single-line search field whose events all go to one OnSearchClickListener: text changes are
 * relayed as plain strings at the before, during and after stages, every finger lift reports
 * viewClick, and the keyboard search action or a hardware Enter press reports onSearchClick. With
 * no listener set, these are ignored and editor actions fall back to default handling.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class SearchEditText extends EditText implements TextView.OnEditorActionListener {
    private OnSearchClickListener listener;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine();
        // Single-line mode with IME_ACTION_SEARCH makes the keyboard offer a search key, which
        // arrives in onEditorAction.
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (listener != null) {
                    listener.beforeTextChanged(s.toString());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.afterTextChanged(s.toString());
                }
            }
        });
        // The view registers itself, so callers should use setOnSearchClickListener; a call to
        // setOnEditorActionListener would replace this handling.
        setOnEditorActionListener(this);
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    /** 清空搜索内容并失去焦点 */
    public void setDefault() {
        setText("");
        clearFocus();
    }

    /** 清空搜索内容，并恢复被设为不可获取焦点的搜索框 */
    public void setDefaultForNews() {
        setDefault();
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.viewClick();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter counts only on key down, so one key press triggers one search rather than one for
        // down and one for up; returning true consumes the action.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if ((actionId == EditorInfo.IME_ACTION_SEARCH || enter) && listener != null) {
            listener.onSearchClick(this);
            return true;
        }
        return false;
    }

    public interface OnSearchClickListener {
        /**
         * Only onSearchClick has a default empty body, so implementers must supply the three text
         * callbacks and viewClick.
         */
        default void onSearchClick(View view) {
        }

        void beforeTextChanged(String s);

        void onTextChanged(String s);

        void afterTextChanged(String s);

        void viewClick();
    }
}
