/*
 * Shows a full-width wheel picker over a list supplied by the caller and reports the chosen
 * element on submit. initData copies each element's name into tempList in list order, so a wheel
 * index is also an index into dataList. initView builds the wheel from those names, preselects the
 * entry matching selectedText, and wires up cancel and submit. The host activity is dimmed from
 * construction until dismissal.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.vo.SingleChooseWheelData;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * T is not constrained, but every element is cast to SingleChooseWheelData, so any other element
 * type throws ClassCastException during construction.
 */
public class IDCardTypeWindow<T> extends PopupWindow {
	private Activity mContext;
	private WheelView wheelView;
	private Button btn_submit, btn_cancel;
	private MyArrayAdapter arrayAdapter;

	private OnSubmitClickListener mOnSubmitClickListener;
	private TextView textViewTitle;

	private View mMainView;

	private List<T> dataList = new ArrayList<T>();
	private List<String> tempList = new ArrayList<String>();

	private String selectedText = "";

	public IDCardTypeWindow(Activity context, List<T> dataList, String title, String selectedText) {
		super(context);
		mContext = context;
		this.dataList = dataList;
		this.selectedText = selectedText;
		// initData must run before initView because the wheel adapter is built from tempList.
		initData();
		initView();
		// The title is set after initView, which is where textViewTitle is bound.
		textViewTitle.setText(title);
	}

	// 初始化数据
	private void initData() {
		// A null list leaves tempList empty, which gives an empty wheel.
		if (dataList != null) {
			for (T t : dataList) {
				SingleChooseWheelData data = (SingleChooseWheelData) t;
				tempList.add(data.getName());
			}
		}
	}

	private void initView() {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMainView = mInflater.inflate(R.layout.idcard_type_popupwindow, null);

		textViewTitle = (TextView) mMainView.findViewById(R.id.tv_title);
		btn_submit = (Button) mMainView.findViewById(R.id.submit);
		btn_cancel = (Button) mMainView.findViewById(R.id.cancel);
		wheelView = (WheelView) mMainView.findViewById(R.id.wheelView);
		wheelView.setVisibleItems(3);

		arrayAdapter = new MyArrayAdapter(mContext, tempList.toArray(new String[0]));
		wheelView.setViewAdapter(arrayAdapter);
		wheelView.setCurrentItem(0);
		if (!TextUtils.isEmpty(selectedText)) {
			if (tempList.indexOf(selectedText) != -1) {
				// Example: with names ["A", "B", "C"], selectedText "B" selects index 1, while "D"
				// or an empty string keeps index 0.
				int currentItem = tempList.indexOf(selectedText);
				wheelView.setCurrentItem(currentItem);
			} else {
				wheelView.setCurrentItem(0);
			}
		} else {
			wheelView.setCurrentItem(0);
		}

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

		backgroundAlpha(0.5f);

		// 添加pop窗口关闭事件
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backgroundAlpha(1f);
				dismiss();
			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnSubmitClickListener != null) {
					// getCurrentItem indexes dataList directly, relying on tempList having the
					// same order; the listener receives the original element, not its name.
					mOnSubmitClickListener.onSubmitClick(dataList.get(wheelView.getCurrentItem()));
				}
				// Closes the window even when no listener is set.
				dismiss();
			}
		});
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

	/**
	 * Wheel adapter that draws names as 16sp sans-serif WheelTextViews with separate colors for
	 * the default and current rows.
	 */
	private class MyArrayAdapter extends ArrayWheelAdapter<Object> {
		public MyArrayAdapter(Context context, String[] items) {
			super(context, items);
			setTextSize(16);
		}

		@Override
		public CharSequence getItemText(int index) {
			return super.getItemText(index);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Indexes outside 0..count-1 return null instead of a view.
			if (index >= 0 && index < getItemsCount()) {
				// Colors are set only when a new view is created; recycled views keep them.
				if (cachedView == null) {
					cachedView = new WheelTextView(context);
					((WheelTextView) cachedView).setDefaultColor(Color.parseColor("#FFCCCCCC"));
					((WheelTextView) cachedView).setCurrentColor(Color.parseColor("#3f83f5"));
				}
				WheelTextView wt = (WheelTextView) cachedView;
				CharSequence text = getItemText(index);
				wt.setText(text != null ? text : "");
				// Runs on every bind, so the sans-serif typeface is reapplied to recycled views
				// too.
				configureTextView(wt);
				return cachedView;
			}
			return null;
		}

	}

	public void setmOnSubmitClickListener(OnSubmitClickListener mOnSubmitClickListener) {
		this.mOnSubmitClickListener = mOnSubmitClickListener;
	}

	public interface OnSubmitClickListener<T> {
		void onSubmitClick(T t);
	}

}
