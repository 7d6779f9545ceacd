/*
 * Shares an image-and-text post to QQ Zone through the given Tencent instance, with results shown
 * as toasts. The same listener is used for every share and can also be read through its getter.
 */
package com.ralbedor.healthserviceresident.utils.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * 分享到QQ空间
 */
public class QQZoneShareByTencent {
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

    public QQZoneShareByTencent(Activity activity, Tencent tencent) {
        this.activity = activity;
        this.tencent = tencent;
    }

    /**
     * Returns the listener that shareToQZone passes to the SDK, so outside code can reach the same
     * result handling.
     */
    public IUiListener getmIUiListener() {
        return mIUiListener;
    }

    public void shareToQZone(String title, String summary, String targetUrl, String imageUrl) {
        Bundle params = new Bundle();
        // The Zone share uses the image-text type, which takes a list of image addresses instead
        // of a single one.
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        // The QQ-named keys are read from QzoneShare.
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        ArrayList<String> imageUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUrls.add(imageUrl);
        }
        // The list is always put, and it is empty when no image address was given.
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
        tencent.shareToQzone(activity, params, mIUiListener);
    }
}
