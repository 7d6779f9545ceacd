/*
 * Lets the user pick either an area or a street from a server-supplied list and returns the choice
 * to the calling activity as a result. The static AREAORSTREET flag chooses the mode: zero loads
 * regions, and any other value loads the streets of the region id passed in the intent. Either
 * request shows a blocking progress dialog, fills the list with item names and, on a tap, returns
 * the tapped item's name and id and then finishes. Pressing back returns RESULT_CANCELED instead.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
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
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.RegionsData;
import com.ralbedor.healthserviceresident.vo.StreetBean;
import com.ralbedor.healthserviceresident.widget.SingleTextAdapter;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 选择区/街道
 */


public class SelectAreaAndStreetActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.lv_area)
    ListView lvArea;
    /**
     * The flag is static, so callers set it before starting this activity, and the value persists
     * for later launches until it is changed.
     */
    public static int AREAORSTREET = 0;
    private String regionid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        parseIntent();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // In area mode this may be null, because only street mode reads it.
        regionid = intent.getStringExtra("regionid");
        if (AREAORSTREET == 0) {
            toolbarTitle.setText(R.string.select_area);
            getRegions();
        } else {
            toolbarTitle.setText(R.string.select_street);
            // In street mode with no region id, no request is sent, so the list stays empty.
            if (regionid != null) {
                getServiceAreas();
            }
        }
    }

    /**
     * 获取省市区
     */
    private void getRegions() {
        // Passing false makes the dialog non-cancelable, so the user waits until onError or
        // onResponse dismisses it.
        DialogMaker.showProgressDialog(this, "处理中", false);
        RequestEntity requestEntity = new RequestEntity<>();
        OkHttpUtils.get()
                .url(Contants.APIURL.GET_REGIONS.getUrl())
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<RegionsData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(final ResponseEntity<List<RegionsData>> data, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        // A response that is not OK shows a data-error toast and leaves the list
                        // unchanged.
                        if (data.isOK()) {
                            ArrayList<String> list = new ArrayList<>();
                            // The adapter receives only the names, in server order, so a list
                            // position maps back to the same index in getRstData.
                            for (int i = 0; i < data.getRstData().size(); i++) {
                                list.add(data.getRstData().get(i).getName());
                            }
                            final SingleTextAdapter adapter = new SingleTextAdapter(list, SelectAreaAndStreetActivity.this);
                            lvArea.setAdapter(adapter);
                            // The callback captures the final response, so the clicked position
                            // can read the matching code from it. For example, tapping row 2
                            // returns the name and code of element 2.
                            adapter.setAdapterInterface(new SingleTextAdapter.AdapterInterface() {
                                @Override
                                public void itemsClick(int position) {
                                    Intent data1 = new Intent();
                                    data1.putExtra("area", data.getRstData().get(position).getName());
                                    data1.putExtra("areaId", data.getRstData().get(position).getCode());
                                    // RESULT_OK together with the area and areaId extras is what
                                    // the caller reads in onActivityResult.
                                    setResult(RESULT_OK, data1);
                                    finish();
                                }
                            });
                        } else {
                            ToastUtil.showLongToast("数据异常，请稍后尝试");
                        }
                    }
                });
    }
    /**
     * 获取街道
     * */
private void getServiceAreas(){
    DialogMaker.showProgressDialog(this, "处理中", false);
    RequestEntity requestEntity = new RequestEntity<>();
    // The {regionid} placeholder in the street URL is replaced with the id from the intent.
    OkHttpUtils.get()
            .url(Contants.APIURL.GET_STEET.getUrl().replace("{regionid}",regionid))
            .headers(requestEntity.getHeader())
            .build()
            .execute(new JsonCallBack<ResponseEntity<List<StreetBean>>>() {
                @Override
                public void onError(Call call, Exception e, RequestCall requestCall) {
                    DialogMaker.dismissProgressDialog();
                    ToastUtil.showLongToast("网络异常，请稍后尝试");
                }

                @Override
                public void onResponse(final ResponseEntity<List<StreetBean>> data, RequestCall requestCall) {
                    DialogMaker.dismissProgressDialog();
                    if (data.isOK()) {
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < data.getRstData().size(); i++) {
                            list.add(data.getRstData().get(i).getName());
                        }
                        final SingleTextAdapter adapter = new SingleTextAdapter(list, SelectAreaAndStreetActivity.this);
                            lvArea.setAdapter(adapter);
                        adapter.setAdapterInterface(new SingleTextAdapter.AdapterInterface() {
                            @Override
                            public void itemsClick(int position) {
                                Intent data1 = new Intent();
                                data1.putExtra("street", data.getRstData().get(position).getName());
                                // Streets return getId under streetId, while regions return
                                // getCode under areaId, so callers read different keys for each
                                // mode.
                                data1.putExtra("streetId", data.getRstData().get(position).getId());
                                setResult(RESULT_OK, data1);
                                finish();
                            }
                        });
                    } else {
                        ToastUtil.showLongToast("数据异常，请稍后尝试");
                    }
                }
            });

}
    @Override
    public void onBackPressed() {
        // An empty intent with RESULT_CANCELED tells the caller that nothing was chosen.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
