/*
 * Lets the user tick disease tags loaded from the server and returns the chosen ids. Ids passed in
 * as a comma-separated string under DISEASE_CHOOSE_FLAG are pre-ticked once the list arrives.
 * Pressing save collects the ticked ids. When the activity was opened from verification, the ids
 * are returned at once; otherwise they are first posted to the server and returned only after it
 * accepts them. The result carries IS_COMMIT_FLAG and the id list, again under
 * DISEASE_CHOOSE_FLAG.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.builder.PostStringBuilder;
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
import com.ralbedor.healthserviceresident.vo.Disease;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

import okhttp3.Call;

public class DiseaseChooseActivity extends BaseCompatActivity {

    /**
     * DISEASE_CHOOSE_FLAG is the key both for the incoming comma-separated id string and for the
     * outgoing ArrayList of ids, so the two sides read it with different types.
     */
    public static String DISEASE_CHOOSE_FLAG = "disease_choose_flag";
    public static String IS_COMMIT_FLAG = "is_commit_flag";
    public static String IS_FROM_VERIFY = "is_from_verify";

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private CommonAdapter adapter;
    private ArrayList<Disease> diseaseList = new ArrayList<>();
    /**
     * Rebuilt from diseaseList on each save press. It serves both as the request body for
     * processChangeTags and as the returned result.
     */
    private ArrayList<String> chooseList = new ArrayList<>();

    private boolean isFromVerify = false;

    /**
     * This launcher sets no IS_FROM_VERIFY extra, so isFromVerify stays false and save goes
     * through the server.
     */
    public static void startForResult(Activity activity, String chooseFlag, int requestCode) {
        Intent intent = new Intent(activity, DiseaseChooseActivity.class);
        intent.putExtra(DISEASE_CHOOSE_FLAG, chooseFlag);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starting through the fragment means the result comes back to the fragment's
     * onActivityResult.
     */
    public static void fragmentStartForResult(Fragment fragment, String chooseFlag, boolean fromVerify, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), DiseaseChooseActivity.class);
        intent.putExtra(DISEASE_CHOOSE_FLAG, chooseFlag);
        intent.putExtra(IS_FROM_VERIFY, fromVerify);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_disease_choose);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);

        tvSave.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.health_care);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseList.clear();
                // Ids are collected in list order; for example, ticked rows with ids 3 and 7 give
                // [3, 7].
                for (int i = 0; i < diseaseList.size(); i++) {
                    Disease disease = diseaseList.get(i);
                    if (disease.isChecked()) chooseList.add(disease.getId());
                }

                // isFromVerify is set only in initCheckedDiseases, after the tag list loads, and
                // it is false until then.
                if (isFromVerify) {
                    ReturnCallBack(true);
                } else {
                    processChangeTags();
                }
            }
        });

        initAdapter();

        // The load runs after initAdapter so that the response handler notifies an adapter that
        // already exists.
        processLoadAllTags();
    }

    /**
     * Must run after diseaseList is filled, because it ticks matching entries in place. Ids are
     * compared with equals and are not trimmed, so "3,7" ticks ids 3 and 7, while "3, 7" ticks
     * only 3. An empty or missing extra leaves every box as loaded.
     */
    private void initCheckedDiseases() {
        Intent intent = getIntent();
        if (intent == null) return;

        isFromVerify = intent.getBooleanExtra(IS_FROM_VERIFY, false);
        if (isFromVerify) {
            tvSave.setText("保存");
        }

        String chooseIds = intent.getStringExtra(DISEASE_CHOOSE_FLAG);
        if (TextUtils.isEmpty(chooseIds)) return;

        String[] chooseIdArr = chooseIds.split(",");
        if (chooseIdArr == null || chooseIdArr.length == 0) return;
        for (int i = 0; i < diseaseList.size(); i++) {
            Disease disease = diseaseList.get(i);
            for (String chooseId : chooseIdArr) {
                if (chooseId.equals(disease.getId())) {
                    disease.setChecked(true);
                    break;
                }
            }
        }
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL));

        adapter = new CommonAdapter<Disease>(
                this, R.layout.listitem_disease_choose, diseaseList) {
            @Override
            protected void convert(ViewHolder holder, Disease disease, int position) {
                Disease disease1 = diseaseList.get(position);
                // The row text is the disease id, and the checkbox image follows isChecked, drawn
                // as a background resource.
                holder.setText(R.id.tv_itemName, disease.getId());
                if (disease1.isChecked()) {
                    holder.setBackgroundRes(R.id.ch_state, R.drawable.ic_checkbox_on);
                } else {
                    holder.setBackgroundRes(R.id.ch_state, R.drawable.ic_checkbox_off);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Disease disease = diseaseList.get(position);
                // Tapping toggles the flag on the shared Disease object, and the save handler
                // later reads these flags.
                disease.setChecked(!disease.isChecked());
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void processLoadAllTags() {
        showProgressDialog("加载中", null, null);

        RequestEntity<String> requestEntity = new RequestEntity<>();
        // A GET request using the headers from a fresh RequestEntity; no body is sent.
        GetBuilder builder = (GetBuilder) OkHttpUtils
                .get()
                .url(Contants.APIURL.GET_DATAS_ALLTAGS.getUrl());
        builder
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<Disease>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<Disease>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // A non-OK response shows the server's message and keeps the current list.
                        if (!response.isOK()) {
                            ToastUtil.showLongToast(response.getErrorMsg());
                            return;
                        }

                        // The list is cleared before the null check, so a response without data
                        // leaves the list empty.
                        diseaseList.clear();
                        if (response == null || response.getRstData() == null) {
                            return;
                        }
                        diseaseList.addAll(response.getRstData());
                        // Pre-ticking happens before the notify, so the first redraw already shows
                        // the passed-in choices.
                        initCheckedDiseases();

                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void processChangeTags() {
        showProgressDialog("处理中", null, null);

        RequestEntity<ArrayList<String>> requestEntity = new RequestEntity<>();
        // The ticked ids become the request body through getBody.
        requestEntity.setReqData(chooseList);

        PostStringBuilder builder = (PostStringBuilder) OkHttpUtils
                .postString()
                .url(Contants.APIURL.POST_ACCOUNTS_CHANGETAGS.getUrl());
        builder
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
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
                        if (!response.isOK()) {
                            ToastUtil.showLongToast(response.getErrorMsg());
                            return;
                        }
                        // Only an OK response returns. On error the activity stays open with the
                        // choices intact, so save can be pressed again.
                        ReturnCallBack(true);
                    }
                });
    }

    /**
     * Finishes with RESULT_OK, and every call in this class passes true for isCommit.
     */
    private void ReturnCallBack(boolean isCommit) {
        Intent intent = new Intent();
        intent.putExtra(IS_COMMIT_FLAG, isCommit);
        intent.putExtra(DISEASE_CHOOSE_FLAG, chooseList);
        setResult(RESULT_OK, intent);
        finish();
    }
}
