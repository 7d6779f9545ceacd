/*
 * Shows the details of a newly created appointment and offers navigation to the hospital. Callers
 * use startActivity, which places a CreateAppiontmentParams under the "data" extra. onCreate binds
 * the views and sets up the toolbar, then parseIntent copies the values into the text views. Both
 * the toolbar arrow and the back key open MainActivity and finish this screen, so it does not
 * return to the screen below it. The navigation button looks up the hospital's coordinates through
 * ManageHospitalData and opens a map chooser.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.utils.ManageHospitalData;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.CreateAppiontmentParams;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.netease.nim.demo.main.activity.MainActivity;

public class OrderSuccessActivity extends BaseCompatActivity{

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_successInfo)
    TextView tvSuccessInfo;
    @BindView(R.id.tv_appointmentNumber)
    TextView tv_appointmentNumber;
    @BindView(R.id.tv_orderPerson)
    TextView tvOrderPerson;
    @BindView(R.id.tv_treatmentCard)
    TextView tv_treatmentCard;
    @BindView(R.id.tv_orderDate)
    TextView tvOrderDate;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.tv_orderPrice)
    TextView tvOrderPrice;
    @BindView(R.id.tv_medicalFee)
    TextView tvMedicalFee;
    @BindView(R.id.tv_orderPayWay)
    TextView tvOrderPayWay;

    /**
     * Set by parseIntent from the "data" extra; onClick reuses its hospital code for the
     * coordinate lookup and the map dialog.
     */
    private CreateAppiontmentParams createAppiontmentParams;

    public static void startActivity(Context context, CreateAppiontmentParams data) {
        Intent intent = new Intent(context, OrderSuccessActivity.class);
        // The params object is read back with getSerializableExtra, so it must be Serializable.
        intent.putExtra("data", data);
        // If this activity is already at the top of the task, Android delivers the intent to that
        // instance through onNewIntent instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        // Binding must follow setContentView and precede any use of toolbar or the text views.
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        toolbarTitle.setText(R.string.order_success);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the main screen and closes this one, instead of going back to the previous
                // screen.
                MainActivity.start(OrderSuccessActivity.this, null);
                finish();
            }
        });

        // Runs last because it writes into the views bound above.
        parseIntent();
    }

    /**
     * 解析intent
     */
    private void parseIntent() {
        Intent intent = getIntent();
        // On an early return the views keep their layout defaults.
        if (intent == null) return;

        createAppiontmentParams = (CreateAppiontmentParams) intent.getSerializableExtra("data");
        if(createAppiontmentParams == null) return;

        // Joins the hospital code, department and doctor with two spaces each, for example "H01
        // Surgery  Li".
        tvSuccessInfo.setText(createAppiontmentParams.getHospitalCode()+"  "+createAppiontmentParams.getDepartName()+"  "+
                createAppiontmentParams.getDoctorName());
        tv_appointmentNumber.setText(createAppiontmentParams.getAppointmentNumber());
        tvOrderDate.setText(createAppiontmentParams.getDate_Week_Noon());
        tvOrderTime.setText(createAppiontmentParams.getSubPeriod());
        tvOrderPerson.setText(createAppiontmentParams.getName());
        tv_treatmentCard.setText(createAppiontmentParams.getMcardNO());
        tvOrderPrice.setText(createAppiontmentParams.getGHF());
        tvMedicalFee.setText(createAppiontmentParams.getZLF());
        // The payment method is fixed text and is not taken from the params.
        tvOrderPayWay.setText("到院支付");
    }

    /**
     * 单击事件接口
     *
     * @param v {@link View}
     */
    @OnClick(R.id.btn_navigation)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigation:
                // An empty name means no supported map app was found; the variable is final so the
                // callback below can use it.
                final String mapName = SystemUtils.getMapAppName(OrderSuccessActivity.this);
                if(TextUtils.isEmpty(mapName)){
                    ToastUtil.showLongToast("请先安装百度地图或高德地图！");
                }else{
                    // Looks up the hospital by its code and reports the result through
                    // getHospitalData; a null bean means no coordinates are available.
                    new ManageHospitalData(OrderSuccessActivity.this, createAppiontmentParams.getHospitalCode())
                            .setManageHospitalDataInterface(new ManageHospitalData.ManageHospitalDataInterface() {
                                @Override
                                public void getHospitalData(HospitalBean hospitalBean) {
                                    if(null == hospitalBean) {
                                        ToastUtil.showLongToast("缺少经纬度信息，无法导航！");
                                    }else {
                                        double latitude = hospitalBean.getLatitude();
                                        double longitude = hospitalBean.getLongitude();
                                        // Passes the map app name found earlier so the dialog
                                        // opens with the coordinates for that app.
                                        SystemUtils.showChooseMapDialog(mapName, OrderSuccessActivity.this,
                                                latitude,longitude, createAppiontmentParams.getHospitalCode());
                                    }
                                }
                            });
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key behaves like the toolbar arrow and goes to the main screen.
        MainActivity.start(OrderSuccessActivity.this, null);
        finish();
    }
}
