/*
 * Lists the family members registered under the signed-in user's ID card, fetched from the server
 * each time the screen resumes. In choose mode, opened through startForResult with isChoose true,
 * tapping a row returns that member to the caller as the extra "data" with RESULT_OK; otherwise
 * taps do nothing. The list field is shared: the request callback refills it and the adapter
 * renders it, so it must stay the same instance given to the adapter.
 */
package com.ralbedor.healthserviceresident.activity.familygroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.FamilyVBean;
import com.ralbedor.healthserviceresident.vo.ListFamilyMembersByCardParams;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 家庭成员列表，isChoose 时点击成员返回该成员（extra "data"）
 */
public class FamilyVListActivity extends BaseCompatActivity {

    /**
     * Intent key read in onCreate; a missing value means browse mode.
     */
    private static final String EXTRA_IS_CHOOSE = "isChoose";

    private boolean isChoose;
    private RecyclerView mRecyclerView;
    private TextView emptyView;
    /**
     * Handed to the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<FamilyVBean> list = new ArrayList<>();
    private CommonAdapter<FamilyVBean> adapter;

    /**
     * The caller receives the chosen member in onActivityResult under requestCode; leaving without
     * a tap sets no result, so the caller sees RESULT_CANCELED.
     */
    public static void startForResult(Activity activity, boolean isChoose, int requestCode) {
        Intent intent = new Intent(activity, FamilyVListActivity.class);
        intent.putExtra(EXTRA_IS_CHOOSE, isChoose);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_v_list);
        setToolBar(R.id.toolbar, true);
        isChoose = getIntent().getBooleanExtra(EXTRA_IS_CHOOSE, false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(isChoose ? "选择家庭成员" : "家庭成员");
        emptyView = (TextView) findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new CommonAdapter<FamilyVBean>(this, R.layout.listitem_family_v, list) {
            @Override
            protected void convert(ViewHolder holder, FamilyVBean bean, int position) {
                holder.setText(R.id.tv_name, bean.getMEMBERNAME());
                // Members with no card number show as not verified instead of a blank.
                holder.setText(R.id.tv_card_no, TextUtils.isEmpty(bean.getCARDNO()) ? "未实名认证" : bean.getCARDNO());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (isChoose) {
                    Intent intent = new Intent();
                    // position indexes list directly, which holds because the adapter renders
                    // exactly that list.
                    intent.putExtra("data", list.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume refreshes the list after returning from any other screen, at the
        // cost of one request and one progress dialog each time.
        processListFamilyMembers();
    }

    private void processListFamilyMembers() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        ListFamilyMembersByCardParams params = new ListFamilyMembersByCardParams();
        // With no logged-in user the request still goes out, with an empty card number.
        params.setCardNo(userInfo == null ? "" : userInfo.getIdCard());
        // Card type is fixed; only the card number varies per user.
        params.setCardType("01");
        RequestEntity<ListFamilyMembersByCardParams> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(params);
        // Both callbacks dismiss this dialog, so it closes on success, on a server error response
        // and on network failure.
        showProgressDialog("处理中", null, null);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_LISTFAMILYMEMBERSBYCARD.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<FamilyVBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<FamilyVBean>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Cleared before the result is checked, so a failed response leaves an
                        // empty list and the empty view rather than stale rows.
                        list.clear();
                        if (response.isOK()) {
                            // A successful response with null data is treated as having no
                            // members.
                            if (response.getRstData() != null) {
                                list.addAll(response.getRstData());
                            }
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                        adapter.notifyDataSetChanged();
                        // Updated only after a response; a network error leaves the previous rows
                        // and empty-view state unchanged.
                        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
