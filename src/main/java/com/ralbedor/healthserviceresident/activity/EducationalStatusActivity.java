/*
 * Lists the education levels fetched from the server and records the user's choice. onCreate
 * starts the GET, then builds the adapter over educationalStatusList, which the response refills
 * and notifies. Tapping a row stores that item and posts its id to the account change endpoint.
 * Only a successful reply returns the stored item to the caller as RESULT_OK and closes the
 * screen; any failure shows a toast and leaves the list open for another pick.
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
import com.ralbedor.healthserviceresident.vo.EducationalStatus;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

import okhttp3.Call;

public class EducationalStatusActivity extends BaseCompatActivity {


    /**
     * Extra key under which ReturnCallBack puts the chosen item; callers read the result with the
     * same key.
     */
    public static String EDUCATIONALSTATUS_CHOOSE_FLAG = "educationalstatus_choose_flag";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.edurecyclerview)
    RecyclerView mRecyclerView;

    private ArrayList<EducationalStatus> educationalStatusList = new ArrayList<>();
    private EducationalStatus educationalStatus;
    private CommonAdapter adapter;

    /**
     * The caller gets the chosen item back in onActivityResult under the given requestCode, and
     * only if the server accepted the change.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, EducationalStatusActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educationalstatus);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);

        toolbarTitle.setText("教育程度");
        LoadEducationalStatus();
        initAdapter();
    }

    private void initAdapter() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        // Each row shows only the item's name.
        adapter = new CommonAdapter<EducationalStatus>(this, R.layout.listitem_textview, educationalStatusList) {
            @Override
            protected void convert(ViewHolder holder, EducationalStatus m, int position) {
                holder.setText(R.id.tv_itemName, m.getName());
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (educationalStatusList != null) {
                    // The tapped item is kept in a field because the result is sent only after the
                    // asynchronous reply. A second tap before that reply overwrites it, so the
                    // item returned is the last one tapped.
                    educationalStatus = educationalStatusList.get(position);
                    if (educationalStatus != null) {
                        processChangeEducation(educationalStatus.getId());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }


    private void LoadEducationalStatus() {
        showProgressDialog("加载中", null, null);
        // The request entity is used here only to supply headers.
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.get().url(Contants.APIURL.GET_DATAS_LISTEDUCATIONS.getUrl())
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<EducationalStatus>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<EducationalStatus>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // A successful response replaces the whole list, so reloading never
                            // duplicates rows.
                            educationalStatusList.clear();
                            educationalStatusList.addAll(response.getRstData());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    private void processChangeEducation(final String educationalStatusId) {
        showProgressDialog("处理中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        // The chosen id is put into the URL's {id} placeholder and the body is an empty string;
        // the change is identified by the URL alone.
        OkHttpUtils.postString().url(Contants.APIURL.POST_ACCOUNTS_CHANGEEDUCATION.getUrl().replace("{id}", educationalStatusId))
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
                        // Only a successful reply reaches ReturnCallBack.
                        if (response.isOK()) {
                            ReturnCallBack();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    private void ReturnCallBack() {
        Intent intent = new Intent();
        // Returns the whole stored object, not just its id, so the caller can show the name
        // without another request.
        intent.putExtra(EDUCATIONALSTATUS_CHOOSE_FLAG, educationalStatus);
        this.setResult(RESULT_OK, intent);
        // setResult comes before finish so the caller receives RESULT_OK and this intent.
        this.finish();
    }

}
