/*
 * Shows one service group's name, street name and introduction, read from the SignServiceGroup
 * passed under the extra account. start builds that intent, and onCreate reads the extra before
 * filling the views.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroup;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;

/**
 * @Description: 显示组的详细信息
 */
public class DoctorGroupDetailActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.iv_head)
    HeadImageView iv_head;
    @BindView(R.id.tv_groupName)
    TextView tv_groupName;
    @BindView(R.id.tv_serviceArea)
    TextView tv_serviceArea;
    @BindView(R.id.tv_introduct)
    TextView tv_introduct = null;

    private SignServiceGroup serviceGroupBean = null;

    public static void start(Context context, SignServiceGroup signServiceGroup) {
        Intent intent = new Intent();
        intent.setClass(context, DoctorGroupDetailActivity.class);
        intent.putExtra("account", signServiceGroup);
        // With FLAG_ACTIVITY_SINGLE_TOP, an instance already on top is reused instead of a second
        // one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_group_detail);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);

        toolbarTitle.setText(R.string.group_detail_data);

        // parseIntent must run first because initHeadView reads serviceGroupBean.
        parseIntent();
        initHeadView();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, serviceGroupBean stays null and every text view keeps its
            // layout default.
            serviceGroupBean = (SignServiceGroup) intent.getSerializableExtra("account");
        }
    }

    private void initHeadView() {
        if (serviceGroupBean != null) {
            tv_groupName.setText(serviceGroupBean.getName());
            tv_serviceArea.setText(serviceGroupBean.getStreetName());
            // An empty or null intro shows the placeholder 暂无简介 instead of a blank line.
            if (TextUtils.isEmpty(serviceGroupBean.getIntro())) {
                tv_introduct.setText("暂无简介");
            } else {
                tv_introduct.setText(serviceGroupBean.getIntro());
            }
        }
    }
}
