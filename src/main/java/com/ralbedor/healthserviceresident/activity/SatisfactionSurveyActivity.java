/*
 * Lists the surveys returned by the server that the user can rate, and lets the user answer each
 * one with one of four satisfaction labels. loadSurveys fills the shared surveyList and refreshes
 * the adapter. A tap on a row opens chooseResult's dialog, and the chosen label goes to
 * submitSurvey. A successful submit calls loadSurveys again, so the list shows what the server
 * returns afterwards.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import com.ralbedor.healthserviceresident.vo.SatisfactionBean;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 满意度调查：列出待评价的调查，选择满意程度后提交
 */
public class SatisfactionSurveyActivity extends BaseCompatActivity {

    /**
     * The dialog shows these labels in this order, and the chosen label's own text is what gets
     * submitted, so changing a string changes the value sent to the server.
     */
    private static final String[] RESULTS = {"非常满意", "满意", "一般", "不满意"};

    /**
     * Cleared and refilled in place instead of replaced, because this same instance is handed to
     * the adapter and read by the click listener.
     */
    private ArrayList<SatisfactionBean> surveyList = new ArrayList<>();
    private CommonAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satisfaction_survey);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("满意度调查");
        emptyView = findViewById(R.id.empty_view);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        adapter = new CommonAdapter<SatisfactionBean>(this, R.layout.listitem_textview, surveyList) {
            @Override
            protected void convert(ViewHolder holder, SatisfactionBean survey, int position) {
                // Each row shows two lines: the survey name, then the institution.
                holder.setText(R.id.tv_itemName, survey.getName() + "\n" + survey.getInstitution());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position indexes straight into surveyList, which is valid because
                // the adapter was built on this list.
                chooseResult(surveyList.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        loadSurveys();
    }

    /**
     * When the request fails or returns not-OK, only a toast is shown and the previous list stays
     * on screen unchanged.
     */
    private void loadSurveys() {
        showProgressDialog("加载中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.get().url(Contants.APIURL.GET_SATISFACTION_LISTSURVEYS.getUrl())
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<SatisfactionBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<SatisfactionBean>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (!response.isOK()) {
                            ToastUtil.showLongToast(response.getErrorMsg());
                            return;
                        }
                        surveyList.clear();
                        surveyList.addAll(response.getRstData());
                        adapter.notifyDataSetChanged();
                        // The empty hint shows only after a successful load that returns zero
                        // surveys.
                        emptyView.setVisibility(surveyList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * The final parameter lets the dialog callback capture the survey. Cancel or dismissing the
     * dialog submits nothing.
     */
    private void chooseResult(final SatisfactionBean survey) {
        new AlertDialog.Builder(this)
                .setTitle(survey.getName())
                .setItems(RESULTS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row index, 0 to 3; for example, 1 sends "满意".
                        submitSurvey(survey.getId(), RESULTS[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void submitSurvey(String id, String result) {
        showProgressDialog("处理中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        // The id and the label are placed into the URL template's {id} and {result} slots. Both
        // are URI-encoded so that Chinese labels and special characters survive in the path or
        // query.
        String url = Contants.APIURL.POST_SATISFACTION_SUBMITSURVEY.getUrl()
                .replace("{id}", Uri.encode(id)).replace("{result}", Uri.encode(result));
        OkHttpUtils.postString().url(url)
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
                            ToastUtil.showShortToast("提交成功，感谢您的评价");
                            // A reload after success lets the list reflect the server's state,
                            // where the rated survey may no longer be listed.
                            loadSurveys();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }
}
