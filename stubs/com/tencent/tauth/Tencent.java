// Plain stand-in for the Tencent QQ Open SDK type com.tencent.tauth.Tencent (sharing goes to the QQ app, which is not here).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.common.Constants;

public class Tencent {
    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        // Always fails through onError with QQ not installed; the SDK instead hands the share to
        // an installed QQ app.
        listener.onError(new UiError(Constants.ERROR_QQ_NOT_INSTALLED, Constants.MSG_QQ_NOT_INSTALLED, null));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(Constants.ERROR_QQ_NOT_INSTALLED, Constants.MSG_QQ_NOT_INSTALLED, null));
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
