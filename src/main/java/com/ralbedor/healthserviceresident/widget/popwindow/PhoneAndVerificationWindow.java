/*
 * Shows a full-width popup with two inputs, a mobile number and a verification code, plus buttons
 * to request a code, cancel or submit. All three buttons report to the single onClick, which reads
 * and trims both fields first, then branches on the pressed button's id. Requesting a code checks
 * the number, starts a countdown bound to the request button and sends a captcha request.
 * Submitting checks both fields, dismisses, and passes the values to the WindowInterface callback
 * if one is set. The host activity is dimmed from construction until dismissal.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.healthserviceresident.widget.MyCountTimer;

/**
 * 修改/绑定手机号码或者验证码
 */
public class PhoneAndVerificationWindow extends PopupWindow
        implements View.OnClickListener {
    private View mMainView;
    private Activity mContext;
    private TextView mTv_title;
    private TextView mTv_desc;
    private ClearEditText mEt_input;
    private ClearEditText mEt_input2;
    private TextView mTv_info;
    private TextView mTv_desc2;
    private Button mBtn_cancel;
    private Button mBtn_submit;
    private Button mBtn_getvc;
    private RelativeLayout mId_relative;
    private LinearLayout mLlty_input;
    private LinearLayout mLlty_input2;
    /**
     * Overwritten from the inputs on every button click, including cancel, so they hold the values
     * seen at the last click.
     */
    private String mobile = null;
    private String captcha = null;

    public PhoneAndVerificationWindow(Activity context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.pv_window, null);
        bindViews();
        this.setContentView(mMainView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true); //注意需要设置为true，弹窗的响应键盘事件才会起作用
        this.setBackgroundDrawable(new ColorDrawable(0));
        // Dims the activity at construction time; the dismiss listener below is the only place
        // this is undone.
        backgroundAlpha(0.5f);
        this.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void bindViews() {
        mTv_title = (TextView) mMainView.findViewById(R.id.tv_title);
        mLlty_input = (LinearLayout) mMainView.findViewById(R.id.llty_input);
        mTv_desc = (TextView) mMainView.findViewById(R.id.tv_desc);
        mEt_input = (ClearEditText) mMainView.findViewById(R.id.et_input);
        mTv_info = (TextView) mMainView.findViewById(R.id.tv_appointmentInfo);
        mLlty_input2 = (LinearLayout) mMainView.findViewById(R.id.llty_input2);
        mTv_desc2 = (TextView) mMainView.findViewById(R.id.tv_desc2);
        mEt_input2 = (ClearEditText) mMainView.findViewById(R.id.et_input2);
        mBtn_getvc = (Button) mMainView.findViewById(R.id.btn_getvc);
        mId_relative = (RelativeLayout) mMainView.findViewById(R.id.id_relative);
        mBtn_cancel = (Button) mMainView.findViewById(R.id.btn_cancel);
        mBtn_submit = (Button) mMainView.findViewById(R.id.btn_submit);

        // The window handles all three buttons itself and dispatches on the view id in onClick.
        mBtn_getvc.setOnClickListener(this);
        mBtn_cancel.setOnClickListener(this);
        mBtn_submit.setOnClickListener(this);
    }

    /**
     * Exactly 1 clears FLAG_DIM_BEHIND and any other value sets it. The modified attributes apply
     * only once handed back to setAttributes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 设置输入类型（具体参见android:inputType属性）
     *
     * @param inputType  first EditText
     * @param inputType2 second EditText
     */
    public void setInputType(int inputType, int inputType2) {
        // -1 means leave that field's current input type unchanged, so one field can be configured
        // alone, e.g. setInputType(InputType.TYPE_CLASS_PHONE, -1).
        if (inputType != -1) {
            mEt_input.setInputType(inputType);
        }
        if (inputType2 != -1) {
            mEt_input2.setInputType(inputType2);
        }
    }

    /**
     * 设置输入长度
     *
     * @param length  first EditText
     * @param length2 second EditText
     */
    public void setInputEditTextLength(int length, int length2) {
        // setFilters replaces the whole filter array, so any filters the field already had are
        // dropped; -1 again skips a field. For example, setInputEditTextLength(11, 6) caps the
        // fields at 11 and 6 characters.
        if (length != -1) {
            mEt_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)}); //设置输入长度
        }
        if (length2 != -1) {
            mEt_input2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length2)}); //设置输入长度
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        mTv_title.setText(title);
    }

    /**
     * Ignores null or empty text, like setTitle.
     */
    public void setTv_desc(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        mTv_desc.setText(str);
    }

    @Override
    public void onClick(View view) {
        // Both fields are read before the switch so every branch sees values with leading and
        // trailing whitespace removed.
        mobile = mEt_input.getText().toString().trim();
        captcha = mEt_input2.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_getvc: //发送验证码
                if (!Validator.isMobile(mobile)) {
                    ToastUtil.showShortToast("请正确填写手机号");
                    return;
                }
                // A new timer is built on every click that passes validation, bound to the request
                // button, and started before the captcha request is sent.
                MyCountTimer myTimer = new MyCountTimer(mBtn_getvc, -1, -1);
                myTimer.start();
                CommonRequestUtil.RequestCaptchaForLoginOrRegister(mobile, "ChangeMobile");
                break;

            case R.id.btn_cancel: //取消
                this.dismiss();
                break;

            case R.id.btn_submit: //提交
                // Submit repeats the mobile check because the number may have been edited after
                // the code was requested.
                if (!Validator.isMobile(mobile)) {
                    ToastUtil.showShortToast("请正确填写手机号");
                    return;
                }
                // The code is only checked for being non-empty here; whether it is correct is left
                // to whoever handles submitResult.
                if (TextUtils.isEmpty(captcha)) {
                    ToastUtil.showShortToast("请正确填写验证码");
                    return;
                }
                // Dismissal runs before the callback, so the dim is already cleared and this popup
                // is gone by the time the callback runs.
                this.dismiss();
                if (windowInterface != null) {
                    // Passes the captcha first and the mobile second, matching the interface
                    // order. The fields are read again without trimming, so any surrounding spaces
                    // that passed validation reach the callback.
                    windowInterface.submitResult(mEt_input2.getText().toString(), mEt_input.getText().toString());
                }
                break;

        }
    }

    public void setWindowInterface(WindowInterface windowInterface) {
        this.windowInterface = windowInterface;
    }

    /**
     * Null until setWindowInterface is called; without it, submit only validates and dismisses.
     */
    private WindowInterface windowInterface;

    public interface WindowInterface {
        /**
         * 获取SubmitResult
         *
         * @param captcha captcha
         * @param mobile  mobile
         */
        void submitResult(String captcha, String mobile);
    }
}
