/*
 * Shows the signed-in user's name and ID card number and, on tap, posts a request to bind the
 * health card for that number. A progress dialog covers the call. Both callbacks close it first.
 * On success the activity returns RESULT_OK with isUpdate true and finishes. Otherwise it shows
 * the server's error text, or a busy message on a network error.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.healthcard.GetHealthCardParams;
import com.ralbedor.healthserviceresident.vo.healthcard.GetHealthCardResult;

import okhttp3.Call;

/**
 * 关联本人已有的电子健康卡（按实名认证的身份证号），成功后返回 isUpdate=true
 */
public class BindHealthCardActivity extends BaseCompatActivity {

    /**
     * Started for a result, so the caller receives isUpdate in onActivityResult under this request
     * code.
     */
    public static void startActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BindHealthCardActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_health_card);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("绑定电子健康卡");
        // UserSession must already hold a user. The ID card number is read once here and used for
        // the bind request.
        final UserInfo userInfo = UserSession.getInstance().getUserInfo();
        ((TextView) findViewById(R.id.tv_name)).setText(userInfo.getName());
        ((TextView) findViewById(R.id.tv_idcard)).setText(userInfo.getIdCard());
        findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindHealthCard(userInfo.getIdCard());
            }
        });
    }

    private void bindHealthCard(String idNo) {
        // No button is passed, and the dialog cannot be cancelled, so it stays until a callback
        // dismisses it.
        showProgressDialog("处理中", null, null);
        GetHealthCardParams reqData = new GetHealthCardParams();
        // The id type and operating-system codes are sent as fixed values. Headers and body come
        // from the RequestEntity that wraps them.
        reqData.setId_type("01");
        reqData.setId_no(idNo);
        reqData.setOperSys("a");
        RequestEntity<GetHealthCardParams> entity = new RequestEntity<>();
        entity.setReqData(reqData);
        // The request is asynchronous. Results arrive in the JsonCallBack below, and the activity
        // stays open while waiting.
        OkHttpUtils.postString().url(Contants.APIURL.POST_BINDHEALTHCARD.getUrl())
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<GetHealthCardResult>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // The dialog is closed before the toast on both the error and the response
                        // paths, so it never stays up after the call ends.
                        dismissProgressDialog();
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<GetHealthCardResult> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Only an OK response sets a result and finishes. A failed response keeps
                        // the screen open so the user can try again.
                        if (response.isOK()) {
                            ToastUtil.showShortToast("绑定成功");
                            // The isUpdate extra tells the caller to reload its data.
                            Intent intent = new Intent();
                            intent.putExtra("isUpdate", true);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtil.showShortToast(response.getErrorMsg());
                        }
                    }
                });
    }
}
