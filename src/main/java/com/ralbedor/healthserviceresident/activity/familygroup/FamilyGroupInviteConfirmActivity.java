/*
 * Shows a family-group invitation to the user and sends their accept or refuse choice to the
 * server. onCreate binds the views, then parseIntent reads the invitation id, names, an optional
 * member object and a notification id from the launching intent and builds the prompt text. Refuse
 * posts at once, while accept first opens a consent dialog whose submit button posts the
 * agreement. Both requests send f_id as the fi_id query parameter, and on success they clear the
 * originating notification (when one was passed) and close the screen; a failed request shows a
 * toast and leaves the screen open.
 */
package com.ralbedor.healthserviceresident.activity.familygroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.notification.MyNotificationManager;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.FamilyMembers;
import com.ralbedor.healthserviceresident.vo.RegisterBackData;
import com.ralbedor.healthserviceresident.widget.popwindow.DialogWindow;

import okhttp3.Call;

public class FamilyGroupInviteConfirmActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Intent extra keys that callers use to pass the invitation id, the inviter name and the group
     * name; the member object and the notification id are read under literal keys instead.
     */
    public static String F_ID = "f_id";
    public static String U_NAME = "u_name";
    public static String F_Name = "f_name";

    private TextView tv_message_warn;
    private Button btn_accept;
    private Button btn_refuse;

    private String f_id;
    private String u_name;
    private String f_name;

    /**
     * Stays null unless the intent carries a "member" extra; when present it takes priority over
     * u_name and f_name for the prompt text.
     */
    private FamilyMembers.MemberIDsBean memberIDsBean = null;
    /**
     * -1 means there is no notification to clear; every deleteByKey call is guarded by
     * notificationId >= 0.
     */
    private long notificationId = -1;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_group_invite_confirm);
        // Must run after setContentView so toolbarTitle resolves against the inflated layout
        // before the next lines use it.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.invite_family_group_confirm);

        // initView has to come before parseIntent, because parseIntent writes the prompt into
        // tv_message_warn.
        initView();
        parseIntent();
    }

    private void initView(){
        tv_message_warn = (TextView) findViewById(R.id.tv_message_warn);
        btn_accept = (Button) findViewById(R.id.btn_accept);
        btn_refuse = (Button) findViewById(R.id.btn_refuse);

        // Both buttons route to this activity's onClick, which tells them apart by view id.
        btn_accept.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent!=null){
            notificationId = getIntent().getLongExtra("extra_key_my_notification_id", -1);
            f_id  = intent.getStringExtra(F_ID);
            u_name  = intent.getStringExtra(U_NAME);
            f_name  = intent.getStringExtra(F_Name);
            memberIDsBean = (FamilyMembers.MemberIDsBean) intent.getSerializableExtra("member");
        }

        // The member object wins over the plain extras; if neither is present, the text view keeps
        // whatever the layout set.
        if (memberIDsBean!=null){
            StringBuffer sb = new StringBuffer();
            sb.append("用户 ")
                    .append(memberIDsBean.getU_NAME())
                    .append(" 邀请你加入家庭组 ")
                    .append(memberIDsBean.getU_NAME())
                    .append(" 中，家庭组成员之间，可以相互查看健康档案、健康数据，是否接受邀请？");
            tv_message_warn.setText(sb.toString());
        }else if (u_name!=null){
            StringBuffer sb = new StringBuffer();
            sb.append("用户 ")
                    .append(u_name)
                    .append(" 邀请你加入家庭组 ")
                    .append(f_name)
                    .append(" 中，家庭组成员之间，可以相互查看健康档案、健康数据，是否接受邀请？");
            tv_message_warn.setText(sb.toString());
        }

    }

    @Override
    public void onClick(View v) {
        // Ids other than the two buttons fall through with no action.
        switch (v.getId()) {
            case R.id.btn_accept:
                // Accept does not post directly: it opens a consent dialog first, and the empty
                // hint argument is never read by showTipPopWindow.
                showTipPopWindow("邀请成员", "尊敬的居民：  \n\n您正在邀请他人加入或者被邀请加入家庭组。\n加入家庭组后，您和您的家庭组成员可以互相查看对方在北辰市区公立医疗机构的就诊记录（门诊病历、住院病历、检查检验结果等）"
                        , "");
                break;
            case R.id.btn_refuse:
                // Refuse has no confirmation step and goes straight to the server.
                processRefuseInvitation();
                break;
        }
    }

    /**
     * Cancel dismisses the dialog, clears the notification and closes the screen without any
     * request; submit dismisses it and posts the agreement.
     */
    private void showTipPopWindow(String title, String text, String hint) {
        final DialogWindow popWindow = new DialogWindow(this);
        popWindow.setTitle(title);
        popWindow.setTextTip(text);
        popWindow.setSubmitButtonText("接受");
        popWindow.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
                // Resets the background alpha to 1f after the popup is dismissed.
                popWindow.backgroundAlpha(1f);
                if (notificationId >= 0) {
                    MyNotificationManager.getInstance().deleteByKey(notificationId);
                }
                FamilyGroupInviteConfirmActivity.this.finish();
            }
        });
        popWindow.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
                popWindow.backgroundAlpha(1f);
                // The only caller passes exactly this title, so submit always leads to
                // processAgreeInvitations here.
                if (title.equals("邀请成员")) {
                    processAgreeInvitations();
                }
            }
        });
        // Anchored to the decor view and centred, so the dialog overlays the whole window.
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void processAgreeInvitations() {
        // Each callback below dismisses this progress dialog first, so it closes on both success
        // and failure.
        showProgressDialog("处理中", null, null);
        RequestEntity entity = new RequestEntity();
        // The invitation id travels in the query string and the posted body is an empty string;
        // headers come from RequestEntity.
        String url = Contants.APIURL.POST_FAMILY_AGREEINVITATIONS.getUrl() + "?fi_id=" + f_id;
        ((PostStringBuilder) OkHttpUtils.postString().url(url))
                .headers(entity.getHeader())
                .content("").build()
                .execute(new JsonCallBack<ResponseEntity<RegisterBackData>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。", 0);
                    }

                    @Override
                    public void onResponse(ResponseEntity<RegisterBackData> response, RequestCall call) {
                        dismissProgressDialog();
                        // Only a successful response clears the notification and finishes.
                        // Otherwise the server's error message is shown and the screen stays open,
                        // so the user can try again.
                        if (response.isOK()) {
                            ToastUtil.showToast("加入成功", 0);
                            if (notificationId >= 0) {
                                MyNotificationManager.getInstance().deleteByKey(notificationId);
                            }
                            FamilyGroupInviteConfirmActivity.this.finish();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Follows the same flow as processAgreeInvitations; only the endpoint and the success toast
     * differ.
     */
    private void processRefuseInvitation() {
        showProgressDialog("处理中", null, null);
        RequestEntity entity = new RequestEntity();
        String url = Contants.APIURL.POST_FAMILY_REFUSEINVITATION.getUrl()
                + "?fi_id=" + f_id;
        ((PostStringBuilder) OkHttpUtils.postString().url(url))
                .headers(entity.getHeader()).content("").build()
                .execute(new JsonCallBack<ResponseEntity<RegisterBackData>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。", 0);
                    }

                    @Override
                    public void onResponse(ResponseEntity<RegisterBackData> response, RequestCall call) {
                        dismissProgressDialog();
                        // The outcome handling matches the accept path: clear the notification and
                        // finish on success, or show the server message and stay.
                        if (response.isOK()) {
                            ToastUtil.showToast("拒绝成功", 0);
                            if (notificationId >= 0) {
                                MyNotificationManager.getInstance().deleteByKey(notificationId);
                            }
                            FamilyGroupInviteConfirmActivity.this.finish();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

}
