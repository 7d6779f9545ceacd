/*
 * Shows a list of occupations fetched from the server. When the user taps one, the screen posts
 * that choice to the account endpoint and then hands it back to the caller. onCreate sets up the
 * adapter over occupationList and starts the list request, whose callback refills that same list
 * in place. A tap stores the occupation in a field and sends the change request with its id. Only
 * a successful reply leads ReturnCallBack to put the stored occupation in the result intent and
 * finish.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.Occupation;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

import okhttp3.Call;

public class OccupationChooseActivity extends BaseCompatActivity {
    /**
     * Extra key under which the chosen Occupation is returned with RESULT_OK.
     */
    public static String OCCUPATION_CHOOSE_FLAG = "occupation_choose_flag";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private CommonAdapter adapter;

    /**
     * Set on each tap and read by ReturnCallBack once the server confirms, so the result carries
     * the occupation whose id was sent.
     */
    private Occupation occupation;
    /**
     * The adapter is built over this list instance, so updates must change its contents rather
     * than assign a new list.
     */
    private ArrayList<Occupation> occupationList = new ArrayList<>();


    /**
     * The caller receives the chosen occupation in onActivityResult with the given request code,
     * under OCCUPATION_CHOOSE_FLAG.
     */
    public static void startForResult(Activity activity, int code) {
        Intent intent = new Intent(activity, OccupationChooseActivity.class);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_occupation_choose);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.occupation);

        initAdapter();
        processListJobTypes();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));

        adapter = new CommonAdapter<Occupation>(this, R.layout.listitem_textview, occupationList) {
            @Override
            protected void convert(ViewHolder holder, Occupation occupation, int position) {
                holder.setText(R.id.tv_itemName, occupation.getName());
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                occupation = occupationList.get(position);
                // A null element from the server response is skipped without sending a request.
                if (occupation != null) {
                    processChangeJob(occupation.getId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Reached only after the server accepts the change; no message is shown on success.
     */
    private void ReturnCallBack() {
        Intent intent = new Intent();
        intent.putExtra(OCCUPATION_CHOOSE_FLAG, occupation);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * 用户选择职业信息
     */
    private void processChangeJob(String id) {
        showProgressDialog("处理中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        // The occupation id replaces the {id} placeholder in the endpoint's URL template, and the
        // POST body is an empty string.
        OkHttpUtils.postString().url(Contants.APIURL.POST_ACCOUNTS_CHANGEJOB.getUrl().replace("{id}", id))
                .headers(requestEntity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            ReturnCallBack();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });


    }

    private void processListJobTypes() {
        showProgressDialog("加载中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.get().url(Contants.APIURL.GET_DATAS_LISTJOBTYPES.getUrl())
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<Occupation>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<Occupation>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // Clearing first and then adding replaces the rows rather than
                            // appending, and the notify call redraws them.
                            occupationList.clear();
                            occupationList.addAll(response.getRstData());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });

    }


}
