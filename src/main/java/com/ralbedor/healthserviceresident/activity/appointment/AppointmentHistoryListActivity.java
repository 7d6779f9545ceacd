/*
 * Shows the signed-in user's appointment records as a paged pull-to-refresh list, fetched 10 rows
 * at a time from the register-record endpoint. processGetRegisterRecord sends the request for the
 * current page, and the callback hands rows to processDataAfterLoad, which appends them to
 * list_appointment and toggles between the list and the empty view. Pulling down clears the list
 * and restarts at page 1; pulling up asks for the next page, and a failure steps page back.
 * Tapping a row opens its detail screen for a result that can mark the row cancelled, and the
 * adapter's follow-up button opens the schedule list for the same doctor.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.adapter.AppointmentHistoryAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.ManageHospitalData;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.AppointmentRecord;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.ralbedor.healthserviceresident.vo.appointment.LoadScheduleParams;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AppointmentHistoryListActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.refresh_listView)
    PullToRefreshListView       mPullRefreshListView;
    @BindView(R.id.empty_view)
    TextView                    emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout                emptyViewLinear;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    /**
     * Shared by the adapter and the paging code: rows from each page are appended here, and only a
     * pull-down clears it.
     */
    private ArrayList<AppointmentRecord> list_appointment = new ArrayList<>();
    private AppointmentHistoryAdapter appointmentHistoryAdapter;
    /**
     * num is the page size and page is 1-based; both are substituted into the {row} and {page}
     * placeholders of the request URL.
     */
    private int         num             = 10;
    private int         page            = 1;
    /**
     * Only the very first request shows a blocking progress dialog; both refresh handlers set this
     * to false, so later loads rely on the pull-to-refresh indicator.
     */
    private boolean     isFirstLoad     = true;
    private boolean     isCancelOrder   = false;
    public  static final int HISTORY_DETAIL = 0X101;
    /**
     * The list index of the last tapped row, kept so onActivityResult can update that same record
     * after the detail screen returns.
     */
    private int selectPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_history_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.appointment_history);

        // The adapter must exist before the first request, because the response path calls
        // notifyDataSetChanged on it.
        initAdapter();
        processGetRegisterRecord();
    }

    private void initAdapter() {
        appointmentHistoryAdapter = new AppointmentHistoryAdapter(this, list_appointment);
        appointmentHistoryAdapter.setAdapterInterface(new AppointmentHistoryAdapter.AdapterInterface() {
            @Override
            public void tv_FZYYOnClick(int position) {
                // Captured as final so the asynchronous hospital-data callback below still uses
                // this record.
                final AppointmentRecord appointmentRecord = list_appointment.get(position);
                // Records whose spelling equals this exact value get a toast instead of a
                // follow-up booking, and nothing else happens.
                if (appointmentRecord.getSpelling().equals("WXDYRMYY**AP&&DP@@LL**PL")) {
                    ToastUtil.showShortToast("北辰市人民医院暂不支持复诊预约");
                    return;
                }
                // Looks up the hospital by the record's hospital name and reports it through the
                // callback; a null result means nothing is opened.
                ManageHospitalData manageHospitalData = new ManageHospitalData(AppointmentHistoryListActivity.this, list_appointment.get(position).getHospitalName());
                manageHospitalData.setManageHospitalDataInterface(new ManageHospitalData.ManageHospitalDataInterface() {
                    @Override
                    public void getHospitalData(HospitalBean hospitalBean) {
                        if (hospitalBean == null) {
                            return;
                        }
                        String nowDate = DateUtil.getNowDateYYYYMMDDString();
                        // Example: with canBookToday false and bookDays 7, the start date becomes
                        // tomorrow and the end date is start plus 8 days, i.e. today plus 9.
                        if (!hospitalBean.isCanBookToday()) {//不能预约当天号时从次日开始
                            nowDate = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(nowDate), 1);
                        }
                        String endDate = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(nowDate), (hospitalBean.getBookDays() + 1));
                        LoadScheduleParams loadScheduleParams = new LoadScheduleParams();
                        loadScheduleParams.setDeptCode(appointmentRecord.getDepartmentId());
                        loadScheduleParams.setDeptName(appointmentRecord.getDepartmentName());
                        loadScheduleParams.setStartTime(nowDate);
                        loadScheduleParams.setDoctorCode(appointmentRecord.getDoctorId());
                        loadScheduleParams.setDoctorName(appointmentRecord.getDoctorName());
                        loadScheduleParams.setEndTime(endDate);
                        loadScheduleParams.setHospitalCode(appointmentRecord.getHospitalId());
                        // The schedule query is sent with a single source value of "1".
                        List<String> sources = new ArrayList<>();
                        sources.add("1");
                        loadScheduleParams.setSources(sources);

                        AppointmentScheduleListActivity.start(AppointmentHistoryListActivity.this, loadScheduleParams, appointmentRecord.getRegisterType());
                    }
                });
            }
        });
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnItemClickListener(this);
        mPullRefreshListView.setAdapter(appointmentHistoryAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked position is one more than the list index, so one is subtracted before
        // reading list_appointment.
        selectPosition = i -1;
        AppointmentHistoryDetailActivity.startForResult(this,list_appointment.get(selectPosition).getId(),HISTORY_DETAIL);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        Log.e("TAG", "onPullDownToRefresh");
        // The list is cleared and the adapter told at once so old rows are not shown while page 1
        // is fetched again.
        list_appointment.clear();
        appointmentHistoryAdapter.notifyDataSetChanged();
        page = 1;
        isFirstLoad = false;
        processGetRegisterRecord();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        Log.e("TAG", "onPullUpToRefresh");
        // page is advanced before the request; the error paths below step it back so the next
        // pull-up retries the same page.
        page++;
        isFirstLoad = false;
        processGetRegisterRecord();
    }

    private void processGetRegisterRecord() {
        if (isFirstLoad){
            showProgressDialog("加载中",null,null);
        }
        RequestEntity requestEntity = new RequestEntity();
        // Example: with page 2 and num 10, {page} becomes "2" and {row} becomes "10" in the
        // endpoint URL.
        OkHttpUtils.get().url(Contants.APIURL.GET_HOSPITALREGISTERV1_2_GETREGISTERRECORD.getUrl().replace("{page}", page + "").replace("{row}", num + "")).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<List<AppointmentRecord>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                if (isFirstLoad){
                    dismissProgressDialog();
                }
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                mPullRefreshListView.onRefreshComplete();
                // Undo the pull-up's increment so that a failed page is fetched again next time;
                // page never drops below 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(ResponseEntity<List<AppointmentRecord>> entity, RequestCall requestCall) {
                if (isFirstLoad) {
                    dismissProgressDialog();
                }
                if (entity.isOK()) {
                    processDataAfterLoad(entity.getRstData());
                } else {
                    mPullRefreshListView.onRefreshComplete();
                    // A failed later page only rolls back the page number and keeps the rows
                    // already shown; only a failed first page switches to the empty view.
                    if (page > 1) {
                        page--;
                        return;
                    }
                    mPullRefreshListView.setVisibility(View.INVISIBLE);
                    emptyViewLinear.setVisibility(View.VISIBLE);
                    ivEmpty.setImageResource(R.drawable.no_appoint);
                    emptyView.setText(R.string.empty_appointment_history);
                }
            }
        });
    }

    private void processDataAfterLoad(List<AppointmentRecord> rstData) {
        mPullRefreshListView.onRefreshComplete();
        // A null payload just ends the refresh animation and leaves the list unchanged.
        if (rstData == null) {
            return;
        }
        list_appointment.addAll(rstData);
        // The list can be empty here only when nothing has been loaded yet, so this shows the
        // empty-history view.
        if (list_appointment.size() == 0) {
            mPullRefreshListView.setVisibility(View.INVISIBLE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.drawable.no_appoint);
            emptyView.setText(R.string.empty_appointment_history);
        } else {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.INVISIBLE);
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            // Example: page 3 returning 4 rows (fewer than 10) switches to pull-from-start only,
            // which stops further pull-ups; a short first page keeps both directions.
            if (rstData.size() < num && page != 1) {
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                ToastUtil.showShortToast("没有更多数据了");
            }
            appointmentHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode!=RESULT_OK){
            return;
        }
        switch (requestCode){
            case HISTORY_DETAIL:{
                // The detail screen reports a cancellation through this extra; the record at
                // selectPosition is then marked cancelled in place instead of reloading the list.
                isCancelOrder = data.getBooleanExtra("isCancelOrder",false);
                if (isCancelOrder){
                    try {
                        list_appointment.get(selectPosition).setCancelled(true);
                        appointmentHistoryAdapter.notifyDataSetChanged();
                        isCancelOrder = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
