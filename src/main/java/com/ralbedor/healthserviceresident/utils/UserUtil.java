/*
 * Gate for actions that need both the network and the logged-in user's info; it shows a long toast
 * and returns false at the first missing one.
 */
package com.ralbedor.healthserviceresident.utils;

import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.comm.UserSession;

/**
 * 用户信息相关的检查
 */
public class UserUtil {

    /** 网络可用且已取得用户信息；否则提示（并重新获取用户信息） */
    public static boolean isUserInfoAndNetWorkOK() {
        if (!NetUtils.isNetworkAvailable(MyApplication.newInstance())) {
            ToastUtil.showLongToast("网络不可用，请检查网络设置。");
            return false;
        }
        if (UserSession.getInstance().getUserInfo() == null) {
            ToastUtil.showLongToast("正在获取用户信息，请稍后。");
            // Starts fetching user info again, but the caller still gets false and must retry
            // later.
            LoginManager.getInstance().makeUserInfo();
            return false;
        }
        return true;
    }
}
