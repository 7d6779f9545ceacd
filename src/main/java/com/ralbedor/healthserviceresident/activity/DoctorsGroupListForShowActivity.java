/*
 * Shows every doctor service group returned by one GET request, sorted and split under
 * region-and-street headers, with an in-place search. onCreate binds views, starts the request
 * from initView, then builds the adapter over list_datas, which processDataByGroup later fills and
 * notifies. Tapping the search box snapshots the shown rows into list_AllDatasCache and empties
 * the list. Typing filters that snapshot into list_searchDatas and copies the matches into
 * list_datas. Cancel restores the snapshot and resets the box. The adapter always renders
 * list_datas, so every change is made in place on that list followed by notifyDataSetChanged.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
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
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.pinyin.CharacterParser;
import com.ralbedor.healthserviceresident.utils.pinyin.ServiceGrouptPinyinComparator;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroup;
import com.ralbedor.healthserviceresident.widget.SearchEditText;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * 医生团队展示
 *
 */

public class DoctorsGroupListForShowActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener, SearchEditText.OnSearchClickListener {

    /**
     * Backing list of the adapter; it is never reassigned, only cleared and refilled, because the
     * adapter holds this same instance.
     */
    private List<SignServiceGroup> list_datas = new ArrayList<>();
    private List<SignServiceGroup> list_searchDatas = new ArrayList<>();
    /**
     * Snapshot of the full list taken by viewClick; searches match only against this and cancel
     * restores from it.
     */
    private List<SignServiceGroup> list_AllDatasCache = new ArrayList<>();
    private CommonAdapter adapter;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列列表里面的数据类
     */
    private ServiceGrouptPinyinComparator pinyinComparator;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_searchText)
    SearchEditText et_searchText;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_street)
    TextView tv_street;
    @BindView(R.id.recyclerview_doctors_team)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    private UserInfo userInfo = null;

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses the instance already on top of the task instead of stacking
     * a second copy.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DoctorsGroupListForShowActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctors_group_list_for_show);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        // initView starts the asynchronous load; its success path notifies the adapter, which
        // initAdapter creates right after.
        initView();
        initAdapter();
    }

    private void initView() {
        toolbarTitle.setText(R.string.doctorsteam_show);
        userInfo = UserSession.getInstance().getUserInfo();
        // With no user info the street label keeps whatever visibility the layout gives it.
        if(userInfo != null){
            // Visibility is decided by getJzdXng while the text shown comes from getMainAddress.
            if(!TextUtils.isEmpty(userInfo.getJzdXng())){
                tv_street.setVisibility(View.VISIBLE);
                tv_street.setText("您所属" + userInfo.getMainAddress());
            }else {
                tv_street.setVisibility(View.GONE);
            }
        }
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new ServiceGrouptPinyinComparator();
        et_searchText.setOnSearchClickListener(this);
        processListAllServiceGroups();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));
        adapter = new MyCommonAdapter(this, R.layout.listitem_doctorteam, list_datas);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves search mode: the cached full list goes back on screen, the cancel button
            // hides and the keyboard closes.
            case R.id.tv_cancel:
                list_datas.clear();
                list_datas.addAll(list_AllDatasCache);
                adapter.notifyDataSetChanged();

                list_searchDatas.clear();
                tvCancel.setVisibility(View.GONE);
                SystemUtils.hideSoftInputFromWindow(et_searchText, this);
                et_searchText.setDefault();
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        SignServiceGroup signServiceGroup = list_datas.get(position);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onTextChanged(String s) {
        // Any non-empty text searches with surrounding spaces trimmed, so " ab" and "ab" give the
        // same matches.
        if (!TextUtils.isEmpty(s)) {
            tvCancel.setVisibility(View.VISIBLE);
            searchProcess(s.trim());
        } else {
            // Clearing the text while in search mode (cancel visible) empties the list rather than
            // restoring it; only cancel restores.
            if (tvCancel.getVisibility() == View.VISIBLE) {
                list_datas.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void beforeTextChanged(String s) {

    }

    @Override
    public void afterTextChanged(String s) {

    }

    @Override
    public void viewClick() {
        // Runs only on the first tap that enters search mode; later taps while cancel is visible
        // change nothing.
        if (tvCancel.getVisibility() != View.VISIBLE) {
            tvCancel.setVisibility(View.VISIBLE);

            // An empty list does not overwrite the cache, so a tap made while the list is empty
            // keeps the last good snapshot.
            if (list_datas.size() > 0) {
                list_AllDatasCache.clear();
                list_AllDatasCache.addAll(list_datas);
            }

            list_datas.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSearchClick(View view) {

    }

    private void searchProcess(String s) {

        list_searchDatas.clear();
        // The query counts as Chinese when its byte length differs from its character length.
        // Under Android's UTF-8 default, a two-character Chinese query has 6 bytes against length
        // 2, while "ab" has 2 against 2.
        if (s.getBytes().length != s.length()) {//汉字
            for (SignServiceGroup item : list_AllDatasCache) {
                // Chinese queries match anywhere in the name.
                if (item.getName().contains(s)) {
                    list_searchDatas.add(item);
                    continue;
                }
            }
        } else {//拼音
            // Latin queries match, case-insensitively, at the start of the name, of the
            // getAllAlpha form of the name's spelling, or of the full spelling with spaces
            // removed. The else-if chain adds each item at most once.
            CharacterParser parser = CharacterParser.getInstance();
            for (SignServiceGroup item : list_AllDatasCache) {
                String selling = parser.getSelling(item.getName());//汉字拼音
                String shortSelling = parser.getAllAlpha(selling);//拼音首字母
                String selling1 = selling.replace(" ", "").toLowerCase();

                if (item.getName().toLowerCase().startsWith(s.toLowerCase())) {
                    list_searchDatas.add(item);
                } else if (shortSelling.toLowerCase().startsWith(s.toLowerCase())) {
                    list_searchDatas.add(item);
                } else if (selling1.startsWith(s.toLowerCase())) {
                    list_searchDatas.add(item);
                }
            }
        }

        // Results replace the shown rows while the cache is left untouched, so cancel can still
        // restore the full list.
        list_datas.clear();
        list_datas.addAll(list_searchDatas);
        adapter.notifyDataSetChanged();
    }

    class MyCommonAdapter extends CommonAdapter<SignServiceGroup> {

        public MyCommonAdapter(Context context, int layoutId, List<SignServiceGroup> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SignServiceGroup item, int position) {

            // A header is shown on the first row and wherever sortLetters differs from the
            // previous row. Rows with equal sortLetters share one header only when they sit next
            // to each other in list_datas.
            if (position == 0) {
                holder.setVisibleOrGone(R.id.rlty_group_name, true);
                holder.setText(R.id.tv_group_name, item.getGroupName());
            } else if (list_datas.get(position).getSortLetters() != null && !list_datas.get(position).getSortLetters().equals(list_datas.get(position - 1).getSortLetters())) {
                //分组变化，显示分组标题
                holder.setVisibleOrGone(R.id.rlty_group_name, true);
                holder.setText(R.id.tv_group_name, item.getGroupName());
            } else {
                holder.setVisibleOrGone(R.id.rlty_group_name, false);
            }

            holder.setText(R.id.tv_team_name, item.getName());
            // The string resource is a template: value1 becomes the leader label and name and
            // value2 the sign count, and the result is parsed as HTML.
            holder.setText(R.id.tv_team_area, Html.fromHtml(getResources().getString(R.string.doctor_team_item_info).
                    replace("value1", "负责人：" + item.getLeaderName()).
                    replace("value2", item.getSignCount() + "")));

        }
    }

    /**
     * 获取家医团队列表
     */
    private void processListAllServiceGroups() {
        // The dialog is dismissed in both onError and onResponse, so every completed request
        // closes it.
        showProgressDialog("加载中", null, null);
        RequestEntity requestEntity = new RequestEntity<>();

        String url = Contants.APIURL.GET_SIGNED_GETALLSERVICEGROUP.getUrl();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<SignServiceGroup>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<SignServiceGroup>> response, RequestCall requestCall) {
                dismissProgressDialog();
                // On success the rows are processed first, then the list or the empty view is
                // shown depending on whether any data came back.
                if (response.isOK()) {
                    if (response != null && response.getRstData() != null) {
                        processDataByGroup(response.getRstData());
                    }
                    if (response.getRstData() != null && response.getRstData().size() != 0) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        emptyViewLinear.setVisibility(View.GONE);
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        emptyViewLinear.setVisibility(View.VISIBLE);
                        emptyView.setText(R.string.empty_doctor_group);
                    }
                } else {
                    // On a server-side failure the list is made INVISIBLE rather than GONE and the
                    // empty message is shown.
                    ToastUtil.showLongToast(response.getErrorMsg());
                    mRecyclerView.setVisibility(View.INVISIBLE);
                    emptyViewLinear.setVisibility(View.VISIBLE);
                    emptyView.setText(R.string.empty_doctor_group);
                }

            }
        });
    }

    private void processDataByGroup(ArrayList<SignServiceGroup> signServiceGroupList) {
        list_datas.clear();
        for (SignServiceGroup item : signServiceGroupList) {
            // Header text is the region name followed by the street name, and its spelling becomes
            // the sort key used by the comparator and by the header check in convert.
            String groupName = item.getRegionName() + item.getStreetName();
            String sortString = characterParser.getSelling(groupName);
            item.setGroupName(groupName);
            item.setSortLetters(sortString);
        }
        // The response list itself is sorted in place and then copied into list_datas.
        Collections.sort(signServiceGroupList, pinyinComparator);
        list_datas.addAll(signServiceGroupList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getMobclickPageName() {
        return super.getMobclickPageName();
    }
}
