/*
 * Shows one referral record as a vertical list of title/content rows. The screen is labelled a
 * treatment referral or an examination referral depending on the type passed in. Callers open it
 * through startActivity with a type code and the record. onCreate reads both back from the intent
 * and appends one inflated row per field to the form container. For the examination type it swaps
 * the labels of the last three rows.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.vo.ElectronicsBean;

/**
 * 电子转诊单（1000）/ 电子转检单（1001）
 */
public class ElectronicReferralFormActivity extends BaseCompatActivity {

    private static final int TYPE_TRANSFER_TREATMENT = 1000;
    private static final int TYPE_TRANSFER_CHECK = 1001;

    private LinearLayout llForm;

    /**
     * type is meant to be 1000 or 1001. Any other value is shown as a treatment referral, because
     * only 1001 selects the examination labels.
     */
    public static void startActivity(Activity activity, int type, ElectronicsBean bean) {
        Intent intent = new Intent(activity, ElectronicReferralFormActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", bean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_referral_form);
        setToolBar(R.id.toolbar, true);
        llForm = (LinearLayout) findViewById(R.id.ll_form);

        // A missing extra falls back to 1000, so isCheck is false and the treatment labels are
        // used.
        boolean isCheck = getIntent().getIntExtra("type", TYPE_TRANSFER_TREATMENT) == TYPE_TRANSFER_CHECK;
        ((TextView) findViewById(R.id.toolbar_title)).setText(isCheck ? "电子转检单" : "电子转诊单");

        ElectronicsBean bean = (ElectronicsBean) getIntent().getSerializableExtra("data");
        // Without a record the title is still set, but the form stays empty.
        if (bean == null) {
            return;
        }
        addRow("受理号", bean.getApplyID());
        addRow("申请日期", bean.getApplyDate());
        addRow("姓名", bean.getPName());
        addRow("身份证号", bean.getIdentityNo());
        addRow("联系电话", bean.getPhoneNo());
        addRow("住址", bean.getAddress());
        addRow("临床诊断", bean.getDiagnosis());
        addRow("申请医疗机构", bean.getHospitalApply());
        addRow("申请医生", bean.getDoctorName());
        addRow("医生联系方式", bean.getDoctorPhone());
        addRow(isCheck ? "检查医院" : "转入医院", bean.getHospital());
        addRow(isCheck ? "检查科室" : "转入科室", bean.getDepartment());
        addRow(isCheck ? "检查项目" : "转诊项目", bean.getItem());
    }

    private void addRow(String title, String content) {
        // With attachToRoot false, the row gets the container's layout params but is not yet
        // attached; addView below attaches it. A null field is shown as an empty string.
        View row = LayoutInflater.from(this).inflate(R.layout.item_title_content, llForm, false);
        ((TextView) row.findViewById(R.id.tv_title)).setText(title);
        ((TextView) row.findViewById(R.id.tv_content)).setText(content == null ? "" : content);
        llForm.addView(row);
    }
}
