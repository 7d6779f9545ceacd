/*
 * Shows a confirmation screen for logging a TV in with a scanned QR code. The code arrives as an
 * intent extra, must carry the "$$Ttv^" prefix and "$$" suffix, and its sixth caret-separated
 * field is read as its generation time; checkIsOutOfDate compares that with now and switches the
 * screen between a login state and an expired, re-scan state. The login button's text records
 * which state is active, so processLogin either starts a new scan, whose result comes back through
 * onActivityResult to parseIntent, or posts the code with the session token and closes on a
 * response.
 */
package com.ralbedor.healthserviceresident.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.TVCommitLoginBean;

import java.util.Date;

import okhttp3.Call;

/**
 * 电视扫码登录
 */
public class ScanQRCodeLoginActivity extends BaseCompatActivity {

    @BindView(R.id.tv_login_msg)
    TextView tv_login_msg;//登录消息

    @BindView(R.id.tv_cancel_login)
    TextView tv_cancel_login;// 取消登录

    @BindView(R.id.tv_login)
    TextView tv_login;// 确定登录


    /**
     * Last code received, kept even when it fails the frame check; confirmTVLogin checks the
     * prefix again before sending.
     */
    private String qrcode = null;

    /**
     * Generation time in milliseconds from field 5; stays 0 until a code with at least seven
     * fields is parsed.
     */
    private long startTime;
    /**
     * Matched in onActivityResult to pick up the rescanned code.
     */
    private static final int REQUEST_CODE_SCAN = 0;

    /**
     * The extra key must match the one parseIntent reads.
     */
    public static void startActivity(Context context, String scanCode) {
        Intent intent = new Intent(context, ScanQRCodeLoginActivity.class);
        intent.putExtra("extra_data", scanCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode_login);
        ButterKnife.bind(this);
        parseIntent(getIntent());
    }

    /**
     * 解析扫码结果，并读取二维码的生成时间
     */
    private void parseIntent(Intent data) {
        if (data == null) {
            return;
        }
        qrcode = data.getStringExtra("extra_data");
        // Both the prefix and the suffix are required; a code that is empty or fails either check
        // only shows a toast and leaves the screen unchanged.
        if (TextUtils.isEmpty(qrcode)
                || !qrcode.startsWith("$$Ttv^")
                || !qrcode.endsWith("$$")) {
            ToastUtil.showShortToast("二维码错误");
            return;
        }
        // For "$$Ttv^a^b^c^d^T^e^$$" the split gives eight parts with T at index 5; with fewer
        // than seven parts the time check is skipped and startTime keeps its old value.
        String[] split = qrcode.split("\\^");
        if (split.length >= 7) {
            startTime = Long.parseLong(split[5]);
            checkIsOutOfDate();
        }
    }

    /**
     * 判断二维码是否过期
     */
    private boolean checkIsOutOfDate() {
        long elapsed = new Date().getTime() - startTime;
        // The limit is 1000*60*3 = 180000 ms, so an elapsed time of exactly 180000 still counts as
        // valid.
        if (elapsed > 1000 * 60 * 3) {
            tv_login_msg.setText(getString(R.string.scan_code_login_overdue_msg));
            tv_login_msg.setTextColor(getResources().getColor(R.color.color_red_e64240));
            // This text is what later makes processLogin start a rescan instead of logging in.
            tv_login.setText(getString(R.string.re_scanning));
            tv_cancel_login.setVisibility(View.INVISIBLE);
            return true;
        } else {
            tv_login_msg.setText(getString(R.string.scan_code_login_normal_mag));
            tv_login_msg.setTextColor(getResources().getColor(R.color.black));
            tv_login.setText(getString(R.string.login));
            tv_cancel_login.setVisibility(View.VISIBLE);
            return false;
        }
    }

    @OnClick({R.id.tv_close, R.id.tv_login, R.id.tv_cancel_login})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_close:
                // 关闭Activity
                closeActivity();
                break;
            case R.id.tv_login:
                processLogin();
                break;
            case R.id.tv_cancel_login:
                // 关闭Activity
                closeActivity();
                break;
        }
    }

    private void processLogin() {
        // The mode is chosen by comparing the button text with the re-scan string set in
        // checkIsOutOfDate.
        if (tv_login.getText().toString().equals(getString(R.string.re_scanning))) {
            // From Android M the camera permission is requested at runtime and the scan starts
            // from the granted callback; older versions only check whether the camera can be used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!SystemUtils.checkPermission(this, Manifest.permission.CAMERA)) {
                    //没有相机权限，申请后跳转二维码扫描界面
                    SystemUtils util = new SystemUtils<>();
                    util.setiPermissionGranted(() -> ScanActivity.startActivityForResult(ScanQRCodeLoginActivity.this, REQUEST_CODE_SCAN));
                    util.requestPermission(ScanQRCodeLoginActivity.this, Manifest.permission.CAMERA);
                } else {
                    //有相机权限，跳转二维码扫描界面
                    ScanActivity.startActivityForResult(ScanQRCodeLoginActivity.this, REQUEST_CODE_SCAN);
                }
            } else {
                if (!SystemUtils.isCameraCanUse()) {
                    //没有相机权限
                    SystemUtils.showPermissionDialog(this, "相机");
                } else {
                    //有相机权限，跳转二维码扫描界面
                    ScanActivity.startActivityForResult(ScanQRCodeLoginActivity.this, REQUEST_CODE_SCAN);
                }
            }
            return;
        }
        // Expiry is checked again at tap time because time has passed since the screen was filled;
        // an expired code flips the button to re-scan and sends nothing.
        boolean outOfDateFlag = checkIsOutOfDate();
        if (!outOfDateFlag) {
            confirmTVLogin();
        }
    }

    /**
     * 确定登录
     */
    public void confirmTVLogin() {
        if (TextUtils.isEmpty(qrcode) || !qrcode.startsWith("$$Ttv^")) {
            return;
        }
        // The dialog is dismissed in both callbacks, but the screen closes only when a response
        // arrives, whatever its content.
        showProgressDialog("处理中", null, null);
        TVCommitLoginBean bean = new TVCommitLoginBean();
        bean.setBarCode(qrcode);
        bean.setToken(UserSession.getInstance().getToken());
        RequestEntity<TVCommitLoginBean> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(bean);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_TV_TVCOMMITLOGIN.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> dataResult, RequestCall requestCall) {
                        dismissProgressDialog();
                        closeActivity();
                    }
                });
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan keeps the current code and screen state.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        //扫描二维码
        if (requestCode == REQUEST_CODE_SCAN && data != null) {
            // Reparsing replaces qrcode and startTime and refreshes the screen through
            // checkIsOutOfDate.
            parseIntent(data);
        }
    }
}
