/*
 * Shows a list of hospitals loaded from the server, plus a search box that filters that loaded
 * list into a second RecyclerView. onCreate binds the views, builds one adapter per list, then
 * starts the GET request, whose callback fills list_hospital and refreshes the main adapter.
 * Typing in SearchEditText rebuilds list_searchDatas from list_hospital and swaps which
 * RecyclerView is visible; the cancel button swaps back and clears the matches.
 * isShowSearchListView tracks the visible list so a tapped position is looked up in the right one,
 * and a tap opens WebViewActivity with that hospital's details.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.GlideUtil;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.pinyin.CharacterParser;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.ralbedor.healthserviceresident.widget.SearchEditText;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HospitalListActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener, SearchEditText.OnSearchClickListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recyclerview_hospital)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerview_hospital_search)
    RecyclerView mRecyclerViewSearch;
    @BindView(R.id.et_searchText)
    SearchEditText et_searchText;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    /**
     * Both lists are handed to the adapters when the adapters are built, and afterwards they are
     * only cleared and refilled, never reassigned; each change is followed by notifyDataSetChanged
     * on the matching adapter.
     */
    private CommonAdapter adapter, adapterSearch;
    private List<HospitalBean> list_hospital = new ArrayList<>();
    private List<HospitalBean> list_searchDatas = new ArrayList<>();
    /**
     * True while the search list is showing: typing text or tapping the box sets it, and only the
     * cancel button clears it. onItemClick reads it to pick the list that the position refers to.
     */
    private boolean isShowSearchListView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.hospital_list);
        initAdapter();
        initSearchAdapter();
        // Runs after both adapters exist, because the response callback calls
        // adapter.notifyDataSetChanged.
        getHospitalList();
    }

    private void initAdapter() {
        // Registers this activity for the text and click callbacks below, which drive the switch
        // between the two lists.
        et_searchText.setOnSearchClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Divider is 0.5dp, converted to pixels for this screen's density.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));
        this.adapter = new MyCommonAdapter(this, R.layout.listitem_hospital, this.list_hospital);
        this.adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

    }

    private void initSearchAdapter() {
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewSearch.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));
        this.adapterSearch = new MyCommonAdapter(this, R.layout.listitem_hospital, this.list_searchDatas);
        this.adapterSearch.setOnItemClickListener(this);
        mRecyclerViewSearch.setAdapter(adapterSearch);

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Both adapters share this listener, so the position only means something against the
        // visible list: position 0 in search mode is the first match, not the first hospital.
        List<HospitalBean> list = isShowSearchListView ? list_searchDatas : list_hospital;
        HospitalBean bean = list.get(position);
        WebViewActivity.start(this, "医院详情", bean.getIntroUrl(), bean.getIntro(), bean.getIntroUrl(), bean.getName(), bean.getCoverUrl());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void beforeTextChanged(String s) {

    }

    @Override
    public void onTextChanged(String s) {
        // Empty text, such as after deleting every character, does nothing, so the search list
        // stays visible with its previous matches until cancel is pressed.
        if (!TextUtils.isEmpty(s)) {
            isShowSearchListView = true;
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerViewSearch.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            // Leading and trailing spaces are trimmed before matching.
            searchProcess(s.trim());
        }
    }

    @Override
    public void afterTextChanged(String s) {

    }

    @Override
    public void viewClick() {
        // Tapping the box switches to the search list before anything is typed, so it may show
        // nothing yet, since cancel empties the matches.
        isShowSearchListView = true;
        tvCancel.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerViewSearch.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerViewSearch.setVisibility(View.GONE);
                isShowSearchListView = false;
                tvCancel.setVisibility(View.GONE);
                // Clearing the matches here means the next search starts from an empty list.
                list_searchDatas.clear();
                adapterSearch.notifyDataSetChanged();
                SystemUtils.hideSoftInputFromWindow(et_searchText, this);
                et_searchText.setDefault();
                break;
        }
    }

    private void searchProcess(String text) {
        //搜索功能处理
        this.list_searchDatas.clear();
        // On Android the default charset is UTF-8, so any non-ASCII character makes the byte count
        // exceed the character count. For example, two Chinese characters give 6 bytes against 2
        // chars and take this branch, while "xh" gives 2 and 2 and takes the else branch. Mixed
        // input such as "a" plus one Chinese character also counts as non-ASCII.
        if (text.getBytes().length != text.length()) {
            //这是一个中文字符串
            for (HospitalBean hospital : list_hospital) {
                // Non-ASCII input matches anywhere in the name, not only at the start.
                if (hospital.getName().contains(text)) {
                    this.list_searchDatas.add(hospital);
                }
            }
        } else {
            // ASCII input is tested as a prefix against three strings: the name itself, the
            // getAllAlpha form of the getSelling result, and the getSelling result with spaces
            // removed. The else-if chain adds each hospital at most once even when more than one
            // test passes.
            CharacterParser parser = CharacterParser.getInstance();
            for (HospitalBean hospital : this.list_hospital) {
                String name = hospital.getName();
                String name_pinyin = parser.getSelling(hospital.getName());
                String name_encode = parser.getAllAlpha(name_pinyin);
                String name_space = name_pinyin.replace(" ", "").toLowerCase();
                // Both sides are lowercased, so Latin letters in a name match regardless of case.
                if (name.toLowerCase().startsWith(text.toLowerCase())) {
                    this.list_searchDatas.add(hospital);
                } else if (name_encode.toLowerCase().startsWith(text.toLowerCase())) {
                    this.list_searchDatas.add(hospital);
                } else if (name_space.startsWith(text.toLowerCase())) {
                    this.list_searchDatas.add(hospital);
                }
            }

        }
        // Matches keep the same order as list_hospital, because the loop walks that list in order.
        adapterSearch.notifyDataSetChanged();
    }

    /**
     * Row binder shared by both RecyclerViews, using the same item layout for both.
     */
    class MyCommonAdapter extends CommonAdapter<HospitalBean> {

        public MyCommonAdapter(Context context, int layoutId, List<HospitalBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, HospitalBean hospitalBean, int position) {
            holder.setText(R.id.tv_hospital_name, hospitalBean.getName());
            holder.setText(R.id.tv_hospital_level, hospitalBean.getGradeDesc());
            // The address is written into the view with id tv_appointment_count.
            holder.setText(R.id.tv_appointment_count, hospitalBean.getAddress());
            ImageView imageView = (ImageView) holder.getView(R.id.iv_hospital_head);
            // Loads the cover URL into the row's image, with hospital_logo passed for both
            // drawable arguments.
            GlideUtil.load(R.drawable.hospital_logo, R.drawable.hospital_logo, hospitalBean.getCoverUrl(), imageView);
        }
    }


    private void getHospitalList() {
        // Every outcome, whether error or response, dismisses this dialog first.
        showProgressDialog("加载中", null, null);
        String url = Contants.APIURL.GET_HOSPITALREGISTERV1_2_LISTHOSPITALS.getUrl();
        // The entity is used only to supply request headers; this GET sends no body.
        RequestEntity requestEntity = new RequestEntity<>();
        ((GetBuilder) OkHttpUtils
                .get()
                .url(url))
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<HospitalBean>>>() {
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
                            // A null payload is treated like an empty list and leads to the empty
                            // view below.
                            if (response.getRstData() != null) {
                                list_hospital.addAll(response.getRstData());
                            }
                            // With no hospitals the list is hidden and the empty text is shown.
                            // Otherwise the list is shown and its adapter refreshed, since
                            // list_hospital was changed in place.
                            if (list_hospital == null || list_hospital.size() == 0) {//无数据
                                mRecyclerView.setVisibility(View.GONE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.empty__hospital);

                            } else {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                emptyViewLinear.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            // On a non-OK response the server's error message is shown and
                            // list_hospital is left as it was.
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }
}
