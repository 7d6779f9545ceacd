/*
 * Fetches visit history records from the server each time the screen resumes, and shows them in a
 * RecyclerView, or an empty-state message when none come back. initAdapter runs once in onCreate
 * and wraps the shared mDatas list. getFollowupsByUID refills that same list in place and notifies
 * the adapter, so the adapter never needs replacing. Tapping a row opens VisitEvaluateActivity
 * with that record as an extra. A progress dialog covers each request and is dismissed on both
 * success and error.
 */
package com.ralbedor.healthserviceresident.activity.visit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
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
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.VisitHistoryBean;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 随访历史记录的Activity
 * */
public class VisitHistoryActivity extends BaseCompatActivity {

    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_title)TextView toolbarTitle;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.empty_view)
    TextView emptyView;
    /**
     * The adapter is declared with a raw type, so getDatas() returns untyped items and the click
     * handler has to cast them.
     */
    private CommonAdapter adapter;

    /**
     * The adapter shares this list. It is cleared and refilled, never reassigned; a new list would
     * not be seen by the adapter.
     */
    private ArrayList<VisitHistoryBean> mDatas = new ArrayList<VisitHistoryBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_history);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText(R.string.visit_history);
        initAdapter();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refetches when returning from the evaluate
        // screen, so a record rated there shows its new state.
        getFollowupsByUID();
    }

    private void initAdapter(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        // convert fills each row with the record's type and creation date, plus a rated or
        // not-rated label chosen by isRated().
        adapter = new CommonAdapter<VisitHistoryBean>(this, R.layout.listitem_visit_history, mDatas) {
            @Override
            protected void convert(ViewHolder holder, VisitHistoryBean visitHistoryBean, int position) {
                holder.setText(R.id.tv_formName, visitHistoryBean.getType());
                holder.setText(R.id.tv_time, visitHistoryBean.getCreateDate());
                holder.setText(R.id.tv_isEvaluate, visitHistoryBean.isRated() ? "已评价" : "未评价");

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The position indexes the adapter's data, which is mDatas. putExtra accepts the
                // bean only because it is Serializable or Parcelable.
                VisitHistoryBean visitHistoryBean = (VisitHistoryBean) adapter.getDatas().get(position);
                Intent intent = new Intent(VisitHistoryActivity.this,VisitEvaluateActivity.class);
                intent.putExtra("VisitHistoryBean",visitHistoryBean);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void getFollowupsByUID(){
        showProgressDialog("加载中",null, null);
        // The RequestEntity supplies only the headers here, because the GET request sends no body.
        RequestEntity<String> requestEntity = new RequestEntity<String>();
        GetBuilder getBuilder = OkHttpUtils.get();
        String url =  Contants.APIURL.GET_FOLLOWUP_GETFOLLOWUPSBYUID.getUrl();
        getBuilder.url(url)
                .headers(requestEntity.getHeader())
                .build().execute(new JsonCallBack<ResponseEntity<ArrayList<VisitHistoryBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                // On a network or parse failure, a generic busy message is shown and the list
                // keeps its previous contents.
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }
            @Override
            public void onResponse(ResponseEntity<ArrayList<VisitHistoryBean>> response, RequestCall requestCall) {
                dismissProgressDialog();
                // On success the list is rebuilt from the returned records. For example, 3 records
                // leave mDatas holding exactly those 3, and 0 records lead to the empty state
                // below.
                if(response.isOK()){
                    mDatas.clear();
                    for(int i=0;i< response.getRstData().size(); i++){
                        mDatas.add(response.getRstData().get(i));
                    }
                    // With no records, the list is hidden and the empty view shows its message.
                    // Otherwise the list is shown, the empty view is hidden, and the adapter is
                    // told to redraw.
                    if(mDatas==null||mDatas.size()==0){
                        mRecyclerView.setVisibility(View.INVISIBLE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText(R.string.empty_visit_history);
                        emptyViewLinear.setVisibility(View.VISIBLE);
                    }else{
                        mRecyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.INVISIBLE);
                        emptyViewLinear.setVisibility(View.INVISIBLE);
                        adapter.notifyDataSetChanged();
                    }

                }else {
                    // A non-OK response shows the server's error message, and the list on screen
                    // is left as it was.
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }
}
