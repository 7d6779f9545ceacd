/*
 * Two-column department picker for one hospital: the left list shows top-level departments, and
 * the right list shows the sub-departments of the selected one. onCreate reads the HospitalBean,
 * builds both adapters and then posts the department request, whose response fills list_depart.
 * The selection lives in curPos. When the left adapter binds the row at curPos, it refills
 * list_subDepart and refreshes the right adapter, so the right column changes as a side effect of
 * redrawing the left one. Tapping a sub-department opens the doctor list for that hospital and
 * sub-department.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.PostStringBuilder;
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
import com.ralbedor.healthserviceresident.utils.AppointDataManager;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.GetAllDeptsBean;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.ralbedor.healthserviceresident.vo.appointment.ScheduleDepartment;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * One click listener serves both lists; onItemClick tells them apart by the clicked view's id.
 */
public class AppointmentDepartmentListActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvRight;
    @BindView(R.id.recyclerview_depart)
    RecyclerView mRecyclerViewDepart;
    @BindView(R.id.recyclerview_sub_depart)
    RecyclerView mRecyclerViewSubDepart;

    private CommonAdapter adapterDepart;
    private CommonAdapter adapterSubDepart;
    private ArrayList<ScheduleDepartment> list_depart=new ArrayList<>();
    private ArrayList<ScheduleDepartment.SubDepartment> list_subDepart=new ArrayList<>();
    /**
     * Starts at 0, so the first department is selected once data arrives.
     */
    private int curPos=0;//点击左边科室的index
    private HospitalBean hospitalBean;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.ll_linear)
    LinearLayout llLinear;

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses this activity when it is already on top instead of stacking
     * a second copy.
     */
    public static void startActivity(Context context, HospitalBean hospitalBean) {
        Intent intent = new Intent(context, AppointmentDepartmentListActivity.class);
        intent.putExtra("data", hospitalBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_department_list);
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar, true);
        parseIntent();
        initAdapter();
        initSubAdapter();
        processGetAllDepartment();
    }

    private void parseIntent() {
        // The right toolbar button is shown here and labelled for the appointment rules handled in
        // onClick.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("预约规则");
        Intent intent = getIntent();
        if(intent!=null){
            hospitalBean= (HospitalBean) intent.getSerializableExtra("data");
            // Without a bean the toolbar title is left unchanged.
            if(hospitalBean==null)return;
            toolbarTitle.setText(hospitalBean.getName());
        }
    }

    private void initAdapter(){
        mRecyclerViewDepart.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewDepart.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL,
            DensityUtil.dip2px(this,1.5f), getResources().getColor(R.color.color_gray_e5e5e5)));

        // Both adapters hold the list fields themselves, so later clear/addAll calls followed by
        // notifyDataSetChanged update what is shown.
        adapterDepart = new CommonAdapter<ScheduleDepartment>(this, R.layout.listitem_medical_department, list_depart) {
            @Override
            protected void convert(ViewHolder holder, ScheduleDepartment department, int position) {
                    holder.setText(R.id.tv_department,department.getSDEPT_NAME());

                // If curPos is 2, binding row 2 highlights it with a white background and an icon,
                // and replaces the right column with list_depart.get(2).getChildren(); every other
                // row gets the gray background and no icon.
                if(curPos==position){
                    holder.setBackgroundColor(R.id.rlty_department,getResources().getColor(R.color.white));
                    holder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_department,R.drawable.dept_item_select_icon,0,0,0);
                    //最右边的二级科室列表
                    list_subDepart.clear();
                    list_subDepart.addAll(list_depart.get(position).getChildren());
                    // adapterSubDepart is used here, but convert only runs after data arrives, by
                    // which time initSubAdapter has already created it.
                    adapterSubDepart.notifyDataSetChanged();
                }else {
                    holder.setBackgroundColor(R.id.rlty_department,getResources().getColor(R.color.color_gray_efefef));
                    holder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_department,0,0,0,0);

                }
            }
        };
        adapterDepart.setOnItemClickListener(this);
        mRecyclerViewDepart.setAdapter(adapterDepart);
    }

    private void initSubAdapter(){
        mRecyclerViewSubDepart.setLayoutManager(new LinearLayoutManager(this));

        adapterSubDepart = new CommonAdapter<ScheduleDepartment.SubDepartment>(this, R.layout.listitem_sub_department, list_subDepart) {
            @Override
            protected void convert(ViewHolder holder, ScheduleDepartment.SubDepartment department, int position) {
                holder.setText(R.id.tv_department,department.getDEPT_NAME());

            }
        };
        adapterSubDepart.setOnItemClickListener(this);
        mRecyclerViewSubDepart.setAdapter(adapterSubDepart);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // A click on a view with id rlty_department comes from the left list; any other click is
        // treated as a right-list click and indexes list_subDepart.
        if(view.getId()==R.id.rlty_department){
            curPos=position;
            // Redrawing the whole left list moves the highlight and, through convert, reloads the
            // right column.
            adapterDepart.notifyDataSetChanged();
        }else {
            ScheduleDepartment.SubDepartment subDepartment=list_subDepart.get(position);
            AppointmentDoctorListActivity.startActivity(this,hospitalBean,subDepartment);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }


    @OnClick(R.id.tv_save)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // The rules display is delegated to the AppointDataManager singleton.
                AppointDataManager.getInstance().notifyShowAppointRule();//查看预约规则
                break;
        }
    }

    private void processGetAllDepartment() {
        // The dialog is dismissed in both onError and onResponse.
        showProgressDialog("加载中", null, null);
        String url = Contants.APIURL.GET_HOSPITALREGISTERV1_2_GETALLDEPTS.getUrl();
        RequestEntity<GetAllDeptsBean> requestEntity = new RequestEntity<>();
        GetAllDeptsBean bean =new GetAllDeptsBean();
        // hospcode is filled from the bean's name, and sources holds the single value "1".
        bean.setHospcode(hospitalBean.getName());
        List<String> sources=new ArrayList<String>();
        sources.add("1");
        bean.setSources(sources);
        requestEntity.setReqData(bean);
        PostStringBuilder builder = (PostStringBuilder) OkHttpUtils.postString()
                .url(url);
        builder.headers(requestEntity.getHeader())
                .content(requestEntity.getBody()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ScheduleDepartment>>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ScheduleDepartment>> entity, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On success the list is replaced by rstData; a null rstData leaves it
                        // empty. On failure it is cleared and the server's error message is shown.
                        if (entity.isOK()) {
                            list_depart.clear();
                            if (entity != null && entity.getRstData() != null) {
                                list_depart.addAll(entity.getRstData());
                            }
                        } else {
                            list_depart.clear();
                            ToastUtil.showShortToast(entity.getErrorMsg());
                        }
                        // list_depart is created at declaration and never reassigned, so the size
                        // check decides: an empty list hides the two columns and shows the
                        // empty-state text.
                        if (list_depart == null || list_depart.size() == 0) {
                            llLinear.setVisibility(View.GONE);
                            emptyViewLinear.setVisibility(View.VISIBLE);
                            emptyView.setText(R.string.empty_appointment_department);
                        } else {
                            llLinear.setVisibility(View.VISIBLE);
                            emptyViewLinear.setVisibility(View.GONE);
                            // The left adapter is refreshed only when there is data; binding the
                            // row at curPos then fills the right column.
                            adapterDepart.notifyDataSetChanged();
                        }
                    }
                });
    }


}
