/*
 * Lets a user reset a forgotten password with a phone number and an SMS code. The code button
 * checks the phone number, starts a countdown on itself and asks for a code. The modify button
 * reads all four inputs, checks them in a fixed order, then posts the MD5 of the new password. On
 * success a handler message sends the user back to login, either as a result or by starting the
 * login screen. The mobile, password and captcha fields are shared state: onClick, processModify
 * and the focus listener overwrite them, and the request and the redirect read them.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.AlgorithmUtil;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.healthserviceresident.vo.FindPasswordBean;
import com.ralbedor.healthserviceresident.widget.MyCountTimer;

import okhttp3.Call;

public class FindPwdActivity extends BaseCompatActivity
		implements View.OnClickListener {

	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.et_phone)
	ClearEditText et_phone;
	@BindView(R.id.et_pwd)
	ClearEditText et_pwd;
	@BindView(R.id.et_verification_code)
	ClearEditText et_verification_code;
	@BindView(R.id.btn_Modify)
	Button btn_Modify;
	@BindView(R.id.btn_getcode)
	TextView btn_getcode;
	@BindView(R.id.et_beSurePwd)
	ClearEditText etBeSurePwd;
	@BindView(R.id.iv_right1)
	ImageView ivRight1;
	/**
	 * Last trimmed phone text; it goes into the request bean and into the "mobile" extra passed
	 * back to login.
	 */
	private String mobile = "";
	private String password = "";
	private String captcha = "";
	/**
	 * Read from the "isCallFromLogin" extra; decides whether success returns a result or starts
	 * LoginActivity.
	 */
	private boolean isCallFromLogin = false;
	/**
	 * True while et_pwd masks its text; switchPassword flips it after each toggle.
	 */
	private boolean isPassword = true;

	/**
	 * Adds no "isCallFromLogin" extra, so screens opened this way start LoginActivity on success.
	 */
	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, FindPwdActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, so this call has to stay above
		// it.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_pwd);
		// Binding needs the inflated layout, and every view field used below is null until it
		// runs.
		ButterKnife.bind(this);
		setToolBar(R.id.toolbar, true);
		toolbarTitle.setText(R.string.find_pwd_title);
		isCallFromLogin = getIntent().getBooleanExtra("isCallFromLogin", false);
		// Only the phone and password fields get leave-focus checks; these only show toasts and
		// never block submission.
		et_phone.setOnFocusChangeListener(onFocusChangeListener);
		et_pwd.setOnFocusChangeListener(onFocusChangeListener);
		ivRight1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchPassword();
			}
		});

	}

	/**
	 * 切换密码显示与否
	 */
	private void switchPassword() {
		// When the text is shown (isPassword false), mask it again and show the hidden icon;
		// otherwise reveal the text and show the look icon.
		if (!isPassword) {
			ivRight1.setBackgroundDrawable(getResources().getDrawable
					(R.drawable.yincangmima));
			et_pwd.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		} else {
			ivRight1.setBackgroundDrawable(getResources().getDrawable
					(R.drawable.login_look_new));
			et_pwd.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		}
		// Flipped after the branch, so the branch always tests the state before this click.
		isPassword = !isPassword;
	}

	@OnClick({R.id.btn_Modify, R.id.btn_getcode})
	@Override
	public void onClick(View view) {
		// Both buttons need the phone number, so it is read once before dispatch.
		mobile = et_phone.getText().toString().trim();
		switch (view.getId()) {
			case R.id.btn_Modify:
				processModify();
				break;
			case R.id.btn_getcode:
				if (!Validator.isMobile(mobile)) {
					ToastUtil.showLongToast("手机号码格式不正确");
					return;
				}
				// The countdown starts before the code request, whatever the request's outcome.
				MyCountTimer myTimer = new MyCountTimer(btn_getcode, -1, -1);
				myTimer.start();
				CommonRequestUtil.RequestCaptchaForLoginOrRegister(mobile, "");
				break;
		}
	}

	/**
	 * 处理修改密码逻辑
	 */
	private void processModify() {
		// Each check below toasts and returns on the first failure, in this order: phone, password
		// empty, password format, match, confirm empty, confirm format, captcha. For example,
		// "abc123" with confirmation "abc124" passes the first three checks and stops at the
		// mismatch toast.
		mobile = et_phone.getText().toString().trim();
		password = et_pwd.getText().toString().trim();
		String passowrd2 = etBeSurePwd.getText().toString().trim();
		captcha = et_verification_code.getText().toString().trim();
		if (!Validator.isMobile(mobile)) {
			ToastUtil.showToast("请输入11位有效手机号码",0);
			return;
		}
		if (password.equals("")) {
			ToastUtil.showToast("密码不能为空",0);
			return;
		}
		if (!Validator.isPassword(password)) {
			ToastUtil.showToast("请输入6-16位密码,密码需要由数字和字母组成",0);
			return;
		}
		if (!password.equals(passowrd2)) {
			ToastUtil.showToast("两次输入密码不一致",0);
			return;
		}
		if (passowrd2.equals("")) {
			ToastUtil.showToast("密码不能为空",0);
			return;
		}
		if (!Validator.isPassword(passowrd2)) {
			ToastUtil.showToast("请输入6-16位密码,密码需要由数字和字母组成",0);
			return;
		}
		if (captcha.equals("")) {
			ToastUtil.showLongToast("验证码不能为空");
			return;
		}
		makeChangePassword("86" + mobile, "", captcha);
	}

	/**
	 * Builds the bean from the fields and posts it as a JSON string, showing a progress dialog
	 * that both callbacks dismiss.
	 */
	private void makeChangePassword(String country, String password,
									String captcha) {
		FindPasswordBean findPasswordBean = new FindPasswordBean();
		findPasswordBean.setMobile(mobile);
		// The hash is taken from the field this.password, which processModify just set, and is
		// upper-cased before sending.
		findPasswordBean.setNewPassword(AlgorithmUtil.MD5(this.password).toUpperCase());
		findPasswordBean.setCode(captcha);
		RequestEntity<FindPasswordBean> requestEntity = new RequestEntity<>();
		requestEntity.setAuthen(false);
		requestEntity.setReqData(findPasswordBean);
		// Shown before the call, so each callback path must dismiss it.
		showProgressDialog("处理中", null, null);
		OkHttpUtils.postString().url(Contants.APIURL.POST_ACCOUNTS_FINDPASSWORD.getUrl())
				.headers(requestEntity.getHeader()).content(requestEntity.getBody()).build()
				.execute(new JsonCallBack<ResponseEntity<String>>() {
					@Override
					public void onError(Call call, Exception e, RequestCall requestCall) {
						dismissProgressDialog();
						ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
					}

					@Override
					public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
						dismissProgressDialog();
						if (response.isOK()) {
							ToastUtil.showLongToast("密码修改成功");
							// Success goes through the handler instead of redirecting straight
							// from the callback.
							handler.sendEmptyMessage(-1);
						} else {
							ToastUtil.showLongToast(response.getErrorMsg());
						}
					}
				});
	}

	/**
	 * Any message triggers the redirect; removeMessages then drops pending messages with what ==
	 * -1 so the redirect runs only once for them.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			RedirectToLoginActivity();
			handler.removeMessages(-1);
		}
	};

	/**
	 * Both paths hand back the phone number under "mobile". Opened from login, it returns result
	 * code 200 and finishes. Otherwise it starts LoginActivity and leaves this screen on the
	 * stack.
	 */
	private void RedirectToLoginActivity() {
		if (isCallFromLogin) {
			Intent intent = new Intent();
			intent.putExtra("mobile", mobile);
			setResult(200, intent);
			finish();
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("mobile", mobile);
			startActivity(intent);
		}
	}

	/**
	 * Validates a field only when it loses focus. Each case stores the trimmed text in the shared
	 * field and toasts on the first failing rule; return and break end the check the same way.
	 */
	private View.OnFocusChangeListener onFocusChangeListener = new
			View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					if (!hasFocus) {
						switch (view.getId()) {
							case R.id.et_phone:
								mobile = et_phone.getText().toString().trim();
								if (!Validator.isMobile(mobile)) {
									ToastUtil.showToast("请输入11位有效手机号码",0);
									return;
								}
								break;
							case R.id.et_pwd:
								password = et_pwd.getText().toString().trim();
								if (password.equals("")) {
									ToastUtil.showToast("密码不能为空",0);
									return;
								}
								if (!Validator.isPassword(password)) {
									ToastUtil.showToast("请输入6-16位密码,密码需要由数字和字母组成",0);
									return;
								}
								break;
							case R.id.et_beSurePwd:
								password = etBeSurePwd.getText().toString().trim();
								if (password.equals("")) {
									ToastUtil.showToast("密码不能为空",0);
									return;
								}
								if (!Validator.isPassword(password)) {
									ToastUtil.showToast("请输入6-16位密码,密码需要由数字和字母组成",0);
									return;
								}
								break;
						}
					}
				}
			};

}
