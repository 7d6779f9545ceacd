/*
 * Registration screen that gathers a name, mobile number, captcha and password, then logs the new
 * user in. Every click first copies the four trimmed inputs into fields; the callback and the
 * redirect both read those fields later. The captcha button checks the number and requests a code.
 * The register button needs the privacy checkbox ticked and then calls processRegister, then
 * makeRegister. makeRegister encrypts the request, posts it, decrypts the reply and starts a login
 * through LoginManager. LoginManager reports back through callback. Success stores the user and
 * opens MainActivity; failure returns the name and mobile to the calling screen. A soft-keyboard
 * listener hides the bottom panel or shifts the content up while the keyboard is shown.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.AesUtils;
import com.ralbedor.healthserviceresident.utils.AlgorithmUtil;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.PwdCheckUtil;
import com.ralbedor.healthserviceresident.utils.SignUtils;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.vo.LoginCodeParam;
import com.ralbedor.healthserviceresident.vo.RegisterUserModel;
import com.ralbedor.healthserviceresident.vo.RstData;
import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.healthserviceresident.widget.MyCountTimer;
import com.ralbedor.healthserviceresident.widget.SoftKeyBoardListener;
import com.netease.nim.demo.main.activity.MainActivity;

import okhttp3.Call;

public class RegisterActivity extends BaseCompatActivity implements View.OnClickListener, LoginManager.LoginCallback {
    /**
     * Filled from the inputs on each click; the login callback and the redirect read them later.
     */
    private String userName = null;
    private String mobile = null;
    private String captcha = "";
    private String password = "";
    private String userSysToken = null;
    /**
     * Height of the bottom panel, read after first layout because getHeight() is 0 before then.
     */
    private int bottomHeight;
    private boolean isNeedHideImm = false;//软键盘收起后置为true；弹出时置为false
    @BindView(R.id.et_register_name)
    ClearEditText et_register_name;
    @BindView(R.id.et_register_phone)
    ClearEditText et_register_phone;
    @BindView(R.id.et_register_verification_code)
    ClearEditText et_register_code;
    @BindView(R.id.btn_getcode)
    TextView btn_getcode;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.ll_register_verification_code)
    LinearLayout llRegisterVerificationCode;//验证码
    @BindView(R.id.et_login_pswd)
    ClearEditText etLoginPswd;
    @BindView(R.id.iv_login_pswd)
    CheckBox ivLoginPswd;
    @BindView(R.id.tv_pswd_info)
    TextView tvPswdInfo;
    @BindView(R.id.ll_login_pswd)
    LinearLayout llLoginPswd;
    @BindView(R.id.ch_state)
    CheckBox chState;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_agreeChild)
    TextView tvAgreeChild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Posting delays the read until the view has been laid out.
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
                // A keyboard taller than the bottom panel only hides the panel.
                if (bottomHeight > height) {
                    layoutBottom.setVisibility(View.GONE);
                } else {
                    // Otherwise dis is zero or negative: a 300 px panel and a 250 px keyboard give
                    // -50 wait, that case hides; with a 250 px panel and a 300 px keyboard, dis is
                    // -50 and the content moves up 50 px.
                    int dis = bottomHeight - height;
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
                    mlp.topMargin = dis;
                    layoutContent.setLayoutParams(mlp);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                isNeedHideImm = true;
                // The restore waits 200 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the keyboard reappeared within the 200 ms, keyBoardShow has reset the
                        // flag and the layout is left as it is.
                        if (!isNeedHideImm)
                            return;
                        if (layoutBottom.getVisibility() != View.VISIBLE)
                            layoutBottom.setVisibility(View.VISIBLE);

                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
                        // The layout params are only reapplied when the margin actually changed,
                        // which avoids a needless relayout.
                        if (mlp.topMargin != 0) {
                            mlp.topMargin = 0;
                            layoutContent.setLayoutParams(mlp);
                        }
                    }
                }, 200);
            }
        });
        ivLoginPswd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the password is shown in plain text; when unchecked, it is masked.
                if (isChecked) {
                    //选择状态 显示明文--设置为可见的密码
                    etLoginPswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //默认状态显示密码
                    etLoginPswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });

        String htmlagree = "同意<font color='#00c46d'>《隐私政策》</font>";
        // Html.fromHtml renders the font tag so the policy title appears in green.
        tvAgree.setText(Html.fromHtml(htmlagree));
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text both toggles the consent box and opens the privacy page.
                chState.setChecked(!chState.isChecked());

                WebviewPrivacyActivity.start(RegisterActivity.this, Contants.privacyUrl);
            }
        });
        String htmlageeChild = "<font color='#00c46d'>《儿童个人信息保护规则》</font>";
        tvAgreeChild.setText(Html.fromHtml(htmlageeChild));
        tvAgreeChild.setOnClickListener(view -> WebviewPrivacyActivity.start(RegisterActivity.this, Contants.privacyChildUrl));
    }

    @OnClick({R.id.btn_getcode, R.id.btn_register, R.id.btn_return_login})
    @Override
    public void onClick(View v) {
        // All four inputs are read on every click, including the return-to-login button, so the
        // redirect carries what is currently typed.
        userName = et_register_name.getText().toString().trim();
        mobile = et_register_phone.getText().toString().trim();
        captcha = et_register_code.getText().toString().trim();
        password = etLoginPswd.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_getcode:
                //获取验证码
                if (!Validator.isMobile(mobile)) {
                    ToastUtil.showShortToast("请正确填写手机号");
                    return;
                }
                // The countdown starts as soon as the request is sent, without waiting for its
                // result.
                new MyCountTimer(btn_getcode, -1, -1).start();
                CommonRequestUtil.RequestCaptchaForLoginOrRegister(mobile, "Register");
                break;
            case R.id.btn_register://注册
                // Consent is checked before any field validation.
                if (!chState.isChecked()) {
                    ToastUtil.showLongToast("请先同意隐私政策");
                    return;
                }
                processRegister();
                break;
            case R.id.btn_return_login:
                RedirectToLoginActivity();
                break;
        }
    }

    private void processRegister() {
        // Checks run in order: name, mobile, password, captcha. Only the first failure shows its
        // toast, and nothing is sent.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShortToast("请填写姓名");
            return;
        }
        if (!Validator.isMobile(mobile)) {
            ToastUtil.showShortToast("请正确填写手机号");
            return;
        }
        if (!PwdCheckUtil.isContainAll(password, 6, 20)) {
            ToastUtil.showShortToast("请正确填写登录密码");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastUtil.showShortToast("请正确填写验证码");
            return;
        }

        makeRegister(userName, mobile, captcha, password);
    }

    /**
     * The mobile parameter shadows the field but receives the same value from processRegister.
     */
    private void makeRegister(final String name, final String mobile, String code, String pss) {
        showProgressDialog("注册中", null, null);
        RegisterUserModel model = new RegisterUserModel();
        model.setName(name);
        model.setMobile(mobile);
        model.setCode(code);
        // The password is sent as an upper-cased MD5 of the input, not as typed.
        model.setPassword(AlgorithmUtil.MD5(pss).toUpperCase());
        model.setRegistDeviceType("a");
        model.setAgreePrimacy(1);
        String json = null;
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // The model JSON, built without HTML escaping, is AES-CBC encrypted. If encryption throws,
        // the trace is printed and json stays null, so bizContent is set to null and the request
        // is still sent.
        try {
            json = SignUtils.aesEncrypt(gson.toJson(model), "utf-8", "AES/CBC/PKCS7Padding", "YOUR_AES_KEY_16B", "YOUR_AES_IV_16B_");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginCodeParam loginCodeParam = new LoginCodeParam();
        loginCodeParam.setBizContent(json);

        try {
            // The digest is the upper-cased MD5 of the model's reflected string, taken over the
            // same model with the hashed password.
            String temp = new SystemUtils<RegisterUserModel>().reflect(model);
            String digest = AlgorithmUtil.MD5(temp).toUpperCase();
            loginCodeParam.setDigest(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestEntity<LoginCodeParam> entity = new RequestEntity<>();
        entity.setAuthen(false);
        entity.setReqData(loginCodeParam);
        // Headers and body both come from the entity wrapping the encrypted parameters.
        RequestCall requestCall = OkHttpUtils.postString().url(Contants.APIURL.POST_REGISTUSERV2.getUrl()).headers(entity.getHeader()).content(entity.getBody()).build();
        requestCall.execute(new JsonCallBack<ResponseEntity<String>>() {

            @Override
            public void onError(Call call, Exception e, com.hacker.okhttputil.request.RequestCall requestCall) {
                // Every exit from the request closes the progress dialog opened above.
                dismissProgressDialog();
                ToastUtil.showToast("服务器繁忙，请稍后尝试。", Toast.LENGTH_SHORT);
            }


            @Override
            public void onResponse(ResponseEntity<String> response, com.hacker.okhttputil.request.RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    ToastUtil.showToast("注册成功", Toast.LENGTH_SHORT);

                    String json = null;
                    try {
                        // If decryption throws, json stays null. Gson returns null for null input,
                        // so the null check below ends the handler.
                        json = AesUtils.decrypt(response.getRstData(), "YOUR_AES_KEY_16B");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RstData rstData = new GsonBuilder().disableHtmlEscaping().create().fromJson(json, RstData.class);
                    if (rstData == null)
                        return;
                    // All four fields must be non-empty. Otherwise the handler returns silently
                    // after the success toast, with no login, and the user stays on this screen.
                    if (TextUtils.isEmpty(rstData.getAccid()) || TextUtils.isEmpty(rstData.getAcctoken()) || TextUtils.isEmpty(rstData.getToken()) || TextUtils.isEmpty(rstData.getUserSysToken())) {
                        return;
                    }
                    // Only userSysToken and the mobile number take part in the login; the other
                    // three values are just checked.
                    userSysToken = rstData.getUserSysToken();
                    showProgressDialog("登录中", null, null);
                    // The login result comes back through callback, which closes this dialog.
                    LoginManager.getInstance().loginForRegisterSuccess(userSysToken, mobile, RegisterActivity.this);
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void callback(int code, Object obj) {
        dismissProgressDialog();
        // A code of 0 means success; obj is cast to String and stored as the session token.
        if (0 == code) {
            TinyDB db = new TinyDB(this);
            db.putString("userName", userName);
            db.putString("mobile", mobile);
            db.putString("userSysToken", (String) obj);
            redirectToMainActivity();
        } else {
            RedirectToLoginActivity();
        }
    }


    /**
     * Hands the typed name and mobile back with RESULT_OK. This happens for the return button and
     * for a failed login alike.
     */
    private void RedirectToLoginActivity() {
        Intent intent = new Intent();
        intent.putExtra("userName", userName);
        intent.putExtra("mobile", mobile);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void redirectToMainActivity() {
        // finish() after starting MainActivity keeps back from returning to the registration form.
        MainActivity.start(this, null);
        finish();
    }
}
