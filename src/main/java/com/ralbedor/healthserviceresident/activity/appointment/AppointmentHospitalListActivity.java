/*
 * Lists the bookable hospitals and lets the user search them and open one's department list.
 * getHospitalList fetches all hospitals, keeps those that allow booking, shows them and hands them
 * to the local cache. Typing switches to a second RecyclerView filled by searchProcess, and cancel
 * switches back; both views share one click handler that reads isShowSearchListView to pick the
 * list. A tap stores the hospital in curHospitalBean, shows its notice dialog, and on confirmation
 * opens the department list; the activity also registers with AppointDataManager to open the rule
 * page for that stored hospital.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.ralbedor.healthserviceresident.utils.AppointDataManager;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.GlideUtil;
import com.ralbedor.healthserviceresident.utils.LocalCacheManager;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.pinyin.CharacterParser;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.ralbedor.healthserviceresident.widget.SearchEditText;
import com.ralbedor.healthserviceresident.widget.popwindow.UserNoticeDialog;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 医院列表页面
 */
public class AppointmentHospitalListActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener,
        SearchEditText.OnSearchClickListener, AppointDataManager.ShowAppointRuleCallback {

    @BindView(R.id.recyclerview_hospital)
    RecyclerView       mRecyclerView;
    @BindView(R.id.recyclerview_hospital_search)
    RecyclerView       mRecyclerViewSearch;
    @BindView(R.id.empty_view)
    TextView           emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout       emptyViewLinear;
    @BindView(R.id.et_searchText)
    SearchEditText     et_searchText;
    @BindView(R.id.tv_cancel)
    TextView           tvCancel;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private ArrayList<HospitalBean> list_hospital = new ArrayList<>();
    private ArrayList<HospitalBean> list_searchDatas = new ArrayList<HospitalBean>();
    private CommonAdapter adapter;
    private CommonAdapter adapterSearch;
    /**
     * Tells onItemClick which of the two lists the tapped position refers to; it must stay in step
     * with which RecyclerView is visible.
     */
    private boolean isShowSearchListView = false;
    /**
     * Set on each item tap and read later by the notice dialog's confirm action and by
     * showAppointRule; it stays null until the first tap.
     */
    private HospitalBean curHospitalBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_hospital_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.make_an_appointment);
        initAdapter();
        initSearchAdapter();
        getHospitalList();
        // Cancel undoes search mode: the full list comes back, the search results are cleared, the
        // keyboard is hidden and the search box is reset.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerViewSearch.setVisibility(View.GONE);
                isShowSearchListView = false;
                // 设置搜索内容为空
                tvCancel.setVisibility(View.GONE);
                list_searchDatas.clear();
                adapterSearch.notifyDataSetChanged();
                SystemUtils.hideSoftInputFromWindow(et_searchText, AppointmentHospitalListActivity.this);

                et_searchText.setDefault();
            }
        });

        // 预约规则公告回调
        AppointDataManager.getInstance().addShowAppointRuleCallback(this);

    }

    private void initAdapter() {
        et_searchText.setOnSearchClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 0.5f),
                getResources().getColor(R.color.color_gray_eeeeee)));
        // Both adapters use the same row layout and this activity as their click listener; they
        // differ only in the list they show.
        adapter = new MyCommonAdapter(this, R.layout.listitem_hospital, list_hospital);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    private void initSearchAdapter() {
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewSearch.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 0.5f),
                getResources().getColor(R.color.color_gray_eeeeee)));
        adapterSearch = new MyCommonAdapter(this, R.layout.listitem_hospital, list_searchDatas);
        adapterSearch.setOnItemClickListener(this);
        mRecyclerViewSearch.setAdapter(adapterSearch);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Positions are relative to whichever list is on screen, so the source list is chosen
        // before indexing.
        ArrayList<HospitalBean> temp = null;
        if (isShowSearchListView) {
            temp = list_searchDatas;
        } else {
            temp = list_hospital;
        }
        curHospitalBean = temp.get(position);
        // The notice dialog loads a page addressed by the hospital's name and dims the window
        // behind it.
        UserNoticeDialog userNoticeDialog = new UserNoticeDialog(this, "https://www.hospital-notice.example:9020/HospitalNotice/" + curHospitalBean.getName() + ".html");
        userNoticeDialog.backgroundAlpha(0.5F);
        userNoticeDialog.showAtLocation(toolbarTitle, Gravity.CENTER, 0, 0);
        // Only confirming the notice proceeds to the department list for the stored hospital.
        userNoticeDialog.setiUserNoticeDialog(() -> {
            // 开始科室列表Activity
            AppointmentDepartmentListActivity.startActivity(AppointmentHospitalListActivity.this,curHospitalBean);
        });
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        return false;
    }

    @Override
    public void onSearchClick(View view) {

    }

    @Override
    public void beforeTextChanged(String s) {

    }

    @Override
    public void onTextChanged(String s) {
        // Only non-empty text enters search mode; clearing the text does not leave it, which is
        // done by the cancel button.
        if (!TextUtils.isEmpty(s)) {
            isShowSearchListView = true;
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerViewSearch.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            searchProcess(s.trim());
        }
    }

    @Override
    public void viewClick() {
        // Tapping the search box shows the empty search list before anything is typed.
        isShowSearchListView = true;
        tvCancel.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerViewSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(String s) {
    }

    private void searchProcess(String str) {
        list_searchDatas.clear();
        //如果是中文，直接搜索关键字返回结果
        if (str.getBytes().length != str.length()) {
            for (HospitalBean entity : list_hospital) {
                String name = entity.getName();
                if (name.contains(str)) {
                    list_searchDatas.add(entity);
                }
            }
        } else {//处理英文
            CharacterParser characterParser = CharacterParser.getInstance();
            for (HospitalBean entity : list_hospital) {
                String hanzi = characterParser.getSelling(entity.getName());
                String pingyin = characterParser.getAllAlpha(hanzi);
                // hanzi and pingyin come from CharacterParser; zimu is hanzi with spaces removed
                // and lowercased, giving a third form to match against.
                String zimu = hanzi.replace(" ", "").toLowerCase();
                //全名
                if (entity.getName().toLowerCase().startsWith(str.toLowerCase())) {
                    list_searchDatas.add(entity);
                } else if (pingyin.toLowerCase().startsWith(str.toLowerCase())) {
                    list_searchDatas.add(entity);
                } else if (zimu.startsWith(str.toLowerCase())) {
                    list_searchDatas.add(entity);
                }
            }
        }
        adapterSearch.notifyDataSetChanged();
    }

    @Override
    public void showAppointRule() {
        // Opens the rule page for the hospital stored by the last tap, which may be null if none
        // was tapped yet.
        AppointmentRulerActivity.startActivity(this,curHospitalBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the AppointDataManager singleton so it stops calling back into this
        // destroyed activity.
        AppointDataManager.getInstance().removeShowAppointRuleCallback(AppointmentHospitalListActivity.this);
    }

    class MyCommonAdapter extends CommonAdapter<HospitalBean> {

        public MyCommonAdapter(Context context, int layoutId, List<HospitalBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, HospitalBean hospitalBean, int position) {
            holder.setText(R.id.tv_hospital_name, hospitalBean.getName());
            holder.setText(R.id.tv_hospital_level, hospitalBean.getGradeDesc());
            // The row's appointment-count view is filled with the hospital address.
            holder.setText(R.id.tv_appointment_count, hospitalBean.getAddress());
            ImageView ivHospitalHead = holder.getView(R.id.iv_hospital_head);
            // The hospital logo drawable is the fallback image when the cover URL cannot be shown.
            GlideUtil.load(R.drawable.hospital_logo,R.drawable.hospital_logo,hospitalBean.getCoverUrl(),ivHospitalHead);
        }
    }

    private void getHospitalList() {
        // Unlike the search, this load always shows a blocking dialog, and both callbacks dismiss
        // it.
        showProgressDialog("加载中", null, null);
        String getStr = Contants.APIURL.GET_HOSPITALREGISTERV1_2_LISTHOSPITALS.getUrl();
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get().url(getStr).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<HospitalBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<HospitalBean>> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    list_hospital.clear();
                    // Only hospitals whose isCanBook is true are kept, so the list and the search
                    // over it never include non-bookable ones.
                    for (int i = 0; i < response.getRstData().size(); i++) {
                        if (response.getRstData().get(i).isCanBook())
                            list_hospital.add(response.getRstData().get(i));
                    }
                    if (list_hospital == null || list_hospital.size() == 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        emptyViewLinear.setVisibility(View.VISIBLE);
                        emptyView.setText(R.string.empty_appointment_hospital);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        emptyViewLinear.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                    // The filtered list is passed to the cache even when it is empty.
                    LocalCacheManager.getInstance().manageHospitalListData(list_hospital);
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                    // A server-reported error shows its message and the empty view; the earlier
                    // list contents are left unchanged.
                    mRecyclerView.setVisibility(View.INVISIBLE);
                    emptyViewLinear.setVisibility(View.VISIBLE);
                    emptyView.setText(R.string.empty_appointment_hospital);
                }
            }
        });
    }
}
