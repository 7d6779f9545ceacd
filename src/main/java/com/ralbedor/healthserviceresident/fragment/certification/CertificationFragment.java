/*
 * Real-name certification form. It pre-fills name, ID card number, phone and health tags from the
 * UserSession user, sends a captcha to that phone, and posts the entered data with the captcha to
 * the VERIFYBYODS endpoint. initView must run before updateUI, because updateUI writes into the
 * views initView looks up. isPersonalInfoFull both validates the input and copies the trimmed name
 * and ID into the userName and identity fields, which confirmeUser later reads. The tags field is
 * filled by updateDisease, either from the session or from DiseaseChooseActivity's result, and is
 * sent with the request. On success the fragment refreshes user info through LoginManager and
 * closes the host activity.
 */
package com.ralbedor.healthserviceresident.fragment.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.DiseaseChooseActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.fragment.BasePagerFragment;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.IdcardUtils;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.VerifyByHealthNoCodeBean;
import com.ralbedor.healthserviceresident.vo.VerifyByHealthNoCodeResult;
import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.healthserviceresident.widget.MyCountTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;

public class CertificationFragment extends BasePagerFragment {

    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    public static final int CHANGE_ADDRESS = 258;
    /**
     * Request code for DiseaseChooseActivity; onActivityResult matches on it.
     */
    public static final int CHANGE_DISEASE = 261;
    @BindView(R.id.name_layout)
    View name_layout;
    @BindView(R.id.idcard_layout)
    View idcard_layout;
    @BindView(R.id.health_care_layout)
    View health_care_layout;
    @BindView(R.id.health_phone)
    View health_phone;
    @BindView(R.id.btn_getcode)
    TextView btnGetvc;
    private TextView tvDisease;
    private ClearEditText etName;
    private ClearEditText etIdcard;

    @BindView(R.id.et_verification_code)
    ClearEditText etVerificationCode;

    private UserInfo userInfo = null;
    private TextView tvPhone;

    /**
     * Filled only by isPersonalInfoFull, so it is empty until a validation has run.
     */
    private String identity = "";
    private String userName = "";
    /**
     * Deduplicated health tags shown in tvDisease and sent as the request's tags.
     */
    private List<String> tags = new ArrayList<>();

    public static CertificationFragment newInstance() {
        CertificationFragment fragment = new CertificationFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.content_certification_fragment, container, false);
        ButterKnife.bind(this, view);
        initView();
        updateUI();
        return view;
    }

    /**
     * Re-reads the session user whenever the fragment is shown again, overwriting whatever was
     * typed in the name and ID fields.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateUI();
        }
    }

    private void initView() {
        ((TextView) name_layout.findViewById(R.id.item_title)).setText(R.string.people_name);
        etName = name_layout.findViewById(R.id.item_input);
        etName.setHint(getResources().getString(R.string.required_fields));
        ((TextView) idcard_layout.findViewById(R.id.item_title)).setText(R.string.id_card);
        etIdcard = idcard_layout.findViewById(R.id.item_input);
        etIdcard.setHint(getResources().getString(R.string.required_fields));
        ((TextView) health_care_layout.findViewById(R.id.item_title)).setText(R.string.health_care);
        tvDisease = health_care_layout.findViewById(R.id.item_detail);
        ((TextView) health_phone.findViewById(R.id.item_title)).setText("电话号码");
        tvPhone = health_phone.findViewById(R.id.item_detail);
    }

    /**
     * Does nothing when no user is in the session, which leaves the fields blank.
     */
    private void updateUI() {
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        etName.setText(userInfo.getName());
        etIdcard.setText(IdcardUtils.checkTemporaryIDCard(userInfo.getIdCard()));
        tvPhone.setText(userInfo.getMobile());
        updateDisease(userInfo.getTags());
        hideClearIcon();
    }

    @OnClick({R.id.health_care_layout, R.id.btn_getcode, R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.health_care_layout:
                // Passes the currently shown comma-joined tags so the chooser can start from the
                // current selection.
                DiseaseChooseActivity.fragmentStartForResult(this, tvDisease.getText()
                        .toString(), true, CHANGE_DISEASE);
                break;
            case R.id.btn_getcode:
                // A captcha is requested only after the name and ID pass validation. The countdown
                // starts on the button before the request is sent.
                if (!isPersonalInfoFull()) {
                    return;
                }
                new MyCountTimer(btnGetvc, -1, -1).start();
                CommonRequestUtil.RequestCaptchaForLoginOrRegister(tvPhone
                        .getText().toString(), "VerifyByODS");
                break;
            case R.id.btn_confirm:
                // The captcha check runs before the name and ID checks, so an empty code is
                // reported first.
                if (etVerificationCode.getText().toString().trim().equals("")) {
                    ToastUtil.showToast("请输入验证码", 0);
                    return;

                }
               if (!isPersonalInfoFull()) {
                    return;
                }
                confirmeUser();
                break;
        }
    }

    /**
     * Returns at the first failure and shows one toast for it, in this order: empty name, empty
     * ID, ID rejected by IdcardUtils.validateCard.
     */
    private boolean isPersonalInfoFull() {
        userName = etName.getText().toString().trim();
        identity = etIdcard.getText().toString().trim();
        if (userName.equals("")) {
            ToastUtil.showToast("姓名不能为空", 0);
            return false;
        } else if (identity.equals("")) {
            ToastUtil.showToast("身份证号码不能为空", 0);
            return false;
        } else if (!IdcardUtils.validateCard(identity)) {
            ToastUtil.showToast("身份证号码格式不正确", 0);
            return false;
        }
        return true;
    }

    /**
     * Expects isPersonalInfoFull to have just succeeded, since identity and userName come from it.
     * The phone is taken from the displayed text, not from userInfo.
     */
    private void confirmeUser() {
        showProgressDialog("处理中", null, null);
        RequestEntity<VerifyByHealthNoCodeBean> requestEntity = new RequestEntity<>();
        VerifyByHealthNoCodeBean data = new VerifyByHealthNoCodeBean();
        data.setCardNo(identity);
        data.setUserName(userName);
        data.setTags(tags);
        data.setCardType("01");
        data.setConfirmedType("health");
        data.setMobile(tvPhone.getText().toString());
        data.setCode(etVerificationCode.getText().toString());
        requestEntity.setReqData(data);
        PostStringBuilder postStringBuilder = (PostStringBuilder) OkHttpUtils.postString().url(Contants.APIURL
                .POST_VERIFYBYODS.getUrl());
        postStringBuilder.headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .readTimeOut(25000)
                .execute(new JsonCallBack<ResponseEntity<VerifyByHealthNoCodeResult>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");

                    }

                    @Override
                    public void onResponse(ResponseEntity<VerifyByHealthNoCodeResult> responseEntity,
                                           RequestCall requestCall) {
                        dismissProgressDialog();
                        if (responseEntity.isOK()) {
                            ToastUtil.showToast("实名认证成功", 0);
                            // User info is rebuilt before the activity finishes, so the next
                            // screen sees the updated certification state.
                            LoginManager.getInstance().makeUserInfo();
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        } else {
                            ToastUtil.showLongToast(responseEntity.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Matches an optional sign followed by any number of digits: "+12" and "-3" match, "1.5" does
     * not. Because the digits use *, "" and "-" also match.
     */
    public static boolean isInteger(String string) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(string).matches();
    }

    /**
     * Null or empty input clears the text and shows the prompt hint. Otherwise duplicates are
     * removed and the tags are joined with commas, with the trailing comma cut: ["a","b","a"]
     * becomes "a,b". tags is cleared first, so it always mirrors what is displayed.
     */
    private void updateDisease(List<String> tagsList) {
        tags.clear();
        if (tagsList == null || tagsList.size() == 0) {
            tvDisease.setText("");
            tvDisease.setHint("选择您所关注的健康信息");
        } else {
            String tagsString = "";
            tagsList = SystemUtils.removeDuplicate(tagsList);
            for (String tag : tagsList) {
                tagsString += tag + ",";
            }
            tagsString = tagsString.substring(0, tagsString.length() - 1);
            tvDisease.setText(tagsString);
            tags.addAll(tagsList);
        }
    }

    /**
     * Hides the clear buttons on the pre-filled fields and moves focus, with the keyboard, to the
     * name field.
     */
    private void hideClearIcon() {
        etName.setClearIconVisible(false);
        etIdcard.setClearIconVisible(false);
        showKeyboardDelayed(etName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, or any other result that is not OK, leaves the tags unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case CHANGE_DISEASE:
                // The tag list is applied only when the chooser sets its commit flag to true.
                if (data.getBooleanExtra(DiseaseChooseActivity.IS_COMMIT_FLAG, false)) {
                    updateDisease((ArrayList<String>) data.getSerializableExtra
                            (DiseaseChooseActivity.DISEASE_CHOOSE_FLAG));
                } else {
                    return;
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
