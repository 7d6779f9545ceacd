/*
 * Shows the doctors that can be booked for online appointments and opens a doctor's schedule when
 * a row is tapped. Doctor data comes from the AppointDataManager singleton. The fragment registers
 * as its doctors callback in onActivityCreated and unregisters in onDestroy. Each time the page
 * becomes visible it asks the manager to notify doctors, and processDoctors then refills
 * list_doctor, which the adapter reads directly. A row tap combines the tapped doctor with the
 * start date, hospital code and day span taken from the fragment arguments, and passes them to
 * AppointmentScheduleListActivity.
 */
package com.ralbedor.healthserviceresident.fragment.appointment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.appointment.AppointmentScheduleListActivity;
import com.ralbedor.healthserviceresident.fragment.BasePagerFragment;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.AppointDataManager;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.GlideUtil;
import com.ralbedor.healthserviceresident.vo.appointment.LoadScheduleParams;
import com.ralbedor.healthserviceresident.vo.appointment.ScheduleDoctor;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线预约-选医生列表
 */

public class ScheduleDoctorListFragment extends BasePagerFragment implements
        MultiItemTypeAdapter.OnItemClickListener, AppointDataManager.ProcessDoctorsCallback {

    @BindView(R.id.recyclerview_doctor)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view_linear)
    LinearLayout mEmptyView;
    @BindView(R.id.empty_view)
    TextView tvEmpty;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private CommonAdapter adapter;
    /**
     * Backing list shared by reference with the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<Object> list_doctor = new ArrayList<>();
    /**
     * Kept as a YYYYMMDD date string, because onItemClick parses it with stringToDateYYYYMMDD.
     */
    private String startTime;
    private String endTime;
    private String hospitalCode;
    /**
     * Number of days added to startTime to get the schedule's end date.
     */
    private int bookDays;

    /**
     * Packs the start date (param1), hospital code (param2) and day span (param3) into the
     * arguments bundle that onCreate reads back.
     */
    public static ScheduleDoctorListFragment newInstance(String param1, String param2, int param3) {
        ScheduleDoctorListFragment fragment = new ScheduleDoctorListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields keep their defaults: null strings and zero days.
        if (getArguments() != null) {
            startTime = getArguments().getString(ARG_PARAM1);
            hospitalCode = getArguments().getString(ARG_PARAM2);
            bookDays= getArguments().getInt(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_doctor_list, container, false);
        ButterKnife.bind(this, view);
        initAdapter();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppointDataManager.getInstance().addProcessDoctorsCallback(this);
    }

    /**
     * Doctor loading is driven by page visibility, so a page that is never shown never triggers a
     * fetch.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AppointDataManager.getInstance().notifyGetDoctors(null);
        }
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL,
                DensityUtil.dip2px(getActivity(), 0.5f), getResources().getColor(R.color
                .color_gray_eeeeee)));
        adapter = new CommonAdapter<Object>(getActivity(), R.layout.listitem_schedule_doctor,
                list_doctor) {
            // Binds one ScheduleDoctor row; items are cast without a check, so list_doctor must
            // hold only ScheduleDoctor objects.
            @Override
            protected void convert(ViewHolder viewHolder, Object item, int position) {
                ScheduleDoctor doctor = (ScheduleDoctor) item;
                ImageView iv_image = (ImageView) viewHolder.getView(R.id.iv_doc_head);
                GlideUtil.load(R.drawable.doctor_head, R.drawable.doctor_head, doctor
                        .getPhotoAddr(), iv_image);
                viewHolder.setText(R.id.tv_doc_name, doctor.getDOCT_NAME());
                viewHolder.setText(R.id.tv_doc_degree, doctor.getDegree());//医生级别
                // Only type "1" shows the expert tag; null, empty or any other value hides it.
                if (!TextUtils.isEmpty(doctor.getType()) && doctor.getType().equals("1")) {
                    viewHolder.setVisible(R.id.tv_expert_tag,true);
                } else {
                    viewHolder.setVisible(R.id.tv_expert_tag,false);
                }
                // The button is enabled only when the state text equals "可预约" exactly; any other
                // value, including null, shows "约满" and disables it.
                if (!TextUtils.isEmpty(doctor.getState()) && doctor.getState().equals("可预约")) {

                    viewHolder.setText(R.id.tv_appoint, "预约");
                    viewHolder.getView(R.id.tv_appoint).setEnabled(true);


                } else {
                    viewHolder.setText(R.id.tv_appoint, "约满");
                    viewHolder.getView(R.id.tv_appoint).setEnabled(false);

                }
                SpannableStringBuilder ssb = new SpannableStringBuilder(TextUtils.isEmpty(doctor.getEvaluateScore()) ? "" : doctor.getEvaluateScore());
                // Only the first character of the score gets bold and 15dp styling, so "4.8" shows
                // a large bold "4" followed by ".8" at the default size. The length check skips
                // styling for an empty score, where setSpan(0, 1) would be out of range.
                if (ssb.length() > 0) {
                    StyleSpan span = new StyleSpan(Typeface.BOLD);
                    ssb.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(15, true);
                    ssb.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((TextView) viewHolder.getView(R.id.tv_star)).setText(ssb);//医生评分
                viewHolder.setText(R.id.tv_admission_amount,"接诊量 "+doctor.getAcceptCount());//接诊量
                String speciality=doctor.getSPECIALITY()==null?"":doctor.getSPECIALITY();
                // Adds the prefix "擅长：" unless the text already starts with it, so "外科" becomes
                // "擅长：外科" and a null speciality shows just "擅长：".
                speciality=speciality.startsWith("擅长")?speciality:"擅长："+speciality;
                viewHolder.setText(R.id.tv_doc_intro, speciality);//擅长

            }
        };
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        ScheduleDoctor doctor = (ScheduleDoctor) list_doctor.get(position);
        String doctor_code = doctor.getDOCT_CODE();
        LoadScheduleParams params = new LoadScheduleParams();
        params.setDeptCode(doctor.getDEPT_CODE());
        params.setDeptName(doctor.getDEPT_NAME());
        params.setStartTime(startTime);
        params.setDoctorCode(doctor_code);
        params.setDoctorName(doctor.getDOCT_NAME());
        List<String> list=new ArrayList<String>();
        list.add("1");
        params.setSources(list);
        // The end date is startTime shifted by bookDays. It is computed on every tap and stored in
        // the endTime field.
        endTime=DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(startTime), bookDays );
        params.setEndTime(endTime);
        params.setHospitalCode(hospitalCode);
        // Uses the same type "1" test as the expert tag to choose between the expert-clinic and
        // general-clinic titles.
        String title="1".equals(doctor.getType())?"专家门诊":"普通门诊";
        AppointmentScheduleListActivity.start(getActivity(), params, title);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * Runs when the manager delivers doctors. A page that is not on screen ignores the delivery,
     * so only the visible page changes its list.
     */
    @Override
    public void processDoctors(List<ScheduleDoctor> list) {
        if (!getUserVisibleHint()) {
            return;
        }
        // The list is cleared before the empty check, so a null or empty delivery removes the
        // previous rows as well as showing the empty view.
        list_doctor.clear();
        if (list == null || list.size() == 0) {
            showEmpty();
            adapter.notifyDataSetChanged();
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        list_doctor.addAll(list);
        adapter.notifyDataSetChanged();
    }
    private void showEmpty() {
        tvEmpty.setText(R.string.no_schedule_doctor_data);
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppointDataManager.getInstance().removeProcessDoctorsCallback(this);
    }

}
