/*
 * Shows the resident's profile and lets them change the mobile number, area and street, detailed
 * address, occupation, education and health tags. The screen first shows the session's cached user
 * info, then each refresh that it requests with makeUserInfo and receives through resUserInfo.
 * Each edit made here, and each return from the occupation, education or tag picker, ends by
 * requesting another refresh instead of updating the views directly. Occupation and education
 * codes are turned into names by matching them against lists fetched in the background, and each
 * fetch re-runs showInfo. Area and street are chosen in two steps: area first, then a street
 * within it.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.EducationalStatus;
import com.ralbedor.healthserviceresident.vo.Occupation;
import com.ralbedor.healthserviceresident.vo.UpdateCitizenParam;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;
import com.ralbedor.healthserviceresident.widget.popwindow.PhoneAndVerificationWindow;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 个人信息：姓名、性别、身份证号来自实名认证；手机号、居住地区与地址、职业、文化程度、健康关注可修改
 */
public class PersonalInfoActivity extends BaseCompatActivity implements View.OnClickListener,
        LoginManager.UserInfoCallback {

    /**
     * Request codes for the five pickers, dispatched in onActivityResult. Area and street have
     * separate codes because the street picker opens only after the area result arrives.
     */
    private static final int REQUEST_AREA = 1;
    private static final int REQUEST_STREET = 2;
    private static final int REQUEST_OCCUPATION = 3;
    private static final int REQUEST_EDUCATION = 4;
    private static final int REQUEST_TAGS = 5;

    private TextView tvName, tvGender, tvIdcard, tvConfirm, tvMobile, tvArea, tvAddress, tvOccupation,
            tvEducation, tvTags;
    /**
     * The user info last shown. It is null until the first non-null info arrives, and onClick
     * refuses every edit while it is null.
     */
    private UserInfo userInfo;
    /**
     * Filled by loadOccupations. Until that request succeeds the list is empty, and the occupation
     * name stays blank.
     */
    private ArrayList<Occupation> occupations = new ArrayList<>();
    /**
     * Filled by loadEducations, with the same effect on the education name.
     */
    private ArrayList<EducationalStatus> educations = new ArrayList<>();
    /**
     * Area id from the first picker step, held until the street step returns so both values go
     * into one update.
     */
    private String chosenAreaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("个人信息");
        ((HeadImageView) findViewById(R.id.iv_head)).loadBuddyAvatar(DemoCache.getAccount());
        tvName = findViewById(R.id.tv_name);
        tvGender = findViewById(R.id.tv_gender);
        tvIdcard = findViewById(R.id.tv_idcard);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvMobile = findViewById(R.id.tv_mobile);
        tvArea = findViewById(R.id.tv_area);
        tvAddress = findViewById(R.id.tv_address);
        tvOccupation = findViewById(R.id.tv_occupation);
        tvEducation = findViewById(R.id.tv_education);
        tvTags = findViewById(R.id.tv_tags);
        findViewById(R.id.ll_confirm).setOnClickListener(this);
        findViewById(R.id.ll_mobile).setOnClickListener(this);
        findViewById(R.id.ll_area).setOnClickListener(this);
        findViewById(R.id.ll_address).setOnClickListener(this);
        findViewById(R.id.ll_occupation).setOnClickListener(this);
        findViewById(R.id.ll_education).setOnClickListener(this);
        findViewById(R.id.ll_tags).setOnClickListener(this);

        // Cached info is shown at once. The callback is registered before makeUserInfo is called,
        // so the refreshed info is delivered to resUserInfo.
        showInfo(UserSession.getInstance().getUserInfo());
        LoginManager.getInstance().addUserInfoCallbackOnly(this);
        LoginManager.getInstance().makeUserInfo();
        // Both lists load in parallel with the user info. Whichever arrives last, showInfo runs
        // again and shows the names.
        loadOccupations();
        loadEducations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps later refreshes from reaching this screen after it is destroyed.
        LoginManager.getInstance().removeUserInfoCallback(this);
    }

    @Override
    public void resUserInfo(int code, UserInfo userInfo, String msg) {
        // A failed refresh is ignored, and the previous info stays on screen.
        if (code == LoginManager.USER_INFO_CODE_SUCCESS) {
            showInfo(userInfo);
        }
    }

    private void showInfo(UserInfo info) {
        // A null argument leaves the views and userInfo unchanged. This covers the list loaders
        // calling in before any info is known.
        if (info == null) {
            return;
        }
        userInfo = info;
        tvName.setText(info.getName());
        tvGender.setText(info.getGender());
        tvIdcard.setText(info.getIdCard());
        tvConfirm.setText(info.isConfirmed() ? "已认证" : "未认证");
        tvMobile.setText(info.getMobile());
        tvArea.setText(info.getMainAddress());
        tvAddress.setText(info.getSubAddress());
        // The text is cleared first so a code with no matching entry shows blank, not a stale
        // name. The loop does not break, so if two entries shared an id the later one would be
        // shown.
        tvOccupation.setText("");
        for (Occupation occupation : occupations) {
            if (occupation.getId().equals(info.getZylbbm())) {
                tvOccupation.setText(occupation.getName());
            }
        }
        tvEducation.setText("");
        for (EducationalStatus education : educations) {
            if (education.getId().equals(info.getWhcdbm())) {
                tvEducation.setText(education.getName());
            }
        }
        // Tags are joined with commas; for example, tags A and B show as "A,B". This text is what
        // the tag picker later receives.
        tvTags.setText(info.getTags() == null ? "" : TextUtils.join(",", info.getTags()));
    }

    @Override
    public void onClick(View v) {
        // Every row, including identity confirmation, waits until user info has arrived.
        if (userInfo == null) {
            ToastUtil.showShortToast("正在获取个人信息");
            return;
        }
        switch (v.getId()) {
            case R.id.ll_confirm:
                // Certification opens only for unconfirmed users; tapping this row does nothing
                // for a confirmed user.
                if (!userInfo.isConfirmed()) {
                    startActivity(new Intent(this, CertificationActivity.class));
                }
                break;
            case R.id.ll_mobile:
                showChangeMobileWindow();
                break;
            case R.id.ll_area:
                // AREAORSTREET is a static value read by the picker, so it is set before each
                // launch: 0 here for the area step, 1 in onActivityResult for the street step.
                SelectAreaAndStreetActivity.AREAORSTREET = 0;
                startActivityForResult(new Intent(this, SelectAreaAndStreetActivity.class), REQUEST_AREA);
                break;
            case R.id.ll_address:
                showAddressDialog();
                break;
            case R.id.ll_occupation:
                OccupationChooseActivity.startForResult(this, REQUEST_OCCUPATION);
                break;
            case R.id.ll_education:
                EducationalStatusActivity.startForResult(this, REQUEST_EDUCATION);
                break;
            case R.id.ll_tags:
                // The current comma-joined tags shown on screen are passed to the picker.
                DiseaseChooseActivity.startForResult(this, tvTags.getText().toString(), REQUEST_TAGS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one returning no data, changes nothing. In the area step this
        // also means the street picker never opens.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_AREA:
                // Example flow: the area result stores its id, and the street picker opens for
                // that region. The street result then sends the area id, street id and street name
                // together with the existing detailed address.
                chosenAreaId = data.getStringExtra("areaId");
                SelectAreaAndStreetActivity.AREAORSTREET = 1;
                Intent intent = new Intent(this, SelectAreaAndStreetActivity.class);
                intent.putExtra("regionid", chosenAreaId);
                startActivityForResult(intent, REQUEST_STREET);
                break;
            case REQUEST_STREET:
                updateCitizen(chosenAreaId, data.getStringExtra("streetId"), data.getStringExtra("street"),
                        userInfo.getSubAddress());
                break;
            case REQUEST_OCCUPATION:
            case REQUEST_EDUCATION:
            case REQUEST_TAGS:
                // No data from these results is read here. The profile is fetched again, and
                // showInfo then displays the new values.
                LoginManager.getInstance().makeUserInfo();
                break;
        }
    }

    private void showChangeMobileWindow() {
        PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(this);
        window.setTitle("修改手机号");
        window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
            @Override
            public void submitResult(String captcha, String mobile) {
                // The window reports the captcha first and the mobile second; changeMobile takes
                // them in the opposite order.
                changeMobile(mobile, captcha);
            }
        });
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void changeMobile(final String mobile, String captcha) {
        showProgressDialog("处理中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        // Both values are placed into the URL template and the body is empty. Only the code is
        // URI-encoded, so the mobile is inserted as entered.
        String url = Contants.APIURL.POST_ACCOUNTS_CHANGEMOBILE.getUrl()
                .replace("{mobile}", mobile).replace("{code}", Uri.encode(captcha));
        OkHttpUtils.postString().url(url)
                .headers(requestEntity.getHeader())
                .content("")
                .build()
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
                            // The new number is stored in TinyDB under "mobile" before the profile
                            // refresh is requested.
                            new TinyDB(PersonalInfoActivity.this).putString("mobile", mobile);
                            ToastUtil.showShortToast("手机号修改成功");
                            LoginManager.getInstance().makeUserInfo();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    private void showAddressDialog() {
        final NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setTitle("详细地址");
        noticeDialog.setTvNoticeContentVisible(false);
        noticeDialog.setLinearLayoutInputVisible(true);
        noticeDialog.setInputDesc("详细地址");
        noticeDialog.setInputHintText("请输入小区、楼号、门牌号");
        noticeDialog.setCancelButtonText("取消");
        noticeDialog.setSubmitButtonText("保存");
        noticeDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so an entry of only spaces counts as empty and the dialog
                // stays open.
                String address = noticeDialog.getInputText().trim();
                if (address.equals("")) {
                    ToastUtil.showShortToast("请输入详细地址");
                    return;
                }
                noticeDialog.dismiss();
                // Only the detailed address changes. The region, street id and street name are
                // resent from the current user info.
                updateCitizen(userInfo.getJzdXiabm(), userInfo.getJzdXngbm(), userInfo.getJzdXng(), address);
            }
        });
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Shared by the street step and the address dialog. All four location fields go to the server
     * together, so each caller fills in the fields it is not changing from current values.
     */
    private void updateCitizen(String region, String streetId, String streetName, String address) {
        showProgressDialog("处理中", null, null);
        UpdateCitizenParam param = new UpdateCitizenParam();
        param.setRegion(region);
        param.setStreetId(streetId);
        param.setStreetName(streetName);
        param.setAddress(address);
        RequestEntity<UpdateCitizenParam> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(param);
        OkHttpUtils.postString().url(Contants.APIURL.POST_ACCOUNTS_UPDATECITIZEN.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        // The progress dialog is closed on both the error and response paths
                        // before the outcome is reported.
                        dismissProgressDialog();
                        if (response.isOK()) {
                            ToastUtil.showShortToast("保存成功");
                            LoginManager.getInstance().makeUserInfo();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    private void loadOccupations() {
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.get().url(Contants.APIURL.GET_DATAS_LISTJOBTYPES.getUrl())
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<Occupation>>>() {
                    // A failed list request shows nothing to the user, and occupation names simply
                    // stay blank.
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<Occupation>> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            // Entries are appended to the list, and onCreate calls this only once.
                            // showInfo then runs again to turn the stored code into a name.
                            occupations.addAll(response.getRstData());
                            showInfo(userInfo);
                        }
                    }
                });
    }

    private void loadEducations() {
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.get().url(Contants.APIURL.GET_DATAS_LISTEDUCATIONS.getUrl())
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<EducationalStatus>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<EducationalStatus>> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            // On success the list is filled, and showInfo fills in the education
                            // name for the info already shown.
                            educations.addAll(response.getRstData());
                            showInfo(userInfo);
                        }
                    }
                });
    }
}
