/*
 * Shows a health-card code as a QR image while forcing the screen to full brightness. The
 * constructor saves the current brightness mode, raises brightness to 255, starts a one-minute
 * countdown and encodes the first code. When the minute ends, the listener's onTimerFinish fires,
 * and a caller can pass a fresh code to updateQRCord, which redraws the image and restarts the
 * full minute. Dismissing cancels the countdown, clears the dim flag and restores the saved
 * brightness.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.encode.QRCodeEncoder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ralbedor.beichen.healthserviceresident.R;

/**
 * 电子健康卡二维码窗口：显示时屏幕调到最亮，二维码每分钟到时通知刷新，关闭时恢复原亮度
 */
public class QRCodeForHealthCardWindow extends PopupWindow {

    /**
     * 60 * 1000 = 60000 ms. It serves as both the length and the tick interval of the countdown;
     * onTick is empty, so only onFinish matters.
     */
    private static final long REFRESH_MILLIS = 60 * 1000;

    private Activity mContext;
    private ImageView ivQRCode;
    private TextView tvInfo;
    private int qrCodeSize;
    /**
     * Brightness and auto mode are captured before brightness is forced to 255, and they are what
     * onDismiss restores. They can be replaced while the window is open through
     * setCurrentBrightnessAndAutoBrightness.
     */
    private int brightness;
    private boolean autoBrightness;
    private CountDownTimer timer;
    private InterfaceHealthCardWiindow interfaceHealthCardWiindow;

    public interface InterfaceHealthCardWiindow {
        void onTimerFinish();
    }

    public QRCodeForHealthCardWindow(Activity context, String ehealthCode, int qrCodeSize) {
        super(context);
        mContext = context;
        this.qrCodeSize = qrCodeSize;
        View mainView = LayoutInflater.from(context).inflate(R.layout.popwindow_health_card_qrcode, null);
        ivQRCode = mainView.findViewById(R.id.iv_qrcode);
        tvInfo = mainView.findViewById(R.id.tv_info);
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // A tap anywhere on the content closes the window, which runs the dismiss listener below.
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The timer is only assigned further down in this constructor. That is not a
                // problem here, because dismissal can only happen after the constructor has
                // finished.
                timer.cancel();
                backgroundAlpha(1f);
                restoreBrightness();
            }
        });
        // These must be read before setBrightness(255); otherwise the value saved for restoring
        // would be the forced maximum.
        brightness = ScreenUtil.getScreenBrightness(context);
        autoBrightness = ScreenUtil.isAutoBrightness(context);
        ScreenUtil.setBrightness(context, 255);
        timer = new CountDownTimer(REFRESH_MILLIS, REFRESH_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (interfaceHealthCardWiindow != null) {
                    interfaceHealthCardWiindow.onTimerFinish();
                }
            }
        };
        // This call must come after the timer is created, because updateQRCord cancels and
        // restarts it.
        updateQRCord(ehealthCode);
    }

    public void setInterfaceHealthCardWiindow(InterfaceHealthCardWiindow interfaceHealthCardWiindow) {
        this.interfaceHealthCardWiindow = interfaceHealthCardWiindow;
    }

    public void setTvInfo(String info) {
        tvInfo.setText(info);
    }

    /** 显示新的二维码并重新计时 */
    public void updateQRCord(String ehealthCode) {
        // The image is square with qrCodeSize as its side. Cancelling before starting makes every
        // new code get a full 60 seconds, even when the previous countdown was part-way through.
        ivQRCode.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(ehealthCode, qrCodeSize, null));
        timer.cancel();
        timer.start();
    }

    /** 窗口显示期间系统亮度变化时，记下关闭后要恢复的亮度 */
    public void setCurrentBrightnessAndAutoBrightness(int brightness, boolean autoBrightness) {
        this.brightness = brightness;
        this.autoBrightness = autoBrightness;
    }

    /**
     * If automatic brightness was on, the window's brightness override is cleared so the system
     * level applies again. Otherwise the saved manual level is written back.
     */
    private void restoreBrightness() {
        if (autoBrightness) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            mContext.getWindow().setAttributes(lp);
        } else {
            ScreenUtil.setBrightness(mContext, brightness);
        }
    }

    /**
     * Same dimming logic as the card chooser. Within this class it is called only from onDismiss
     * with 1, which clears FLAG_DIM_BEHIND.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }
}
