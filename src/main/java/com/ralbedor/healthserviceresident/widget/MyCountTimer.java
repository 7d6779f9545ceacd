/*
 * Countdown for a verification-code button: each tick disables the button and shows the seconds
 * left, and finishing restores the label captured at construction and re-enables it; any
 * non-positive duration or interval falls back to the defaults.
 */
package com.ralbedor.healthserviceresident.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/** 获取验证码倒计时，millisInFuture/countDownInterval 传 -1 时使用默认的 60 秒/1 秒 */
public class MyCountTimer extends CountDownTimer {
    private static final long DEFAULT_MILLIS = 60 * 1000;
    private static final long DEFAULT_INTERVAL = 1000;
    private TextView btn;
    private CharSequence text;

    public MyCountTimer(TextView btn, long millisInFuture, long countDownInterval) {
        super(millisInFuture > 0 ? millisInFuture : DEFAULT_MILLIS,
                countDownInterval > 0 ? countDownInterval : DEFAULT_INTERVAL);
        this.btn = btn;
        this.text = btn.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        // Adding 999 rounds up to whole seconds, e.g. 59001 ms shows 60 and 1 ms shows 1.
        btn.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        btn.setText(text);
        btn.setEnabled(true);
    }
}
