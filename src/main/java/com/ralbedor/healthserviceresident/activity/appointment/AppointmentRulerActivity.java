/*
 * Shows a hospital's appointment rules. startActivity packs a serializable hospital object into
 * the intent under "data". onCreate sets the layout, binds the views and sets the toolbar, then
 * fills the name, grade, address and rule text from that object. If the extra is missing, the
 * views keep their layout defaults.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;

import java.io.Serializable;

public class AppointmentRulerActivity extends BaseCompatActivity{
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_hospital_head)
    ImageView ivHospitalHead;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @BindView(R.id.tv_hospital_level)
    TextView tvHospitalLevel;
    @BindView(R.id.tv_appointment_address)
    TextView tvAppointmentAddress;
    @BindView(R.id.tv_rule)
    TextView tvRule;

    /**
     * Holds the deserialized extra, and stays null when none was passed.
     */
    private HospitalBean hospitalBean;

    /**
     * 界面跳转
     *
     * @param activity
     */
    public static void startActivity(final Context activity,Serializable hospitalBean) {

        Intent intent = new Intent(activity, AppointmentRulerActivity.class);
        intent.putExtra("data",hospitalBean);
        // With FLAG_ACTIVITY_SINGLE_TOP, an instance already on top of the stack is reused.
        // onCreate does not run again in that case, so parseIntent never sees the new data.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_ruler);
        // Binding must follow setContentView so the views exist, and must come before parseIntent,
        // which writes into them.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText(R.string.order_ruler);
        parseIntent();

    }

    private void parseIntent() {
        Intent intent=getIntent();
        if (intent!=null){
            // Callers must pass a HospitalBean under "data". The Serializable parameter of
            // startActivity does not enforce this, and any other type fails this cast.
            hospitalBean= (HospitalBean) intent.getSerializableExtra("data");
            if (hospitalBean==null){
                return;
            }
            tvHospitalName.setText(hospitalBean.getName());
            tvHospitalLevel.setText(hospitalBean.getGradeDesc());
            tvAppointmentAddress.setText(hospitalBean.getAddress());
            tvRule.setText(hospitalBean.getOrderDetial());
        }
    }


}
