// Plain stand-in for the Welrilia bracelet SDK's toast helper (the CIM-HB2 bracelet is a device).
package com.welrilia.smart.library.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
