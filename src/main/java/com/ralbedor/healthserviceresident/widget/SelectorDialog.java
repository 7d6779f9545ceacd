/*
 * Dialog that shows a JDSelector as a full-width sheet at the bottom of the screen.
 */
package com.ralbedor.healthserviceresident.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.selector.ui.JDSelector;

/**
 * 底部弹出的地址选择框
 */
public class SelectorDialog extends Dialog {

    public SelectorDialog(Activity activity, JDSelector selector) {
        super(activity);
        // The no-title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(selector);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
