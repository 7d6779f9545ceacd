/*
 * Shows one service-group member's profile and lets the user open a one-to-one chat with them.
 * start puts the member and the doctor team into the intent. onCreate binds the views, and then
 * parseIntent reads both extras and the member's IM id. initHeadView runs only after that, because
 * the avatar and send-button state depend on account. The button's listener opens a P2P session
 * with that account.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.DoctorTeam;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroupMember;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;
import com.netease.nim.demo.session.SessionHelper;

/**
 * 联系人详细资料
 */
public class ContactDetailDataActivity extends BaseCompatActivity {

    @BindView(R.id.iv_head)
    HeadImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_duty)
    TextView tv_duty;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.tv_expertFields)
    TextView tv_expertFields;
    @BindView(R.id.btn_sent_msg)
    Button btn_sent_msg;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * IM account of the member, set by parseIntent from contactData. When it is null the default
     * avatar is shown and the send button stays disabled.
     */
    private String account = null;
    private SignServiceGroupMember contactData = null;
    private DoctorTeam doctorTeam=null;

    /**
     * parseIntent reads both values back with getSerializableExtra under these same keys, so the
     * keys here and there must match.
     */
    public static void start(Context context, SignServiceGroupMember contactData,DoctorTeam doctorTeam) {
        Intent intent = new Intent();
        intent.setClass(context, ContactDetailDataActivity.class);
        intent.putExtra("extra_contactdata", contactData);
        intent.putExtra("data", doctorTeam);
        // SINGLE_TOP: no second copy is created when this screen is already at the top of the
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail_data);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.detail_data);
        // Order matters: parseIntent sets account, contactData and doctorTeam, and initHeadView
        // reads all three.
        parseIntent();
        initHeadView();
        initListener();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            contactData = (SignServiceGroupMember)intent.getSerializableExtra("extra_contactdata");
            doctorTeam=(DoctorTeam)intent.getSerializableExtra("data");
            account = contactData.getImid();
        }
    }

    private void initHeadView() {

        // With Contants.IsCanSendMessage false, the button is always grey and disabled whatever
        // the account. Only the avatar still depends on account.
        if (!Contants.IsCanSendMessage){
            btn_sent_msg.setBackgroundResource(R.drawable.rect_solid_and_stroke_gray_corner_5dp);
            btn_sent_msg.setEnabled(false);
            if (account != null) {
                iv_head.loadBuddyAvatar(account);
            } else {
                iv_head.setImageResource(R.drawable.avatar_def_doctor);
            }
        }else {
            // With messaging allowed, the button is enabled only when an account is known. For
            // example, a null account gives the default avatar and a grey, disabled button.
            if (account != null) {
                iv_head.loadBuddyAvatar(account);
                btn_sent_msg.setBackgroundResource(R.drawable.rect_solid_and_stroke_green_corner_5dp);
                btn_sent_msg.setEnabled(true);
            } else {
                iv_head.setImageResource(R.drawable.avatar_def_doctor);
                btn_sent_msg.setBackgroundResource(R.drawable.rect_solid_and_stroke_gray_corner_5dp);
                btn_sent_msg.setEnabled(false);
            }
        }
        // The name, role and info texts are filled only when the member extra was present.
        if (contactData != null) {
            tv_name.setText(contactData.getMemberName());
            tv_duty.setText(contactData.getMemberRole());
            tv_expertFields.setText(contactData.getInfo());
        }
        if (doctorTeam != null) {
            tv_hospital.setText(doctorTeam.getServiceGroup().getHospitalName());
        }
    }

    /**
     * 设置发送消息按钮的点击监听
     */
    public void initListener() {
        btn_sent_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty rejects both null and "". So an empty account, which passes
                // the null test in initHeadView, still shows the error toast instead of starting a
                // session.
                if (!TextUtils.isEmpty(account)) {
                    SessionHelper.startP2PSession(ContactDetailDataActivity.this, account);
                } else {
                    ToastUtil.showLongToast("联系的IM号非法。");
                }
            }
        });
    }

}
