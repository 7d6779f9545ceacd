/*
 * Dispatches a scanned QR payload as soon as the handler is constructed. Login codes go whole to
 * the login confirmation screen, authorization codes are split into their fields, and anything
 * else shows a toast.
 */
package com.ralbedor.healthserviceresident.utils;

import android.app.Activity;

import com.ralbedor.healthserviceresident.activity.ConfirmAuthActivity;
import com.ralbedor.healthserviceresident.activity.ScanQRCodeLoginActivity;

/**
 * 处理扫一扫得到的二维码：
 * 电视登录码 "$$Ttv^...$$" 打开扫码登录确认；
 * 医生申请查看健康档案的授权码 "$$Tauth^授权流水号^医生ID^医生姓名$$" 打开健康档案授权确认；
 * 其他内容提示无法识别。
 */
public class QRCodeHandle {

    public QRCodeHandle(Activity activity, String code) {
        if (code.startsWith("$$Ttv^") && code.endsWith("$$")) {
            ScanQRCodeLoginActivity.startActivity(activity, code);
        } else if (code.startsWith("$$Tauth^") && code.endsWith("$$")) {
            // Strips two characters from each end and splits on ^: "$$Tauth^A^B^C$$" gives [Tauth,
            // A, B, C]; extra fields are ignored.
            String[] split = code.substring(2, code.length() - 2).split("\\^");
            if (split.length < 4) {
                ToastUtil.showShortToast("二维码错误");
                return;
            }
            ConfirmAuthActivity.start(activity, split[1], split[2], split[3]);
        } else {
            ToastUtil.showShortToast("无法识别的二维码");
        }
    }
}
