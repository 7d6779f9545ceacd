/*
 * Draws the whole content of a ScrollView, not only its visible part, into a JPEG in the app cache
 * directory. It then sends that file as a P2P image message to the given account and opens the
 * chat with it. All of this happens in execute(), and the view must already be laid out: a zero
 * size shows a toast and nothing is sent.
 */
package com.ralbedor.healthserviceresident.comm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralbedor.healthserviceresident.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 把健康数据页面（整个 ScrollView 的内容）截图，以图片消息发给选中的医生，并打开与该医生的会话
 */
public class ScrollScreenShotAction {

    private final Activity activity;
    private final ScrollView scrollView;
    private final String account;

    public ScrollScreenShotAction(Activity activity, ScrollView scrollView, String account) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.account = account;
    }

    public void execute() {
        // Summing the child heights gives the full scrollable height, e.g. one 3000 px child
        // inside a 1200 px tall ScrollView yields 3000.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        // Before layout these sizes are zero, and createBitmap throws on a zero dimension.
        if (scrollView.getWidth() == 0 || height == 0) {
            ToastUtil.showLongToast("截图失败，请稍后尝试。");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Fills the background first so areas the views leave transparent come out white instead
        // of showing the bitmap's initial pixels.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        File file = new File(activity.getCacheDir(), "screenshot_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ToastUtil.showLongToast("截图失败，请稍后尝试。");
            return;
        } finally {
            // Runs whether the write succeeds or fails, and before the catch's return, so the
            // pixel memory is always released; only the file is used after this.
            bitmap.recycle();
        }
        IMMessage message = MessageBuilder.createImageMessage(account, SessionTypeEnum.P2P, file, file.getName());
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        SessionHelper.startP2PSession(activity, account);
    }
}
