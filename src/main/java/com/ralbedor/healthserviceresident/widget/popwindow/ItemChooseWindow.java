/*
 * Shows a full-width popup with two text options whose labels, visibility and click handlers all
 * come from the caller. The window dims the host activity when it is constructed and restores it
 * when dismissed, but neither option closes the window by itself.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;

/** item选择的窗口 */

public class ItemChooseWindow extends PopupWindow {

	private View mMainView;
	private Activity mContext;
	private TextView tv_set_read, tv_delete;

	public ItemChooseWindow(Activity context) {
		super(context);
		mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMainView = mInflater.inflate(R.layout.popwindow_item_choose, null);

		tv_set_read = (TextView) mMainView.findViewById(R.id.tv_set_read);
		tv_delete = (TextView) mMainView.findViewById(R.id.tv_delete);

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

		// Dimming starts at construction; the dismiss listener below resets alpha to 1 and clears
		// the dim flag.
		backgroundAlpha(0.5f);

		// 添加pop窗口关闭事件
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

	}

	/**
	 * 设置添加屏幕的背景透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		// Only exactly 1 clears the dim flag; a value such as 0.5 sets both that alpha and
		// FLAG_DIM_BEHIND.
		if (bgAlpha == 1) {
			mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		mContext.getWindow().setAttributes(lp);
	}

	/** 设置第一个按钮和第二个按钮的文本 */
	public void setItemText(String firstText, String secondText) {
		// Both labels are written on every call, so passing null or an empty string blanks a label
		// instead of keeping the layout's text.
		tv_set_read.setText(firstText);
		tv_delete.setText(secondText);
	}

	/** 设置第一个按钮和第二个按钮的可见性 */
	public void setItemVisible(boolean firstVisible, boolean secondVisible) {
		// GONE rather than INVISIBLE, so a hidden option takes no space in the layout.
		tv_set_read.setVisibility(firstVisible ? View.VISIBLE : View.GONE);
		tv_delete.setVisibility(secondVisible ? View.VISIBLE : View.GONE);
	}

	/** 第一个按钮点击事件 */
	public void setFirstClickListener(View.OnClickListener onClick) {
		// Replaces any earlier listener and does not dismiss the window; the listener must call
		// dismiss itself if the window should close.
		tv_set_read.setOnClickListener(onClick);
	}

	/** 第二个按钮点击事件 */
	public void setSecondClickListener(View.OnClickListener onClick) {
		tv_delete.setOnClickListener(onClick);
	}

}
