/*
 * Shows the bookable schedule slots for one department or doctor and starts a booking from a
 * chosen slot. The screen is launched through start with the load parameters and a register type.
 * onCreate reads these into createAppiontmentParams, builds two lists on the same adapter class,
 * then posts the load request. The response is sorted by date into the full list, and the entries
 * for one day are copied into the partial list. The toggle shows or hides the full list. Clicking
 * an open slot adds its details to createAppiontmentParams and opens AppointmentInfoActivity.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.CreateAppiontmentParams;
import com.ralbedor.healthserviceresident.vo.appointment.LoadScheduleBean;
import com.ralbedor.healthserviceresident.vo.appointment.LoadScheduleParams;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 排班的列表
 */
public class AppointmentScheduleListActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener{

    @BindView(R.id.recyclerview_schedule_part)
    RecyclerView mRecyclerViewPart;
    @BindView(R.id.recyclerview_schedule_all)
    RecyclerView mRecyclerViewAll;
    @BindView(R.id.tv_loadMore)
    TextView tvShowOrHideAll;
    /**
     * Both adapters are MyCommonAdapter instances; adapterPart tags its rows so onItemClick can
     * tell which list was clicked.
     */
    private CommonAdapter adapterPart;
    private CommonAdapter adapterAll;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.item_title)
    TextView tvTitle;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ll_linear)
    LinearLayout llLinear;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;

    /**
     * Every schedule returned by the server, sorted by date; it is the backing list of adapterAll
     * and is refilled in place, so the adapter keeps the same list object.
     */
    private ArrayList<LoadScheduleBean> arrayListAll = new ArrayList<>();
    /**
     * The subset of arrayListAll on a single day, filled in processScheduleData and backing
     * adapterPart.
     */
    private ArrayList<LoadScheduleBean> arrayListPart = new ArrayList<>();
    private LoadScheduleParams loadScheduleParams;
    /**
     * The booking request, built up in two steps: department, doctor and register type in
     * parseIntent, then slot details in onItemClick each time a slot is picked.
     */
    private CreateAppiontmentParams createAppiontmentParams = new CreateAppiontmentParams();
    private String RegisterType;//给上个页面传过来的

    /**
     * 界面启动
     *
     * @param activity
     */
    public static void start(final Activity activity,LoadScheduleParams loadScheduleParams,String RegisterType) {

        // The extras keys "data" and "data2" must match the ones read back in parseIntent.
        Intent intent = new Intent(activity, AppointmentScheduleListActivity.class);
        intent.putExtra("data",loadScheduleParams);
        intent.putExtra("data2",RegisterType);
        // SINGLE_TOP stops a second copy of this screen being stacked when it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_department_detail_list);
        // Views must be bound before parseIntent runs, because parseIntent writes the toolbar
        // title.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        tvTitle.setText("排班信息");
        // Order matters: parseIntent sets loadScheduleParams, which processLoadSchedule sends and
        // processScheduleData reads, and the adapters must exist before any response can notify
        // them.
        parseIntent();
        initPartAdapter();
        initAllAdapter();
        processLoadSchedule(loadScheduleParams);

    }

    /**
     * Copies the launch parameters into the toolbar title and into createAppiontmentParams; if
     * there is no intent or no params, nothing is set.
     */
    private void parseIntent() {
        Intent intent=getIntent();
        if (intent==null){
            return;
        }
        loadScheduleParams = (LoadScheduleParams) intent.getSerializableExtra("data");
        RegisterType=intent.getStringExtra("data2");
        if (loadScheduleParams!=null){
            // With an empty doctor name the title is just the department; otherwise it is
            // "department-doctor".
            if(loadScheduleParams.getDoctorName().equals("")){
                toolbarTitle.setText(loadScheduleParams.getDeptName());
            }else{
                toolbarTitle.setText(loadScheduleParams.getDeptName()+"-"+loadScheduleParams.getDoctorName());
            }
            createAppiontmentParams.setHospitalCode(loadScheduleParams.getHospitalCode());
            createAppiontmentParams.setDepartName(loadScheduleParams.getDeptName());
            createAppiontmentParams.setDepartmentId(loadScheduleParams.getDeptCode());
            createAppiontmentParams.setDoctorName(loadScheduleParams.getDoctorName());
            createAppiontmentParams.setDoctorId(loadScheduleParams.getDoctorCode());
            // Any register type text containing the expert marker maps to expert clinic;
            // everything else, including null or empty, maps to general clinic.
            if (!TextUtils.isEmpty(RegisterType)&&RegisterType.contains("专家")){
                createAppiontmentParams.setRegisterType("专家门诊");
            }else {
                createAppiontmentParams.setRegisterType("普通门诊");
            }

        }
    }

    /**
     * Sets up the one-day list; passing true makes its rows carry the "partItem" tag.
     */
    private void initPartAdapter(){
        mRecyclerViewPart.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewPart.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL));
        adapterPart=new MyCommonAdapter(this, R.layout.item_schedule, arrayListPart,true);
        adapterPart.setOnItemClickListener(this);
        mRecyclerViewPart.setAdapter(adapterPart);
    }

    private void initAllAdapter(){
        mRecyclerViewAll.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewAll.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL));
       // The full list passes false, so its rows get no tag and onItemClick reads them from
       // arrayListAll.
       adapterAll=new MyCommonAdapter(this, R.layout.item_schedule, arrayListAll,false);
        adapterAll.setOnItemClickListener(this);
        mRecyclerViewAll.setAdapter(adapterAll);
    }

    @OnClick({R.id.tv_loadMore})
    public void onClick(View v) {
        if (v.getId()==R.id.tv_loadMore){
            // The button label holds the state: if it does not already read the hide text, the
            // full list is shown and the label switches to hide; otherwise the list is hidden and
            // the label switches back.
            if (!tvShowOrHideAll.getText().toString().equals("隐藏全部排班")){
                tvShowOrHideAll.setText("隐藏全部排班");
                mRecyclerViewAll.setVisibility(View.VISIBLE);
            }else {
                tvShowOrHideAll.setText("显示全部排班");
                mRecyclerViewAll.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        LoadScheduleBean loadScheduleBean;
        // A row tagged "partItem" comes from the one-day list, so the position is looked up in
        // arrayListPart; an untagged row is looked up in arrayListAll.
        if(view.getTag()!=null&&view.getTag().toString().equals("partItem")){
            loadScheduleBean= arrayListPart.get(position);
        }else {
            loadScheduleBean = arrayListAll.get(position);
        }

        // A stopped slot is labelled by dealWithOrderView and cannot be booked, so the click is
        // ignored.
        if (!loadScheduleBean.isSC_Enable()){//先判断是不是停诊，
            return;
        }
        // Remaining places are total minus current; for example total 20 and current 20 leaves 0,
        // so the slot is full and nothing opens.
        if (loadScheduleBean.getSC_Total() - loadScheduleBean.getSC_Current() == 0) {//是否约满
            return;
        }
        // Builds the same "date weekday(noon)" text that the list row shows, so the next screen
        // shows the slot as the user saw it.
        String week = DateUtil.getWeek(loadScheduleBean.getSC_Date(), "yyyy-MM-dd");
        StringBuilder sb=new StringBuilder();
        sb.append(loadScheduleBean.getSC_Date()+" ").append(week+"(").append(loadScheduleBean.getSC_NoonName()+")");
        String dateWeekNoon = sb.toString();
        // These fields are overwritten on every click, so the shared params object always holds
        // the slot picked last.
        createAppiontmentParams.setScheduleID(loadScheduleBean.getScheduleID());
        createAppiontmentParams.setScDate(loadScheduleBean.getSC_Date());
        createAppiontmentParams.setDate_Week_Noon(dateWeekNoon);
        createAppiontmentParams.setGHF(loadScheduleBean.getSC_Price()+"");
        createAppiontmentParams.setSource(loadScheduleBean.getSC_Source());
        AppointmentInfoActivity.startActivity(this, createAppiontmentParams);

    }

    /**
     * 加载排班
     * @param loadScheduleParams
     */
    private void processLoadSchedule(final LoadScheduleParams loadScheduleParams) {
        // The dialog is dismissed in both onError and onResponse, so it cannot stay open once the
        // request finishes.
        showProgressDialog("处理中", null, null);
        // request
        RequestEntity<LoadScheduleParams> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(loadScheduleParams);
        // Posts the params wrapped in a RequestEntity, which supplies the headers and body; the
        // reply is parsed as a list of LoadScheduleBean.
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_HOSPITALREGISTERV1_2_LOADSCHEDULE.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build().execute(new JsonCallBack<ResponseEntity<List<LoadScheduleBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<List<LoadScheduleBean>> response, RequestCall requestCall) {
                dismissProgressDialog();
                // Only a reply marked OK reaches processScheduleData; otherwise the server's error
                // message is shown and the lists stay as they were.
                if(response.isOK()){
                    processScheduleData(response.getRstData());
                }else{
                    ToastUtil.showToast(response.getErrorMsg(),0);
                }
            }
        });
    }

    /**
     * 处理返回的排版的数据
     * @param list
     */
    private void processScheduleData(List<LoadScheduleBean> list){
        // Both lists are cleared first, so a new result always replaces the old one instead of
        // adding to it.
        arrayListPart.clear();
        arrayListAll.clear();
        // A null or empty result hides the list area and shows the empty message; the adapters are
        // still notified because their lists were just cleared.
        if (list == null || list.size() == 0) {
            llLinear.setVisibility(View.GONE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_appointment_schedule);
            adapterPart.notifyDataSetChanged();
            adapterAll.notifyDataSetChanged();
        } else {
            arrayListAll.addAll(list);
            MyComparator comparator=new MyComparator();
            Collections.sort(arrayListAll,comparator);//首先进行排序

            String sc_date="";
            // When no date was passed in, the earliest date after sorting is used, so the partial
            // list shows the first day that has schedules.
            if (TextUtils.isEmpty(loadScheduleParams.getSC_Date())){//如果传过来的日期是空的，就显示第一天的数据
                sc_date=DateUtil.stringToStringYYYYMMDD(arrayListAll.get(0).getSC_Date());
            }else {
                sc_date=DateUtil.stringToStringYYYYMMDD(loadScheduleParams.getSC_Date());
            }

            // Matching uses contains on the raw date string, so every session on the chosen day,
            // such as morning and afternoon, goes into arrayListPart in sorted order.
            for (LoadScheduleBean loadScheduleBean : arrayListAll) {
                if (loadScheduleBean.getSC_Date().contains(sc_date)) {
                    arrayListPart.add(loadScheduleBean);
                }
            }

            llLinear.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the empty view's space in the layout while hiding
            // it.
            emptyViewLinear.setVisibility(View.INVISIBLE);
            adapterPart.notifyDataSetChanged();
            adapterAll.notifyDataSetChanged();
        }

    }

    /**
     * 按排班日期升序比较
     */
    public class MyComparator implements Comparator<LoadScheduleBean> {
        /**
         * Parses both SC_Date strings with DateUtil and compares the Date values, so schedules are
         * ordered by calendar date instead of text.
         */
        @Override
        public int compare(LoadScheduleBean o1, LoadScheduleBean o2) {
            Date date1=DateUtil.stringToDateYYYYMMDD(o1.getSC_Date());
            Date date2=DateUtil.stringToDateYYYYMMDD(o2.getSC_Date());
            return date1.compareTo(date2);  //根据时间返回大小
        }
    }

    /**
     * 处理预约的显示
     * @param tv_orderState
     * @param loadScheduleBean
     * @param surplusNumber
     */
    private void dealWithOrderView(TextView tv_orderState, LoadScheduleBean loadScheduleBean,int surplusNumber) {
        // Sets the row's action label in priority order: stopped first, then full, then bookable,
        // each with its own background and text colour.
        if (!loadScheduleBean.isSC_Enable()){//先判断是不是停诊，
            tv_orderState.setText("停诊");
            tv_orderState.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_stroke_gray_corner_3dp));
            tv_orderState.setTextColor(Color.GRAY);
            return;
        }
        // surplusNumber is total minus current, computed in convert; only an exact 0 counts as
        // full, matching the check in onItemClick.
        if(surplusNumber==0){
            tv_orderState.setText("约满");
            tv_orderState.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_stroke_gray_corner_3dp));
            tv_orderState.setTextColor(Color.GRAY);
        }else {
            tv_orderState.setText("预约");
            tv_orderState.setBackgroundDrawable(getResources().getDrawable(R.drawable.sl_blue_solid_gray_stroke_bg));
            tv_orderState.setTextColor(Color.WHITE);
        }
    }

    /**
     * Binds one LoadScheduleBean into the item_schedule layout; the same class serves both lists,
     * and isPartItem is the only difference between them.
     */
    class MyCommonAdapter extends CommonAdapter<LoadScheduleBean> {
        boolean  isPartItem=false;
        public MyCommonAdapter(Context context, int layoutId, List<LoadScheduleBean> datas,boolean isPartItem) {
            super(context, layoutId, datas);
            this.isPartItem=isPartItem;
        }

        @Override
        protected void convert(ViewHolder holder, LoadScheduleBean loadScheduleBean, int position) {
            // Only the partial list sets the tag on the row layout; onItemClick reads it to choose
            // the backing list.
            if (isPartItem){
                holder.getView(R.id.llty_schedule).setTag("partItem");
            }

            String week = DateUtil.getWeek(loadScheduleBean.getSC_Date(), "yyyy-MM-dd");
            // For example total 20 and current 12 gives 8, which is shown in the remaining field
            // and passed to dealWithOrderView.
            int surplusNumber=loadScheduleBean.getSC_Total()-loadScheduleBean.getSC_Current();
            StringBuilder sb=new StringBuilder();
            sb.append(loadScheduleBean.getSC_Date()+" ").append(week+"(").append(loadScheduleBean.getSC_NoonName()+")");
            String dateWeekNoon = sb.toString();
            holder.setText(R.id.tv_date,dateWeekNoon);

            TextView tv_registrationFee=holder.getView(R.id.tv_registrationFee);
            // The fee and remaining count are built as small HTML strings so that the grey label
            // and the coloured value can share one TextView.
            String registrationFeeHtml="<font color='#999999'>挂号费：</font><font color='#f50101'>"+loadScheduleBean.getSC_Price()+"</font>";
            tv_registrationFee.setText(Html.fromHtml(registrationFeeHtml));

            TextView tv_surplusNumber=holder.getView(R.id.tv_surplusNumber);
            String surplusNumberStr="<font color='#999999'>剩余：</font><font color='#ff9e50'>"+surplusNumber+"</font>";
            tv_surplusNumber.setText(Html.fromHtml(surplusNumberStr));

            TextView tv_orderState=holder.getView(R.id.tv_orderState);
            dealWithOrderView(tv_orderState,loadScheduleBean,surplusNumber);
        }
    }
}
