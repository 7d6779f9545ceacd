// Stand-in for the BGAQRCode-Android helper BGAQRCodeUtil (the app has it under com.google.zxing; no registry serves
// it): dp to pixels.
package com.google.zxing;

import android.content.Context;
import android.util.TypedValue;

public class BGAQRCodeUtil {

    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
