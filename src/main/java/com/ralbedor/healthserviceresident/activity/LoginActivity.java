/*
 * Runs the phone-based login screen, which signs in with either an SMS captcha or a password; the
 * label of tvPswdChange records which form is showing. Name and phone are prefilled from the
 * launching intent, from values saved in TinyDB, or from the register screen's result. onClick
 * reads every field and then dispatches: processLogin validates and hands off to LoginManager,
 * which later reports through callback(). On success the name, mobile and token are saved and the
 * main screen opens. A soft-keyboard listener hides the bottom bar or shifts the content up so the
 * inputs stay visible.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.utils.VersionManager;
import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.healthserviceresident.widget.MyCountTimer;
import com.ralbedor.healthserviceresident.widget.SoftKeyBoardListener;
import com.netease.nim.demo.main.activity.MainActivity;

import java.util.Date;

public class LoginActivity extends BaseCompatActivity implements View.OnClickListener, LoginManager.LoginCallback {

    private static final String TAG = "LoginActivity";
    /**
     * Set false when the keyboard shows and true when it hides, so a delayed layout reset is
     * skipped if the keyboard reopens before it runs.
     */
    private boolean isNeedHideImm = false;

    @BindView(R.id.et_login_name)
    ClearEditText et_login_name;

    @BindView(R.id.et_login_phone)
    ClearEditText et_login_phone;

    @BindView(R.id.et_verification_code)
    ClearEditText et_login_code;

    @BindView(R.id.btn_getcode)
    TextView btn_getcode;

    @BindView(R.id.layout_content)
    LinearLayout layoutContent;

    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;

    /**
     * Measured height of the bottom bar; it stays 0 until the posted measurement in onCreate has
     * run.
     */
    private int bottomHeight;

    @BindView(R.id.et_login_pswd)
    ClearEditText etLoginPswd;
    @BindView(R.id.iv_login_pswd)
    CheckBox ivLoginPswd;
    @BindView(R.id.tv_pswd_change)
    TextView tvPswdChange;
    @BindView(R.id.ll_verification_code)
    LinearLayout llVerificationCode;
    @BindView(R.id.ll_login_pswd)
    LinearLayout llLoginPswd;
    @BindView(R.id.tv_pswd_find)
    TextView tvPswdFind;

    private String userName = null;
    private String mobile = null;
    private String captcha = null;

    /**
     * Starts as an empty string rather than null, so the equals("") check in processLogin cannot
     * throw even if no click has read the field yet.
     */
    private String password = "";

    /**
     * Request code that onActivityResult matches to recognise the register screen's reply.
     */
    public static final int CALL_REGISTER_ACTIVITY = 101;

    private boolean isExitApplication = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);
        initData();
        // Times the version check and logs the elapsed milliseconds at error level, under its own
        // tag.
        Date date = new Date(System.currentTimeMillis());
        VersionManager.getInstance().checkNewVersionSimple(this, true);
        Date date1 = new Date(System.currentTimeMillis());
        long elapsed = date1.getTime() - date.getTime();
        Log.e("checkNewVersion", elapsed+"");

        // Posted so the height is read after layout; reading it directly in onCreate would give 0.
        layoutBottom.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = layoutBottom.getHeight();
            }
        });

        new SoftKeyBoardListener(this);
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isNeedHideImm = false;
                // If the bar is taller than the keyboard, hiding the bar is enough. Otherwise the
                // content gets a negative top margin equal to the difference, e.g. bar 300 and
                // keyboard 800 give topMargin -500.
                if (bottomHeight > height) {
                    layoutBottom.setVisibility(View.GONE);
                } else {
                    int changHeight = bottomHeight - height;
                    LinearLayout.MarginLayoutParams layoutParams = (LinearLayout.MarginLayoutParams) layoutContent.getLayoutParams();
                    layoutParams.topMargin = changHeight;
                    layoutContent.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                isNeedHideImm = true;
                // The reset waits 200 ms and runs only if isNeedHideImm is still true, so a quick
                // hide and show does not make the layout jump.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isNeedHideImm) {
                            if (layoutBottom.getVisibility() != View.VISIBLE)
                                layoutBottom.setVisibility(View.VISIBLE);
                            LinearLayout.MarginLayoutParams layoutParams = (LinearLayout.MarginLayoutParams) layoutContent.getLayoutParams();
                            // Only sets the layout params when the margin is not already 0, which
                            // avoids a needless relayout.
                            if (layoutParams.topMargin != 0) {
                                layoutParams.topMargin = 0;
                                layoutContent.setLayoutParams(layoutParams);
                            }
                        }
                    }
                }, 200);
            }
        });
        tvPswdChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label doubles as the mode flag: while it offers password login the captcha
                // row is visible, and clicking swaps both the label and which row is shown.
                if (tvPswdChange.getText().toString().contains("密码登录")) {
                    tvPswdChange.setText("手机验证码登录>>");
                    llVerificationCode.setVisibility(View.GONE);
                    llLoginPswd.setVisibility(View.VISIBLE);
                } else {
                    tvPswdChange.setText("密码登录>>");
                    llVerificationCode.setVisibility(View.VISIBLE);
                    llLoginPswd.setVisibility(View.GONE);
                }
            }
        });
        // Checked shows the password in plain text; unchecked masks it again.
        ivLoginPswd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //显示密码，不隐藏
                    etLoginPswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    etLoginPswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    private void initData() {

        // Values from the intent win, but only when mobile is present; an empty mobile replaces
        // both fields with the last saved login.
        userName = getIntent().getStringExtra("userName");
        mobile = getIntent().getStringExtra("mobile");

        if (TextUtils.isEmpty(mobile)) {
            TinyDB tinyDB = new TinyDB(this);
            userName = tinyDB.getString("userName");
            mobile = tinyDB.getString("mobile");
        }

        if (!TextUtils.isEmpty(userName)) et_login_name.setText(userName);
        if (!TextUtils.isEmpty(mobile)) {
            // Drops a leading "86" before display, e.g. "8613800000000" becomes "13800000000", so
            // the field holds the number that Validator.isMobile checks.
            if (mobile.startsWith("86")) {
                mobile = mobile.substring(2);
            }
            et_login_phone.setText(mobile);
        }
    }

    @OnClick({R.id.btn_login, R.id.btn_fast_register, R.id.btn_getcode,R.id.tv_pswd_find})
    @Override
    public void onClick(View v) {
        // All four fields are read fresh on every click, so processLogin and the captcha request
        // always see the current input.
        userName = et_login_name.getText().toString().trim();
        mobile = et_login_phone.getText().toString().trim();
        captcha = et_login_code.getText().toString().trim();

        password = etLoginPswd.getText().toString().trim();

        switch (v.getId()) {
            case R.id.btn_fast_register:
                redirectToRegisterActivity();
                break;

            case R.id.tv_pswd_find://找回密码
                FindPwdActivity.startActivity(this);
                break;

            case R.id.btn_getcode:

                if (!Validator.isMobile(mobile)) {
                    ToastUtil.showShortToast("请正确填写手机号");
                    return;
                }

                // Starts the countdown on the get-code button before the request, so the button
                // reflects the send right away.
                new MyCountTimer(btn_getcode, -1, -1).start();

                // Registers a callback that fills the code field with the string it is given; it
                // is set before the request is sent.
                CommonRequestUtil.setiGetMobileCode(new CommonRequestUtil.IGetMobileCode() {
                    @Override
                    public void login(String msg) {
                        et_login_code.setText(msg);
                    }
                });

                CommonRequestUtil.RequestCaptchaForLoginOrRegister(mobile, "Login");
                break;

            case R.id.btn_login:

                processLogin();
                break;

            default:
                break;
        }
    }

    private void processLogin() {
        // Mobile is checked first in both modes, and an invalid number stops the login before any
        // dialog appears.
        if (!Validator.isMobile(mobile)) {
            ToastUtil.showShortToast("请正确填写手机号");
            return;
        }
        // the switch label offers password login, so the captcha form is showing
        if (tvPswdChange.getText().toString().contains("密码")) {
            if (TextUtils.isEmpty(captcha)) {
                ToastUtil.showShortToast("请正确填写验证码");
                return;
            }
            showProgressDialog("登录中", null, null);
            // Captcha mode passes null as the password; password mode below passes null as the
            // captcha, so LoginManager can tell the two apart.
            LoginManager.getInstance().login(userName, mobile, captcha, this,null);
        } else {
            if (password.equals("")) {
                ToastUtil.showShortToast("请正确填写密码");
                return;
            }
            showProgressDialog("登录中", null, null);
            LoginManager.getInstance().login(userName, mobile, null, this,password);
        }
    }

    @Override
    public void callback(int code, Object object) {
        // The dialog opened in processLogin is closed before the result is checked, so it also
        // closes on failure.
        dismissProgressDialog();
        if (code == 0) {
            // A code of 0 means success, and object is cast to String and stored as the session
            // token together with the name and mobile used to log in.
            TinyDB tinyDB = new TinyDB(this);
            tinyDB.putString("userName", userName);
            tinyDB.putString("mobile", mobile);
            tinyDB.putString("userSysToken",(String)object);
            redirectToMainActivity();
        } else {
            // Failures show the returned message when it is a String, and a generic failure toast
            // otherwise.
            if (object instanceof String) {
                ToastUtil.showShortToast((String) object);
            } else {
                ToastUtil.showShortToast("登录失败");
            }
        }
    }

    private void redirectToRegisterActivity() {
        startActivityForResult(new Intent(this, RegisterActivity.class), CALL_REGISTER_ACTIVITY);
    }

    private void redirectToMainActivity() {
        // The login screen finishes after starting the main screen, so back does not return to it.
        MainActivity.start(this, null);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current field contents stay as they are.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case CALL_REGISTER_ACTIVITY:
                // Prefills the fields from the register screen's reply, using the same "86"
                // stripping as initData.
                userName = data.getStringExtra("userName");
                mobile = data.getStringExtra("mobile");
                if (!TextUtils.isEmpty(userName)) et_login_name.setText(userName);
                if (!TextUtils.isEmpty(mobile)) {
                    if (mobile.startsWith("86")) {
                        mobile = mobile.substring(2);
                    }
                    et_login_phone.setText(mobile);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
