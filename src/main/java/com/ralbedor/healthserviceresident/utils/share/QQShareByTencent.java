/*
 * Shares a link card to a QQ friend through the given Tencent instance and reports the result in
 * toasts. One listener built with the object handles every share made through it.
 */
package com.ralbedor.healthserviceresident.utils.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 分享到QQ好友
 */
public class QQShareByTencent {
    private Activity activity;
    private Tencent tencent;
    /**
     * Each outcome ends in a toast only; nothing is returned to the caller.
     */
    private IUiListener mIUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            ToastUtil.showShortToast("分享成功");
        }

        @Override
        public void onError(UiError error) {
            ToastUtil.showShortToast("分享失败：" + error.errorMessage);
        }

        @Override
        public void onCancel() {
            ToastUtil.showShortToast("取消分享");
        }
    };

    public QQShareByTencent(Activity activity, Tencent tencent) {
        this.activity = activity;
        this.tencent = tencent;
    }

    public void shareToQQ(String title, String summary, String targetUrl, String imageUrl) {
        Bundle params = new Bundle();
        // Default type: title, summary and target link make up the shared message.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        // The image key is left out when no image address is given, so the message goes out
        // without a picture.
        if (!TextUtils.isEmpty(imageUrl)) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        }
        // The share runs from the stored activity.
        tencent.shareToQQ(activity, params, mIUiListener);
    }
}
