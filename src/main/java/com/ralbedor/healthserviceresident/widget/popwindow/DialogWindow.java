/*
 * Builds a full-width, focusable popup from one inflated layout. The body shows either a
 * name/phone input form or a plain tip text, and the bottom shows either a cancel/submit row or an
 * agreement area with a checkbox and a single button. initView binds every view once in the
 * constructor, so the setters can be called right after construction. The setters then toggle
 * visibility and text on those shared views, and when two setters touch the same views the later
 * call wins. Construction dims the host activity and dismissal restores it. Callers read the typed
 * values and checkbox state back through the getters, typically from their submit listener.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.ClearEditText;

public class DialogWindow extends PopupWindow {

	private View mMainView;
	/**
	 * Host activity whose window alpha and dim flag backgroundAlpha changes; every backgroundAlpha
	 * call goes through this activity's window.
	 */
	private Activity mContext;
	private TextView tv_title, tv_nameDesc, tv_phoneDesc, tv_tipContent;
	private ClearEditText et_name, et_phone;
	private Button btn_cancel, btn_submit, btn_know;
	private LinearLayout linearLayout, llty_checkBox, llty_name, llty_phone, llty_editText;
	private RelativeLayout rlty_cancelSubmitBtn;
	private CheckBox cb_agree;

	public DialogWindow(Activity context) {
		super(context);
		mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the root's layout size is not applied; width and height
		// come from setWidth and setHeight below.
		mMainView = mInflater.inflate(R.layout.popwindow_dialog, null);

		tv_title = (TextView) mMainView.findViewById(R.id.tv_title);
		llty_editText = (LinearLayout) mMainView.findViewById(R.id.llty_input);
		llty_name = (LinearLayout) mMainView.findViewById(R.id.llty_name);
		llty_phone = (LinearLayout) mMainView.findViewById(R.id.llty_phone);
		tv_nameDesc = (TextView) mMainView.findViewById(R.id.tv_nameDesc);
		et_name = (ClearEditText) mMainView.findViewById(R.id.et_name);
		tv_phoneDesc = (TextView) mMainView.findViewById(R.id.tv_phoneDesc);
		et_phone = (ClearEditText) mMainView.findViewById(R.id.et_phone);
		tv_tipContent = (TextView) mMainView.findViewById(R.id.tv_tip);

		rlty_cancelSubmitBtn = (RelativeLayout) mMainView.findViewById(R.id.rlty_cancelSubmitBtn);
		btn_cancel = (Button) mMainView.findViewById(R.id.btn_cancel);
		btn_submit = (Button) mMainView.findViewById(R.id.btn_submit);

		linearLayout = (LinearLayout) mMainView.findViewById(R.id.id_linearLayoutAgree);
		llty_checkBox = (LinearLayout) mMainView.findViewById(R.id.ll_check);
		cb_agree = (CheckBox) mMainView.findViewById(R.id.id_checkBoxAgree);

		// Single button used by setShowSingleButton(true); its text and handler come from
		// setSingleButtonText and setKnowListener.
		btn_know = (Button) mMainView.findViewById(R.id.btn_know);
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

		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Dims the activity as soon as the window is built, even before it is shown; the dismiss
		// listener below undoes this with alpha 1.
		backgroundAlpha(0.5f);

		// 添加pop窗口关闭事件
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		// 同意协议
		llty_checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping anywhere on the checkbox row flips the box, so isCBCheck reflects row
				// taps as well as direct taps on the box.
				cb_agree.setChecked(!cb_agree.isChecked());
			}
		});

		// 取消
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Default cancel behaviour; setCancelListener replaces this listener, so a
				// replacement must call dismiss itself if the window should close.
				dismiss();
			}
		});

	}

	/**
	 * 设置是否显示手机号
	 */
	public void setShowPhoneInput(boolean isShow) {
		llty_phone.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/** 设置是否显示同时显示复选框 */
	public void setShowCheckBoxContent(boolean isShowCheckBox) {
		// Works on the same views as setShowSingleButton, so whichever of the two is called last
		// decides the final layout.
		if (isShowCheckBox) {
			linearLayout.setVisibility(View.VISIBLE);
			rlty_cancelSubmitBtn.setVisibility(View.GONE);
		} else {
			linearLayout.setVisibility(View.GONE);
			rlty_cancelSubmitBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置显示单个按钮
	 * 
	 * @param isShowSingle
	 *            true 显示一个按钮(隐藏复选框及另一个按钮) false 同时显示复选框及另一个按钮
	 */
	public void setShowSingleButton(boolean isShowSingle) {
		// true keeps the agreement area but hides its checkbox row and the cancel/submit row;
		// false hides the agreement area and shows the checkbox row and the cancel/submit row.
		if (isShowSingle) {
			linearLayout.setVisibility(View.VISIBLE);
			llty_checkBox.setVisibility(View.GONE);
			rlty_cancelSubmitBtn.setVisibility(View.GONE);
		} else {
			linearLayout.setVisibility(View.GONE);
			llty_checkBox.setVisibility(View.VISIBLE);
			rlty_cancelSubmitBtn.setVisibility(View.VISIBLE);
		}
	}

	/** 设置单个按钮的文本 */
	public void setSingleButtonText(String text) {
		btn_know.setText(text);
	}

	/**
	 * 设置添加屏幕的背景透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		// Exact comparison: only 1 clears FLAG_DIM_BEHIND, and any other value such as 0.5 keeps
		// the activity dimmed at that alpha.
		if (bgAlpha == 1) {
			mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		mContext.getWindow().setAttributes(lp);
	}

	/** 设置输入框类型 */
	public void setInputType(int nameType, int phoneType) {
		// -1 means leave that field's input type unchanged, so setInputType(-1, x) changes only
		// the phone field.
		if (nameType != -1) {
			et_name.setInputType(nameType);
		}
		if (phoneType != -1) {
			et_phone.setInputType(phoneType);
		}
	}

	/** 设置dialog的标题 */
	public void setTitle(String text) {
		// Null or empty text keeps the title that is already shown.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		tv_title.setText(text);
	}

	/** 设置输入描述 */
	public void setInputDescText(String name, String phone) {
		// 显示填写布局,隐藏提醒TextView
		llty_editText.setVisibility(View.VISIBLE);
		// Switches the body to input mode even when both strings are empty; only non-empty labels
		// then replace the current ones.
		tv_tipContent.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(name)) {
			tv_nameDesc.setText(name);
		}
		if (!TextUtils.isEmpty(phone)) {
			tv_phoneDesc.setText(phone);

		}
	}

	/** 设置输入框的提示 */
	public void setInputDescHintText(String name, String phone) {
		// 显示填写布局,隐藏提醒TextView
		llty_editText.setVisibility(View.VISIBLE);
		// Also switches to input mode; only non-empty hints are applied.
		tv_tipContent.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(name)) {
			et_name.setHint(name);
		}
		if (!TextUtils.isEmpty(phone)) {
			et_phone.setHint(phone);
		}
	}

	/** 设置输入的文本长度 */
	public void setInputEditTextLength(int nameLength, int phoneLength) {
		if (nameLength != -1) {
			// Replaces any filters the field already had; for example setInputEditTextLength(-1,
			// 11) caps only the phone field at 11 characters.
			et_name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(nameLength) });
		}
		if (phoneLength != -1) {
			et_phone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(phoneLength) });
		}
	}

	/** 设置输入文本的默认值 */
	public void setDefaultInputText(String name) {
		if (TextUtils.isEmpty(name)) {
			return;
		}
		et_name.setText(name);
	}

	/** 获取输入框姓名内容 */
	public String getNameContent() {
		// Returns whatever the field holds, including a value preset by setDefaultInputText,
		// without trimming.
		return et_name.getText().toString();
	}

	/** 获取输入框电话内容 */
	public String getPhoneContent() {
		return et_phone.getText().toString();
	}

	/** 设置提示内容 */
	public void setTextTip(String text) {
		// Empty text returns before any visibility change, so the body stays in its current mode;
		// otherwise the input form is hidden and the tip shown.
		if (TextUtils.isEmpty(text)) {
			return;
		}

		// 显示提醒view 隐藏填写布局
		llty_editText.setVisibility(View.GONE);
		tv_tipContent.setVisibility(View.VISIBLE);
		tv_tipContent.setText(text);
	}

	/** 设置submit按钮文本 */
	public void setSubmitButtonText(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		btn_submit.setText(text);
	}

	/** 设置cancel按钮文本 */
	public void setCancelButtonText(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		btn_cancel.setText(text);
	}

	/** 选择取消按钮的监听 */
	public void setCancelListener(View.OnClickListener listener) {
		// Replaces the dismissing listener installed in initView.
		btn_cancel.setOnClickListener(listener);
	}

	/** 选择提交按钮的监听 */
	public void setSubmitListener(View.OnClickListener listener) {
		// The submit button has no listener until this is called, so until then tapping it does
		// nothing.
		btn_submit.setOnClickListener(listener);
	}

	/** 选择"知道了"按钮的监听 */
	public void setKnowListener(View.OnClickListener listener) {
		btn_know.setOnClickListener(listener);
	}

	/** 获取复选框选择状态 */
	public boolean isCBCheck() {
		return cb_agree.isChecked();
	}

}
