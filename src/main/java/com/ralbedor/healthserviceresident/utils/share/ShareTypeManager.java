/*
 * Shares a web page to a ShareSDK platform chosen by name, such as WeChat friends or Moments, and
 * reports the outcome in toasts. Each call builds new parameters, looks up the platform and sets a
 * new listener before sharing.
 */
package com.ralbedor.healthserviceresident.utils.share;

import android.content.Context;

import com.ralbedor.healthserviceresident.utils.ToastUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

/**
 * 通过ShareSDK分享到微信好友/朋友圈
 */
public class ShareTypeManager {
    private Context context;

    public ShareTypeManager(Context context) {
        this.context = context;
    }

    /**
     * @param title    标题
     * @param titleUrl 标题链接
     * @param text     内容
     * @param url      网页地址
     * @param platform 平台名，如 Wechat.NAME、WechatMoments.NAME
     */
    public void shareShow(String title, String titleUrl, String text, String url, String platform) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Webpage type: title, text and url form a link card.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setTitleUrl(titleUrl);
        sp.setText(text);
        sp.setUrl(url);
        // Looks the platform up by name, so the platform argument must be a registered platform
        // name such as Wechat.NAME.
        Platform plat = ShareSDK.getPlatform(platform);
        // A new listener is set on each call and replaces the one set by the previous share on the
        // same platform.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                ToastUtil.showShortToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                // A missing WeChat client gets its own message; every other error shows a general
                // failure toast.
                if (t instanceof WechatClientNotExistException) {
                    ToastUtil.showShortToast("未安装微信");
                } else {
                    ToastUtil.showShortToast("分享失败");
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtil.showShortToast("取消分享");
            }
        });
        plat.share(sp);
    }
}
