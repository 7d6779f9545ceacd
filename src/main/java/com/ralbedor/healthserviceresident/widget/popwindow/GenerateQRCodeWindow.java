/*
 * Shows a full-width popup with a title, a notice and a QR code image, and dims the host activity
 * while the popup exists. The title and notice are fixed at construction. The caller then passes
 * the text to encode through GenerateQRcode, which renders it at 200dp with the app logo. A click
 * on the content view closes the window.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BGAQRCodeUtil;
import com.google.zxing.encode.QRCodeEncoder;
import com.ralbedor.beichen.healthserviceresident.R;

/** 生成二维码窗口 */

public class GenerateQRCodeWindow extends PopupWindow {

	private View mMainView;
	private String title;
	private String notice;
	private Activity mContext;
	private TextView tv_title, tv_notice;
	private ImageView iv_QRcode;

	public GenerateQRCodeWindow(Activity context, String title, String notice) {
		super(context);
		mContext = context;
		this.title = title;
		this.notice = notice;
		initView();
	}

	private void initView() {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMainView = mInflater.inflate(R.layout.popwindow_my_qrcode, null);

		tv_title = (TextView) mMainView.findViewById(R.id.tv_title);
		tv_notice = (TextView) mMainView.findViewById(R.id.tv_notice);
		iv_QRcode = (ImageView) mMainView.findViewById(R.id.iv_QRcode);

		tv_title.setText(title);
		tv_notice.setText(notice);

		// 设置弹出窗体的View
		this.setContentView(mMainView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// Dims at construction rather than when the window is shown; both the dismiss listener and
		// the content click restore alpha 1.
		backgroundAlpha(0.5f);

		// 添加pop窗口关闭事件
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		mMainView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dismiss listener repeats this; a second backgroundAlpha(1f) leaves the same
				// window state as the first.
				backgroundAlpha(1f);
				dismiss();
			}
		});
	}

	/** 生成二维码 */
	public void GenerateQRcode(String text) {
		try {
			// 获取logo
			Bitmap logo =  BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_app_logo);
			//生成二维码
			Bitmap  bitmap  =  QRCodeEncoder.syncEncodeQRCode(text, BGAQRCodeUtil.dp2px(mContext, 200),logo);
			
			iv_QRcode.setImageBitmap(bitmap);

		} catch (Exception e) {
			// On any failure the stack trace is printed and the image view keeps whatever it
			// showed before.
			e.printStackTrace();
		}
	}

	/**
	 * 设置添加屏幕的背景透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		if (bgAlpha == 1) {
			mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		mContext.getWindow().setAttributes(lp);
	}

}
