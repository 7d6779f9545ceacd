/*
 * Shows one appointment record fetched by id, lets the user cancel it or navigate to the hospital,
 * and reports back whether a cancellation took place. onCreate reads the record id from the
 * launching intent, then processGetRegisterRecord loads the record. When ManageHospitalData
 * delivers the hospital's coordinates, they are written into the record and updateUI fills the
 * views, decides whether cancelling is allowed and draws a QR code. The click handler depends on
 * appointmentRecord and isCanCancel having been set along that path. Toolbar navigation, the back
 * key and a successful cancel all leave through ReturnCallBack, which returns RESULT_OK together
 * with the isCancelOrder flag.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BGAQRCodeUtil;
import com.google.zxing.encode.QRCodeEncoder;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.ManageHospitalData;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.AppointmentRecord;
import com.ralbedor.healthserviceresident.vo.appointment.CancleAppiontmentParams;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;

import java.util.Date;

import okhttp3.Call;

public class AppointmentHistoryDetailActivity extends BaseCompatActivity {

    /**
     * Read from the "data" extra in parseIntent and stays null when there is no intent; it is
     * substituted into the load URL, so parseIntent has to run before the request is built.
     */
    private String recordId;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tv_registerType)
    TextView tv_registerType;//普通号或专家号
    @BindView(R.id.tv_expert)
    TextView tvExpert;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_patient)
    TextView tv_patient;//就诊人
    @BindView(R.id.tv_treatNO)
    TextView tv_treatNO;//就诊卡号
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_submitDate)
    TextView tvSubmitDate;
    @BindView(R.id.btn_cancel_appointment)
    Button btn_cancel_appointment;
    @BindView(R.id.btn_navigation)
    Button btnNavigation;
    @BindView(R.id.tv_orderNo)
    TextView tvOrderNo;
    @BindView(R.id.tv_daili)
    TextView tvDaili;
    @BindView(R.id.ll_daili)
    LinearLayout llDaili;
    @BindView(R.id.iv_QRcode)
    ImageView ivQRcode;

    /**
     * Null until the load request succeeds; updateUI and the navigation branch of onClick return
     * early while it is still null.
     */
    private AppointmentRecord appointmentRecord;
    /**
     * Recomputed on every updateUI call and checked in onClick, so tapping the gray cancel button
     * does nothing.
     */
    private boolean isCanCancel = false;
    /**
     * Set to true only when the cancel request comes back OK; ReturnCallBack hands it to the
     * caller, which can then tell a plain close from a cancellation.
     */
    private boolean isCancelOrder = false;
    /**
     * The caller receives the result in onActivityResult under requestCode, and data must be the
     * record id. FLAG_ACTIVITY_SINGLE_TOP reuses an instance that is already on top of the task
     * rather than creating a new one.
     */
    public static void startForResult(Activity activity, String data, int requestCode) {
        Intent intent = new Intent(activity,
                AppointmentHistoryDetailActivity.class);
        intent.putExtra("data", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_history_detail);
        // Must come after setContentView so the views exist; it fills every @BindView field and
        // wires the @OnClick handler through the _ViewBinding class.
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        toolbarTitle.setText(R.string.appointment_info);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReturnCallBack();
            }
        });


        parseIntent();
        processGetRegisterRecord();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        recordId = intent.getStringExtra("data");
    }

    private void updateUI() {
        if (appointmentRecord == null) {
            return;
        }
        String registerType = appointmentRecord.getRegisterType();
        // An expert type gets the expert label, and the doctor name is followed by the type with
        // the expert-number word removed, so "专家号主任" becomes "<doctor> 主任".
        if (registerType.contains("专家")) {
            tv_registerType.setText("专家号：");
            tvExpert.setVisibility(View.VISIBLE);
            tvExpert.setText(appointmentRecord.getDoctorName() + " " + registerType.replace("专家号", ""));
        } else {
            // For general numbers the label has a colon only when a doctor name follows; with an
            // empty name the doctor view is made INVISIBLE, so it keeps its space in the layout.
            if (!appointmentRecord.getDoctorName().equals("")) {
                tv_registerType.setText("普通号：");
                tvExpert.setVisibility(View.VISIBLE);
                tvExpert.setText(appointmentRecord.getDoctorName());
            } else {
                tv_registerType.setText("普通号");
                tvExpert.setVisibility(View.INVISIBLE);
            }
        }
        // GONE, unlike INVISIBLE, removes the proxy row's space completely when the booking was
        // not made on someone else's behalf.
        if (appointmentRecord.isByProxy()) {
            llDaili.setVisibility(View.VISIBLE);
            tvDaili.setText(appointmentRecord.getProxyName());
        } else {
            llDaili.setVisibility(View.GONE);
        }
        tvHospital.setText(appointmentRecord.getHospitalName());
        tvDepartment.setText(appointmentRecord.getDepartmentName());
        tvOrderNo.setText(appointmentRecord.getSerialNo());
        // The book date is normalised to yyyy-MM-dd first, because getWeek parses that same string
        // with that pattern to append the weekday.
        String taketime = DateUtil.stringToStringYYYYMMDD(appointmentRecord.getBookDate());
        taketime += " " + DateUtil.getWeek(taketime, "yyyy-MM-dd");
        tvDate.setText(taketime);
        tvTime.setText(appointmentRecord.getPlanName());
        tv_patient.setText(appointmentRecord.getPatientName());
        tv_treatNO.setText(appointmentRecord.getCardNo());
        // The state text is set only for successful bookings; otherwise tvState keeps whatever
        // text the layout gives it.
        if (appointmentRecord.isSuccessed()) {
            if (appointmentRecord.isCancelled()) {
                tvState.setText("已取消");
            } else {
                tvState.setText("已预约");
            }
        }
        // Defaults to the current time. If any parse below throws, the later after(new Date())
        // check is false and cancelling is disabled.
        Date canCancel_endDate = new Date();
        try {
            tvSubmitDate.setText(DateUtil.StrToStrFormat(appointmentRecord.getCreationTimeX(), "yyyy-MM-dd", "yyyy年MM月dd日"));
            // The cancel deadline is 17:00 on the day before the booking: one day is subtracted
            // from the book date and the time is appended before parsing.
            String tempDate = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(appointmentRecord.getBookDate()), -1);
            canCancel_endDate = DateUtil.stringToDate(tempDate + " 17:00:00", "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //条件：预约成功、未取消、就诊前一天17:00之前
        if (appointmentRecord.isSuccessed()
                && !appointmentRecord.isCancelled()
                && canCancel_endDate.after(new Date())) {
            // Only the flag controls behaviour; the green or gray background just signals it.
            isCanCancel = true;
            btn_cancel_appointment.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_solid_and_stroke_green_corner_5dp));
        } else {
            isCanCancel = false;
            btn_cancel_appointment.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_solid_and_stroke_gray_corner_5dp));
        }
        // A zero in either coordinate counts as missing, which is also what the load callback
        // stores when no hospital data is found. Nothing here makes the button visible again.
        if (appointmentRecord.getLongitude() == 0 || appointmentRecord.getLatitude() == 0) {
            btnNavigation.setVisibility(View.INVISIBLE);
        }
        try {
            BitmapFactory.decodeResource(getResources(), R.mipmap.ic_app_logo);
            // The QR code encodes the patient identifier at 200dp converted to pixels. Encoding
            // errors are caught so the rest of the screen still shows.
            Bitmap QRcode = QRCodeEncoder.syncEncodeQRCode(appointmentRecord.getPatientIdentifier(), BGAQRCodeUtil.dp2px(this, 200), null);
            ivQRcode.setImageBitmap(QRcode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.btn_cancel_appointment
            , R.id.btn_navigation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel_appointment://取消
                // Taps while cancelling is not allowed are ignored without any message.
                if (isCanCancel) {
                    showDialog();
                }
                break;
            case R.id.btn_navigation:
                if (appointmentRecord == null) {
                    return;
                }
                // The coordinates are checked again here because an INVISIBLE button can still be
                // reached before updateUI has run.
                if (appointmentRecord.getLatitude() == 0 || appointmentRecord.getLongitude() == 0) {
                    ToastUtil.showLongToast("缺少经纬度信息，无法导航！");
                    return;
                }
                // An empty result means no supported map app was found, so the user is asked to
                // install one instead of being shown the chooser.
                String mapAppName = SystemUtils.getMapAppName(this);
                if (TextUtils.isEmpty(mapAppName)) {
                    ToastUtil.showLongToast("请先安装百度地图或高德地图！");
                    return;
                }
                SystemUtils.showChooseMapDialog(mapAppName, this, appointmentRecord.getLatitude(), appointmentRecord.getLongitude(), appointmentRecord.getHospitalName());
                break;
            default:
                break;
        }
    }

    //显示dialog
    private void showDialog() {
        // Builds a confirm dialog from a custom layout. The listeners are attached after show(),
        // and the dialog reference is final so both button callbacks can dismiss it. Only the
        // submit button sends the cancellation.
        final AlertDialog noticeDialog;
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.system_dialog, null);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        TextView tvTip = (TextView) v.findViewById(R.id.tv_tip);
        Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        Button btn_submit = (Button) v.findViewById(R.id.btn_submit);
        tvTitle.setText("");
        tvTip.setGravity(Gravity.CENTER);
        tvTip.setTextSize(20f);
        tvTip.setTextColor(Color.parseColor("#000000"));
        tvTip.setText("您确定取消本次预约挂号吗？");
        btn_submit.setText("确定");
        btn_cancel.setText("取消");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(v);
        noticeDialog = builder.create();
        noticeDialog.setCanceledOnTouchOutside(false);// 使除去区域外点击无效
        noticeDialog.show();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record's hospital name is passed as the hospitalCode argument. The dialog
                // closes at once, and the outcome arrives later through the request callback.
                processCancleAppiontment(appointmentRecord.getSerialNo(),appointmentRecord.getId(), appointmentRecord.getRemark(),appointmentRecord.getHospitalName());
                noticeDialog.dismiss();
            }
        });
    }

    /**
     * 取消预约
     */
    private void processCancleAppiontment(String regCacheID, String centerRecordId, String remark, String hospitalCode) {
        // Wraps the cancel parameters in a RequestEntity, which supplies the headers and body, and
        // posts them; the progress dialog stays up until one of the callbacks dismisses it.
        showProgressDialog("处理中", null, null);
        CancleAppiontmentParams cancleAppiontment = new CancleAppiontmentParams();
        cancleAppiontment.setRegCacheID(regCacheID);
        cancleAppiontment.setCenterRecordId(centerRecordId);//取消预约时，中心的记录Id
        // A null or empty remark is replaced with a default text, so the request never carries a
        // blank remark.
        remark=TextUtils.isEmpty(remark)?"用户取消预约操作":remark;
        cancleAppiontment.setRemark(remark);
        cancleAppiontment.setHospitalCode(hospitalCode);
        RequestEntity<CancleAppiontmentParams> params = new RequestEntity<>();
        params.setReqData(cancleAppiontment);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_HOSPITALREGISTERV1_2_CANCLEAPPIONTMENT.getUrl())
                .headers(params.getHeader())
                .content(params.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // The flag is reset on network failure, so a later exit does not report a
                        // cancellation.
                        isCancelOrder = false;
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> responseData, RequestCall call) {
                        dismissProgressDialog();
                        // On success the screen closes at once with the flag set; on a server-side
                        // failure the error message is shown and the screen stays open.
                        if (responseData.isOK()) {
                            isCancelOrder = true;
                            ReturnCallBack();
                        } else {
                            ToastUtil.showLongToast(responseData.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 根据记录Id请求详情记录数据
     */
    private void processGetRegisterRecord() {
        // Loads the record by replacing the {recordId} placeholder in the URL. The final params
        // object only supplies the headers.
        showProgressDialog("加载中", null, null);
        final RequestEntity<Object> params = new RequestEntity<>();
        OkHttpUtils.get()
                .url(Contants.APIURL.GET_HOSPITALREGISTERV1_2_LoadRegisterRecordById.getUrl().replace("{recordId}", recordId))
                .headers(params.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<AppointmentRecord>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<AppointmentRecord> responseData, RequestCall call) {
                        dismissProgressDialog();
                        if (responseData.isOK()) {
                            // The record is stored before the coordinate lookup so the callback
                            // can write into it. updateUI runs only from that callback, so the
                            // views stay unfilled until ManageHospitalData answers.
                            appointmentRecord = responseData.getRstData();
                            //获取医院经纬度
                            ManageHospitalData manageHospitalData = new ManageHospitalData(AppointmentHistoryDetailActivity.this, appointmentRecord.getHospitalName());
                            manageHospitalData.setManageHospitalDataInterface(new ManageHospitalData.ManageHospitalDataInterface() {
                                @Override
                                public void getHospitalData(HospitalBean hospitalBean) {
                                    // A null hospital gives 0 for both coordinates, which updateUI
                                    // and onClick treat as no location.
                                    double Latitude = hospitalBean == null ? 0 : hospitalBean.getLatitude();//纬度
                                    double Longitude = hospitalBean == null ? 0 : hospitalBean.getLongitude();//经度
                                    appointmentRecord.setLatitude(Latitude);
                                    appointmentRecord.setLongitude(Longitude);
                                    updateUI();
                                }
                            });
                        } else {
                            ToastUtil.showLongToast(responseData.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Always returns RESULT_OK; the caller tells the two outcomes apart only through the
     * isCancelOrder extra.
     */
    private void ReturnCallBack() {
        Intent intent = new Intent();
        intent.putExtra("isCancelOrder", isCancelOrder);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        ReturnCallBack();
    }
}
