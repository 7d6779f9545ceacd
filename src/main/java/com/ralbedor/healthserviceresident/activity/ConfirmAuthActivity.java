/*
 * Lets the user confirm or refuse a doctor's access to their health record. start puts the
 * authorization serial number, doctor id and doctor name into the launch intent, and parseIntent
 * reads them back into fields during onCreate. The Sure button opens a confirmation dialog whose
 * submit sends status "success" through confirmAuth, while pressing back sends "failed" through
 * the same call. confirmAuth posts an authenticated request and, when the server answers OK, shows
 * a result toast and finishes the activity.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.ConfirmAuthParams;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;

import okhttp3.Call;

public class ConfirmAuthActivity extends BaseCompatActivity {
    /**
     * Serial number of the pending authorization, sent back unchanged in each confirm request; it
     * stays null if the intent lacked the extra.
     */
    private String AuthSN;
    private String doctorId;
    private String doctorName;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_doc_name)
    TextView tvDocName;
    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * The extra keys "data", "data2" and "data3" must match the ones parseIntent reads; the values
     * are passed through without checks.
     */
    public static void start(Context context, String authSN, String doctorId, String doctorName) {
        Intent starter = new Intent(context, ConfirmAuthActivity.class);
        starter.putExtra("data", authSN);
        starter.putExtra("data2", doctorId);
        starter.putExtra("data3", doctorName);
        context.startActivity(starter);
    }

    @Override
    /*通过id找到控件，并为按钮设置监听*/
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_auth);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("健康档案授权");
        // parseIntent must run before the name is shown, since it fills doctorName from the
        // extras.
        parseIntent();
        tvDocName.setText(doctorName);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap; the request only goes out from its submit
                // button, and cancel just closes it.
                final NoticeDialog noticeDialog = new NoticeDialog(ConfirmAuthActivity.this);
                noticeDialog.setLinearLayoutInputVisible(false);
                noticeDialog.setNoticeContent("您确定授权吗？");
                noticeDialog.setCancelButtonText("取消");
                noticeDialog.setSubmitButtonText("确定");
                noticeDialog.setSubmitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noticeDialog.dismiss();
                        confirmAuth(AuthSN, "success", doctorId);
                    }
                });
                noticeDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noticeDialog.dismiss();
                    }
                });
                noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });

    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            AuthSN = intent.getStringExtra("data");
            doctorId = intent.getStringExtra("data2");
            doctorName = intent.getStringExtra("data3");
            // Only the name gets an empty-string fallback, since it is shown in the text view; a
            // missing serial number or doctor id stays null and is sent as is.
            if (doctorName == null) {
                doctorName = "";
            }
        }
    }

    /**
     * AuthStatus is final so the callback can read it to choose the toast; only "success" and
     * "failed" produce a toast, and any other status finishes without one.
     */
    private void confirmAuth(String AuthSN, final String AuthStatus, String doctorId) {
        showProgressDialog("处理中", null, null);
        ConfirmAuthParams confirmAuthParams = new ConfirmAuthParams();
        confirmAuthParams.setAuthSN(AuthSN);
        confirmAuthParams.setAuthStatus(AuthStatus);
        confirmAuthParams.setDocotrId(doctorId);
        RequestEntity<ConfirmAuthParams> requestEntity = new RequestEntity<ConfirmAuthParams>();
        // Marks the request as needing authentication; the headers and body for the post are then
        // taken from this entity.
        requestEntity.setAuthen(true);
        requestEntity.setReqData(confirmAuthParams);
        OkHttpUtils.postString().url(Contants.APIURL.POST_CONFIRMAUTH.getUrl())
                .headers(requestEntity.getHeader()).content(requestEntity.getBody())
                .build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    if (AuthStatus.equals("success")) {
                        ToastUtil.showShortToast("授权成功");
                    } else if (AuthStatus.equals("failed")) {
                        ToastUtil.showShortToast("授权失败");
                    }
                    // Finishing here closes the screen once the server accepts either a grant or a
                    // refusal.
                    ConfirmAuthActivity.this.finish();
                } else {
                    // On a rejected response the server's error message is shown and the activity
                    // stays open.
                    dismissProgressDialog();
                    ToastUtil.showShortToast(response.getErrorMsg());
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back press reports a refusal: super.onBackPressed() starts closing the screen first, and
        // the "failed" request is still sent, with its outcome shown as a toast.
        confirmAuth(AuthSN, "failed", doctorId);
    }
}
