/*
 * Shows the doctors of one hospital sub-department for appointment booking, in two tabs: one by
 * doctor and one by date. The launch intent supplies the hospital and sub-department, from which
 * parseIntent works out a booking window; initPagerAdapter then builds both tab fragments from
 * that window, so parseIntent must run first. Between onCreate and onDestroy the activity is
 * registered with the AppointDataManager singleton as its doctor-fetching callback. Each
 * callGetDoctors posts a request and returns the resulting doctor list, or null on a failed reply,
 * through notifyProcessDoctors.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.CommonActivity;
import com.ralbedor.healthserviceresident.adapter.MyFragmentPageAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.fragment.appointment.ScheduleByDateFragment;
import com.ralbedor.healthserviceresident.fragment.appointment.ScheduleDoctorListFragment;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.AppointDataManager;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.TabLayoutUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.GetDoctorParams;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.ralbedor.healthserviceresident.vo.appointment.ScheduleDepartment;
import com.ralbedor.healthserviceresident.vo.appointment.ScheduleDoctor;
import com.ralbedor.healthserviceresident.widget.popwindow.OrderDetailNoticeDialog;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

public class AppointmentDoctorListActivity extends CommonActivity implements AppointDataManager.GetDoctorsCallback {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private MyFragmentPageAdapter pagerAdapter;

    /**
     * LinkedHashMap keeps insertion order, so the tabs appear in the order they are put: the
     * doctor tab first, then the date tab.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();

    private HospitalBean hospitalBean;

    private ScheduleDepartment.SubDepartment subDepartment;

    private Fragment scheduleDoctorListFragment;
    private Fragment scheduleByDateFragment;
    /**
     * startTime and endTime hold the booking window set in parseIntent; both stay null when the
     * intent carries no hospital.
     */
    private String startTime;
    private String endTime;

    /**
     * The extra keys "data" and "account" must match the keys read back in parseIntent.
     */
    public static void startActivity(Context context, HospitalBean hospitalBean, ScheduleDepartment.SubDepartment department) {
        Intent intent = new Intent(context, AppointmentDoctorListActivity.class);
        intent.putExtra("data", hospitalBean);
        intent.putExtra("account", department);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    /**
     * Guards against showing the notice again, because onResume runs every time the activity
     * returns to the foreground.
     */
    private boolean isNoticeShow = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_doctor_list);
        // Binding must come before parseIntent, which writes into toolbarTitle.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        parseIntent();
        initPagerAdapter();
        AppointDataManager.getInstance().addGetDoctorsCallback(this);
    }

    private void parseIntent(){
        Intent intent = getIntent();
        if(intent==null){
            return;
        }
        hospitalBean = (HospitalBean) intent.getSerializableExtra("data");
        if(hospitalBean!=null) {
            startTime = DateUtil.getNowDateYYYYMMDDString();
            // When the hospital does not allow same-day booking, the window starts tomorrow
            // instead of today.
            if(!hospitalBean.isCanBookToday()){
                startTime = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(startTime),1);
            }
            // The end is bookDays days after the start. For example, with bookDays 7 and no
            // same-day booking, the window runs from tomorrow to eight days from today.
            endTime = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(startTime), hospitalBean.getBookDays());
        }

        subDepartment = (ScheduleDepartment.SubDepartment) intent.getSerializableExtra("account");
        if (subDepartment == null) {
            return;
        }

        // The title starts as the bare department name; a successful doctor fetch may append a
        // count to it.
        toolbarTitle.setText(subDepartment.getDEPT_NAME());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is shown only when the department has non-empty order details and the dialog
        // has not been shown before.
        if (!StringUtil.isEmpty(subDepartment.getOrderDetail()) && !isNoticeShow) {
        final OrderDetailNoticeDialog userNoticeDialog = new OrderDetailNoticeDialog(this, subDepartment.getOrderDetail());
        userNoticeDialog.backgroundAlpha(0.5f);
        userNoticeDialog.setiOrderDetailNoticeDialog(new OrderDetailNoticeDialog.IOrderDetailNoticeDialog() {
            @Override
            public void submitClick() {

            }
        });

            // The flag is set before the delayed show, so a second onResume inside the delay
            // cannot queue another dialog.
            isNoticeShow = true;
            final View mView = getWindow().getDecorView();
        try {

            // Posting to the decor view with a 500 ms delay defers the show until after the
            // current resume pass; the dialog is centred on that view with zero offsets.
            mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    userNoticeDialog.showAtLocation(mView, Gravity.CENTER,0,0);
                }
            },500);
        }catch (Exception e){
            e.printStackTrace();
        }
        }
    }

    private void initPagerAdapter(){
        // The two factories take their arguments in different orders: start, hospital name, days
        // for the doctor tab, and start, days, hospital name for the date tab.
        scheduleDoctorListFragment = ScheduleDoctorListFragment.newInstance(startTime,hospitalBean.getName(),hospitalBean.getBookDays());
        scheduleByDateFragment = ScheduleByDateFragment.newInstance(startTime,hospitalBean.getBookDays(),hospitalBean.getName());
        titleFragmentMap.put("按医生预约",scheduleDoctorListFragment);
        titleFragmentMap.put("按日期预约",scheduleByDateFragment);
        pagerAdapter = new MyFragmentPageAdapter(getSupportFragmentManager(),titleFragmentMap);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Posting to tabLayout runs the width adjustment after the tab views exist, which
        // setupWithViewPager only arranges.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(AppointmentDoctorListActivity.this,tabLayout,40,40);
            }
        });
    }

    private void processGetDoctors(GetDoctorParams params){
        // Both the error and the response callback dismiss this dialog.
        showProgressDialog("处理中",null,null);
        RequestEntity<GetDoctorParams> entity = new RequestEntity<>();
        entity.setReqData(params);
        String url = Contants.APIURL.POST_HOSPITALREGISTERV1_2_GETDOCTORS.getUrl();
        OkHttpUtils.postString().url(url).headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<ScheduleDoctor>>>(){
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On a network error only a toast is shown; notifyProcessDoctors is not
                        // called.
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<ScheduleDoctor>> listResponseEntity, RequestCall requestCall) {
                        dismissProgressDialog();
                        if(listResponseEntity.isOK()){
                            // A count is appended only for a non-empty list; for example, three
                            // doctors give "Department(3)". An empty list leaves the title as it
                            // was.
                            if(listResponseEntity.getRstData()!=null && listResponseEntity.getRstData().size()>0) {
                                toolbarTitle.setText(subDepartment.getDEPT_NAME() + "(" + listResponseEntity.getRstData().size() + ")");
                            }
                            AppointDataManager.getInstance().notifyProcessDoctors(listResponseEntity.getRstData());
                        }else{
                            // A failed reply sends null to the manager and shows the server's
                            // error message.
                            AppointDataManager.getInstance().notifyProcessDoctors(null);
                            ToastUtil.showLongToast(listResponseEntity.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void callGetDoctors(String startTime) {
        // An empty or null argument asks for the whole booking window. A given date asks for one
        // day, from that date to the next.
        String start;
        String end;
        if(TextUtils.isEmpty(startTime)){
            start = this.startTime;
            end = this.endTime;
        }else{
            start = startTime;
            end = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(start),1);
        }
        GetDoctorParams doctorParams = new GetDoctorParams();
        // The hospital code field is filled from the hospital bean's name.
        doctorParams.setHospitalCode(hospitalBean.getName());
        doctorParams.setDeptCode(subDepartment.getDEPT_CODE());
        doctorParams.setStartTime(start);
        doctorParams.setEndTime(end);
        List<String> sources = new ArrayList<>();
        sources.add("1");
        doctorParams.setSources(sources);
        processGetDoctors(doctorParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the singleton from keeping a reference to this destroyed activity
        // and calling back into it.
        AppointDataManager.getInstance().removeGetDoctorsCallback(this);
    }
}
