/*
 * ClearEditText with no added behaviour; both constructors chain to the default edit text style,
 * as there is no three-argument one.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 搜索栏里的可清空输入框
 */
public class ClearFitedEditText extends ClearEditText {

    public ClearFitedEditText(Context context) {
        super(context);
    }

    public ClearFitedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
