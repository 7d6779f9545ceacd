/*
 * Shows a horizontal strip of bookable days and, below it, the doctors available on the selected
 * day. The day list is built once from the start date and day count passed in through the
 * arguments. Choosing a day, by tapping it or by the page becoming visible, asks the shared
 * AppointDataManager for that date's doctors. The answer comes back through processDoctors, a
 * callback registered in onActivityCreated and removed in onDestroy. Both lists share one click
 * handler: a day tap changes curPos, and a doctor tap uses curPos and the doctor to build
 * LoadScheduleParams and open the schedule list.
 */
package com.ralbedor.healthserviceresident.fragment.appointment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScheduleByDateFragment extends BasePagerFragment implements MultiItemTypeAdapter.OnItemClickListener, AppointDataManager.ProcessDoctorsCallback {

    /**
     * Argument keys written by newInstance and read back in onCreate, holding the start date, day
     * count and hospital code in that order.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String startTime;   //可预约起始日期 yyyy-MM-dd
    private int bookDays;       //可预约天数
    private String hospitalCode;

    private CommonAdapter adapter;
    private CommonAdapter adapterDate;
    /**
     * Typed as Object for the adapter, but every element is a ScheduleDoctor, and both convert and
     * onItemClick cast it back.
     */
    private ArrayList<Object> list_doctor=new ArrayList<>();
    private ArrayList<WeekDate> list_date=new ArrayList<>();
    /**
     * Index of the highlighted day in list_date; -1 means none is highlighted, so every tab draws
     * unchecked until a day is chosen or the page becomes visible.
     */
    private int curPos=-1;

    @BindView(R.id.recyclerview_date) RecyclerView mRecyclerViewDate;
    @BindView(R.id.recyclerview_doctor) RecyclerView mRecyclerView;
    @BindView(R.id.empty_view) TextView tvEmpty;
    @BindView(R.id.empty_view_linear)
    LinearLayout mEmptyView;

    /**
     * Storing the values as fragment arguments instead of fields lets the platform restore them
     * when it recreates the fragment.
     */
    public static ScheduleByDateFragment newInstance(String startTime, int bookDays, String hospitalCode) {
        ScheduleByDateFragment fragment = new ScheduleByDateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, startTime);
        args.putInt(ARG_PARAM2, bookDays);
        args.putString(ARG_PARAM3, hospitalCode);
        fragment.setArguments(args);
        return fragment;
    }

    public ScheduleByDateFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields stay null and 0.
        if (getArguments() != null) {
            startTime = getArguments().getString(ARG_PARAM1);
            bookDays = getArguments().getInt(ARG_PARAM2);
            hospitalCode = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_schedule_by_date, container, false);
        // Views must be bound before the init methods run, and initDateAdapter must precede
        // initDateData, because initDateData notifies adapterDate, which is null until then.
        ButterKnife.bind(this,view);
        initDateAdapter();
        initDoctorAdapter();
        initDateData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers for doctor lists; every result is delivered to processDoctors until the
        // matching removal in onDestroy.
        AppointDataManager.getInstance().addProcessDoctorsCallback(this);
    }

    /**
     * Can be called before onCreateView, when list_date is still empty and adapterDate is unset;
     * the size check skips that case. Each time the page becomes visible, the selection resets to
     * the first day and that day's doctors are requested.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && list_date.size()>0){
            curPos=0;
            adapterDate.notifyDataSetChanged();
            WeekDate weekDate=list_date.get(0);
            AppointDataManager.getInstance().notifyGetDoctors(weekDate.getCurTime());
        }
    }

    /**
     * Builds one WeekDate per bookable day, the i-th being startTime offset by i through
     * DateUtil.getBackOrAddDate; for example, bookDays 7 gives seven tabs for offsets 0 to 6.
     */
    private void initDateData(){
        list_date.clear();
        Calendar calendar=Calendar.getInstance();
        Date startDate=DateUtil.stringToDateYYYYMMDD(startTime);
        for (int i = 0; i < bookDays; i++) {
            String date=DateUtil.getBackOrAddDate(startDate,i);
            // The single Calendar is reset to each day before DateUtil.getWeek reads it, so each
            // label comes from its own date.
            calendar.setTime(DateUtil.stringToDateYYYYMMDD(date));
            WeekDate weekDate=new WeekDate();
            weekDate.setCurTime(date);
            weekDate.setShortDate(DateUtil.StrToStrFormat(date,"yyyy-MM-dd","MM-dd"));
            weekDate.setWeek(DateUtil.getWeek(calendar));
            list_date.add(weekDate);
        }
        adapterDate.notifyDataSetChanged();
    }

    private void initDateAdapter(){
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewDate.setLayoutManager(manager);
        RecycleViewDivider divider=new RecycleViewDivider(LinearLayoutManager.HORIZONTAL,
                DensityUtil.dip2px(getActivity(),1), getResources().getColor(R.color.color_green_bee7d5));
        // With setDrawLastLine(false), a 1dp divider is drawn between tabs but not after the last
        // one.
        divider.setDrawLastLine(false);
        mRecyclerViewDate.addItemDecoration(divider);
        adapterDate=new CommonAdapter<WeekDate>(getActivity(),R.layout.listitem_schedule_date,list_date) {
            @Override
            protected void convert(ViewHolder holder, WeekDate weekDate, final int pos) {
                holder.setText(R.id.tv_week,weekDate.getWeek());
                holder.setText(R.id.tv_date,weekDate.getShortDate());
                // The end tabs get their own left and right drawables, and middle tabs get plain
                // colours. When there is only one day, pos 0 matches first, so it takes the left
                // drawable.
                if(curPos==pos){
                    if(pos==0){
                        holder.setBackgroundRes(R.id.llty_schedule_date,R.drawable.shape_shedule_week_left_tab_checked_bg);
                    }else if(pos==list_date.size()-1){
                        holder.setBackgroundRes(R.id.llty_schedule_date,R.drawable.shape_shedule_week_right_tab_checked_bg);
                    }else{
                        holder.setBackgroundColor(R.id.llty_schedule_date,getResources().getColor(R.color.color_green_bee7d5));
                    }
                    holder.setTextColorRes(R.id.tv_week,R.color.color_black_434343);
                    holder.setTextColorRes(R.id.tv_date,R.color.color_black_434343);
                }else{
                    if(pos==0){
                        holder.setBackgroundRes(R.id.llty_schedule_date,R.drawable.shape_shedule_week_left_tab_unchecked_bg);
                    }else if(pos==list_date.size()-1){
                        holder.setBackgroundRes(R.id.llty_schedule_date,R.drawable.shape_shedule_week_right_tab_unchecked_bg);
                    }else{
                        holder.setBackgroundRes(R.id.llty_schedule_date,R.drawable.shape_shedule_week_middle_tab_unchecked_bg);
                    }
                    holder.setTextColorRes(R.id.tv_week,R.color.gray);
                    holder.setTextColorRes(R.id.tv_date,R.color.gray);
                }
            }
        };
        adapterDate.setOnItemClickListener(this);
        mRecyclerViewDate.setAdapter(adapterDate);
    }

    private void initDoctorAdapter(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a 0.5dp divider between doctor rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL,
                DensityUtil.dip2px(getActivity(),0.5f), getResources().getColor(R.color.color_gray_eeeeee)));
        adapter=new CommonAdapter<Object>(getActivity(),R.layout.listitem_schedule_doctor,list_doctor) {
            @Override
            protected void convert(ViewHolder holder, Object o, int pos) {
                ScheduleDoctor doctor=(ScheduleDoctor)o;
                ImageView iv_head=(ImageView)holder.getView(R.id.iv_doc_head);
                GlideUtil.load(R.drawable.doctor_head,R.drawable.doctor_head,
                        doctor.getPhotoAddr(),iv_head);
                holder.setText(R.id.tv_doc_name,doctor.getDOCT_NAME());
                holder.setText(R.id.tv_doc_degree,doctor.getDegree());
                // Only a type of exactly "1" shows the expert tag; the same test picks the clinic
                // title in onItemClick.
                if(!TextUtils.isEmpty(doctor.getType()) && doctor.getType().equals("1")){
                    holder.setVisible(R.id.tv_expert_tag,true);
                }else{
                    holder.setVisible(R.id.tv_expert_tag,false);
                }
                // The button is enabled only when the state equals this literal exactly; a null,
                // empty or any other state shows the other label and disables it.
                if(!TextUtils.isEmpty(doctor.getState()) && doctor.getState().equals("可预约")){
                    holder.setText(R.id.tv_appoint,"预约");
                    holder.getView(R.id.tv_appoint).setEnabled(true);
                }else{
                    holder.setText(R.id.tv_appoint,"约满");
                    holder.getView(R.id.tv_appoint).setEnabled(false);
                }

                // A null or empty score gives an empty builder, and the span step is skipped.
                // Otherwise only the first character is made bold at 15dp: for "4.8", the "4" is
                // styled and ".8" keeps the default style.
                SpannableStringBuilder builder=new SpannableStringBuilder(TextUtils.isEmpty(doctor.getEvaluateScore())?"":doctor.getEvaluateScore());
                if(builder.length()>0){
                    builder.setSpan(new StyleSpan(Typeface.BOLD),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new AbsoluteSizeSpan(15,true),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((TextView)holder.getView(R.id.tv_star)).setText(builder);

                holder.setText(R.id.tv_admission_amount,"接诊量 "+doctor.getAcceptCount());
                // A null speciality becomes "", and the prefix is added unless already present, so
                // an empty speciality shows the prefix alone.
                String speciality=doctor.getSPECIALITY()==null?"":doctor.getSPECIALITY();
                holder.setText(R.id.tv_doc_intro,speciality.startsWith("擅长")?
                        speciality : "擅长："+speciality);
            }
        };
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Both adapters call this one handler. Date rows are recognised by the clicked view's id
     * matching the date item's layout id, and any other click is treated as a doctor row, with pos
     * indexing list_doctor.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
        if(view.getId()==R.id.llty_schedule_date){
            // Stores the new selection and redraws every tab, so the old highlight is cleared,
            // before requesting the doctors for that date.
            curPos=pos;
            adapterDate.notifyDataSetChanged();
            WeekDate weekDate=list_date.get(pos);
            AppointDataManager.getInstance().notifyGetDoctors(weekDate.getCurTime());
        }else{
            // The doctor schedule is opened for the day currently highlighted, not for a day
            // stored with the doctor.
            WeekDate weekDate=list_date.get(curPos);
            ScheduleDoctor doctor=(ScheduleDoctor)list_doctor.get(pos);
            LoadScheduleParams params=new LoadScheduleParams();
            params.setDeptCode(doctor.getDEPT_CODE());
            params.setDeptName(doctor.getDEPT_NAME());
            params.setStartTime(startTime);
            params.setDoctorCode(doctor.getDOCT_CODE());
            params.setDoctorName(doctor.getDOCT_NAME());
            params.setSC_Date(weekDate.getCurTime());
            // The end is startTime offset by bookDays, one step past the last tab, which sits at
            // offset bookDays - 1.
            params.setEndTime(DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(startTime),bookDays));
            params.setHospitalCode(hospitalCode);
            String title="1".equals(doctor.getType())?"专家门诊":"普通门诊";
            List<String> sources = new ArrayList<>();
            sources.add("1");
            params.setSources(sources);
            AppointmentScheduleListActivity.start(getActivity(),params,title);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
        return false;
    }

    @Override
    public void processDoctors(List<ScheduleDoctor> doctorList) {
        // Results that arrive while this page is hidden are dropped and the current list is kept;
        // a fresh request goes out when setUserVisibleHint makes the page visible again.
        if (!getUserVisibleHint()) {
            return;
        }
        // The list is cleared first, so a null or empty result leaves no old doctors behind; the
        // adapter is notified in both branches so the cleared list is redrawn.
        list_doctor.clear();
        if(doctorList!=null && doctorList.size()!=0){
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            list_doctor.addAll(doctorList);
            adapter.notifyDataSetChanged();
        }else{
            showEmpty();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Swaps the list for the empty message view; the non-empty branch of processDoctors swaps them
     * back.
     */
    private void showEmpty() {
        tvEmpty.setText(R.string.no_schedule_doctor_data_by_date);
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so the manager no longer calls back
        // into this fragment once it is destroyed.
        AppointDataManager.getInstance().removeProcessDoctorsCallback(this);
    }

    /**
     * One day tab, holding that date as a weekday label, a short MM-dd label and the full
     * yyyy-MM-dd value used in requests.
     */
    public static class WeekDate{
        private String week;            //星期
        private String shortDate;       //MM-dd
        private String curTime;         //yyyy-MM-dd

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getShortDate() {
            return shortDate;
        }

        public void setShortDate(String shortDate) {
            this.shortDate = shortDate;
        }

        public String getCurTime() {
            return curTime;
        }

        public void setCurTime(String curTime) {
            this.curTime = curTime;
        }
    }
}
