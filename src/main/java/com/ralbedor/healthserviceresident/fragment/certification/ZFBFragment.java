/*
 * Shows an identity-verification form whose name, ID number, mobile, address and health-concern
 * fields are prefilled from the session's user info, and sends the entered data to the
 * verification endpoint. Health tags are picked in DiseaseChooseActivity and come back through
 * onActivityResult into updateDisease, which fills the shared tags list that the request sends. On
 * confirm, isPersonalInfoFull must run first because it copies the trimmed inputs into the
 * userName, identity and mobile fields that confirmeUser reads. When the server accepts, the user
 * info is rebuilt through LoginManager and the host activity is closed.
 */
package com.ralbedor.healthserviceresident.fragment.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ralbedor.healthserviceresident.utils.IdcardUtils;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.VerificationParam;
import com.ralbedor.healthserviceresident.vo.VerificationReturn;
import com.ralbedor.healthserviceresident.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 描述：支付宝身份认证的页面
 */
public class ZFBFragment extends BasePagerFragment {
    public static final int CHANGE_ADDRESS = 0X102;
    /**
     * Request code for the health-tag chooser; onActivityResult matches it to accept the returned
     * selection.
     */
    public static final int CHANGE_DISEASE= 0X105;
    /**
     * Shows the comma-joined tags, and its current text is passed to the chooser as the existing
     * selection.
     */
    private TextView tvDisease;
    @BindView(R.id.name_layout)
    View name_layout;
    @BindView(R.id.idcard_layout)
    View idcard_layout;
    @BindView(R.id.phone_layout)
    View phone_layout;
    @BindView(R.id.address_layout)
    View address_layout;
    @BindView(R.id.health_care_layout)
    View health_care_layout;
    /**
     * Each input comes from the shared item_input id inside its own row layout, so every lookup is
     * scoped to that row view.
     */
    private ClearEditText etName, etIdcard, etPhone;
    private TextView tvAddress1, tvAddress2;
    /**
     * Reloaded from UserSession on every updateUI call, so it always reflects the latest session
     * state.
     */
    private UserInfo userInfo = null;
    //参数
    private String mobile = "", identity = "", userName = "";
    /**
     * The list object is never reassigned; updateDisease clears and refills it, and confirmeUser
     * sends it as the request's tags.
     */
    private List<String> tags = new ArrayList<String>();


    public static ZFBFragment newInstance() {
        return new ZFBFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //绑定布局
        View view = inflater.inflate(R.layout.fragment_zfb, container, false);
        // Binding has to happen before initView, which calls findViewById on the bound row
        // layouts.
        ButterKnife.bind(this, view);
        //初始化
        initView();
        // Runs after initView because it writes into the edit fields and text views that initView
        // looks up.
        updateUI();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the form is reloaded from the session,
        // replacing any edits that were not submitted.
        if (!hidden) {
            updateUI();
        }
    }

    private void initView() {
        //姓名框
        ((TextView) name_layout.findViewById(R.id.item_title)).setText(R.string.people_name);
        etName = (ClearEditText) name_layout.findViewById(R.id.item_input);
        etName.setHint(getResources().getString(R.string.required_fields));
        //身份证框
        ((TextView) idcard_layout.findViewById(R.id.item_title)).setText(R.string.id_card);
        etIdcard = (ClearEditText) idcard_layout.findViewById(R.id.item_input);
        etIdcard.setHint(getResources().getString(R.string.required_fields));
        //电话框
        ((TextView) phone_layout.findViewById(R.id.item_title)).setText(R.string.phone_number);
        etPhone = (ClearEditText) phone_layout.findViewById(R.id.item_input);
        etPhone.setHint(getResources().getString(R.string.required_fields));
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        //地址框
        ((TextView) address_layout.findViewById(R.id.item_title)).setText(R.string.address);
        tvAddress1 = (TextView) address_layout.findViewById(R.id.tv_address1);
        tvAddress2 = (TextView) address_layout.findViewById(R.id.tv_address2);
        // The address text views are hidden here, although updateUI still fills them.
        tvAddress1.setVisibility(View.GONE);
        tvAddress2.setVisibility(View.GONE);
        //健康关注框
        ((TextView) health_care_layout.findViewById(R.id.item_title)).setText(R.string.health_care);
        tvDisease = (TextView) health_care_layout.findViewById(R.id.item_detail);
    }

    private void updateUI() {
        userInfo = UserSession.getInstance().getUserInfo();
        // With no user in the session the fields stay as they are and the tags list is left
        // unchanged.
        if (userInfo == null) {
            return;
        }
        //姓名
        etName.setText(userInfo.getName());
        //身份证号
        etIdcard.setText(IdcardUtils.checkTemporaryIDCard(userInfo.getIdCard()));
        //手机号
        etPhone.setText(userInfo.getMobile().startsWith("86") ? userInfo.getMobile().substring(2) : userInfo.getMobile());
        //地址
        tvAddress1.setText(userInfo.getMainAddress());
        tvAddress2.setText(userInfo.getSubAddress());
        //健康关注
        updateDisease(userInfo.getTags());
        // Runs after the fields are filled, so the prefilled inputs start without their clear
        // icon.
        hideClearIcon();
    }

    @OnClick({R.id.address_layout, R.id.health_care_layout, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_layout:
                break;
            case R.id.health_care_layout:
                // The chooser's result comes back in onActivityResult under CHANGE_DISEASE.
                DiseaseChooseActivity.fragmentStartForResult(this, tvDisease.getText().toString(), true, CHANGE_DISEASE);
                break;
            case R.id.btn_confirm:
                // Validation also captures the trimmed inputs; on failure it has already shown a
                // toast, so nothing is sent.
                if (!isPersonalInfoFull()) {
                    return;
                }
                // Drops a leading "86" country prefix before sending, so an input of "86" followed
                // by 11 digits is sent as just those 11 digits.
                if (mobile.substring(0, 2).equals("86")) {
                    mobile = mobile.substring(2, mobile.length());
                }
                confirmeUser();
                break;
        }
    }

    /**
     * The checks run in a fixed order: name, ID present, ID format, then mobile. The first one
     * that fails shows its toast and returns false. The fields are assigned before any check, so
     * they hold the inputs even when validation fails.
     */
    private boolean isPersonalInfoFull() {
        userName = etName.getText().toString().trim();
        identity = etIdcard.getText().toString().trim();
        mobile = etPhone.getText().toString().trim();
        if (userName.equals("")) {
            ToastUtil.showToast("姓名不能为空", Toast.LENGTH_SHORT);
            return false;
        }
        if (identity.equals("")) {
            ToastUtil.showToast("身份证号码不能为空", Toast.LENGTH_SHORT);
            return false;
        }
        if (!IdcardUtils.validateCard(identity)) {
            ToastUtil.showToast("身份证号码格式不正确", Toast.LENGTH_SHORT);
            return false;
        }
        if (!Validator.isMobile(mobile)) {
            ToastUtil.showToast("请输入11位有效手机号码", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * 支付宝身份验证
     */
    private void confirmeUser() {
        // The dialog is dismissed in both onError and onResponse, so it closes whatever the
        // outcome.
        showProgressDialog("处理中", null, null);

        RequestEntity req = new RequestEntity();
        VerificationParam param = new VerificationParam();
        param.setIdentity(identity);
        param.setMobile(mobile);
        param.setUserName(userName);
        param.setTags(tags);
        param.setCodeType("HealthMobile");
        param.setConfirmedType("aliface");//身份认证类型
        // The RequestEntity supplies the headers and body for the POST, which uses a 25000 ms read
        // timeout.
        req.setReqData(param);
        ((PostStringBuilder) OkHttpUtils.postString()
                .url(Contants.APIURL.POST_ZFB_VERIFICATIONBYALI.getUrl()))
                .headers(req.getHeader())
                .content(req.getBody())
                .build()
                .readTimeOut(25000L)
                .execute(new JsonCallBack<ResponseEntity<VerificationReturn>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // On a transport failure the form is kept and only a generic busy message
                        // is shown.
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<VerificationReturn> responseEntity, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On success the user info is rebuilt before the activity closes;
                        // getActivity is null if the fragment has already been detached, so finish
                        // is skipped in that case.
                        if (responseEntity.isOK()) {
                            ToastUtil.showToast("实名认证成功", Toast.LENGTH_SHORT);
                            LoginManager.getInstance().makeUserInfo();
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        } else {
                            // When the server rejects the request, its error message is shown and
                            // the form stays open for correction.
                            ToastUtil.showToast(responseEntity.getErrorMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * The parameter shadows the field, so this.tags always refers to the shared list, which is
     * cleared first. A null or empty input leaves the display blank and shows the hint.
     */
    private void updateDisease(List<String> tags) {
        this.tags.clear();
        if (tags == null || tags.size() == 0) {
            tvDisease.setText("");
            tvDisease.setHint("选择您所关注的健康信息");
            return;
        }
        String disease = "";
        //去重
        List<String> ntags = SystemUtils.removeDuplicate(tags);
        for (String tag : ntags) {
            // Each tag is followed by a comma; for example, ["a","b"] builds "a,b,".
            disease = disease + tag + ",";
        }
        // Cuts the trailing comma, so "a,b," becomes "a,b".
        disease = disease.substring(0, disease.length() - 1);
        //添加
        tvDisease.setText(disease);
        // Keeps the deduplicated tags for the verification request.
        this.tags.addAll(ntags);
    }

    private void hideClearIcon() {
        etName.setClearIconVisible(false);
        etIdcard.setClearIconVisible(false);
        etPhone.setClearIconVisible(false);
        // Hands the name field to the base class's showKeyboardDelayed.
        showKeyboardDelayed(etName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result code leaves the current tags
        // unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case CHANGE_ADDRESS:
                        break;
                    case CHANGE_DISEASE:
                        boolean isCommit = data.getBooleanExtra(DiseaseChooseActivity.IS_COMMIT_FLAG, false);
                        // If the chooser reports that nothing was committed, the current tags stay
                        // as they were.
                        if (!isCommit) {
                            return;
                        }
                        // The returned selection replaces both the displayed text and the tags
                        // that will be sent.
                        ArrayList<String> tags = (ArrayList<String>) data.getSerializableExtra(DiseaseChooseActivity.DISEASE_CHOOSE_FLAG);
                        updateDisease(tags);
                        break;
                }
                break;
        }
    }


}
