/*
 * Looks up a named hospital with usable coordinates, first in the hospital list cached by
 * LocalCacheManager and then, if the cache is empty, has no entry with that name or that entry
 * lacks a position, through a GET request to the hospital-list API. Setting the listener is what
 * starts the search, so nothing happens until it is set. A fetched list is cut down to bookable
 * hospitals and written back to the cache before the same name matching runs again. The listener
 * gets the matched HospitalBean, or null when the request errors or the fetched list has no match
 * with coordinates.
 */
package com.ralbedor.healthserviceresident.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;

import java.util.ArrayList;

import okhttp3.Call;

public class ManageHospitalData {
    private Context mContext;
    private ProgressDialog progressDialog = null;
    private ManageHospitalDataInterface manageHospitalDataInterface;
    /**
     * Matched with equals against each getName(), so case and spacing must agree exactly.
     */
    private String hospitalName;

    public interface ManageHospitalDataInterface {
        void getHospitalData(HospitalBean hospitalBean);
    }

    public ManageHospitalData(Context mContext, String hospitalName) {
        this.mContext = mContext;
        this.hospitalName = hospitalName;
    }

    public void setManageHospitalDataInterface(ManageHospitalDataInterface manageHospitalDataInterface) {
        this.manageHospitalDataInterface = manageHospitalDataInterface;
        // When the cache already holds a match, the listener is called before this method returns.
        searchHospitalData();
    }

    private void searchHospitalData() {
        ArrayList<HospitalBean> hospitalBeans = LocalCacheManager.getInstance().getHospitalListData();
        if(hospitalBeans != null && hospitalBeans.size() != 0) {
            HospitalBean hospitalBean = null;
            boolean isMatch = false;
            // hospitalBean ends as the last entry even without a match, so isMatch decides the
            // branch.
            for (int i = 0; i < hospitalBeans.size(); i++) {//匹配默认就诊信息医院名称
                hospitalBean = hospitalBeans.get(i);
                if(hospitalBean.getName().equals(hospitalName)){
                    isMatch = true;
                    break;
                }
            }
            if(!isMatch) {
                getHospitalList();
            } else {
                // A coordinate of exactly 0 counts as missing, so the entry is fetched again from
                // the server.
                if(hospitalBean.getLatitude() == 0 || hospitalBean.getLongitude() == 0) {
                    getHospitalList();
                } else {
                    if(manageHospitalDataInterface!=null)
                        manageHospitalDataInterface.getHospitalData(hospitalBean);
                }
            }
        } else {
            getHospitalList();
        }
    }

    private void getHospitalList() {
        // The spinner shows until either callback dismisses it.
        showProgressDialog("加载中",null,null);
        String host = Contants.APIURL.GET_HOSPITALREGISTERV1_2_LISTHOSPITALS.getUrl();
        RequestEntity<String> requestEntity = new RequestEntity<String>();
        ((GetBuilder)OkHttpUtils.get().url(host))
                .headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<HospitalBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // A failed request reports null so the caller can stop waiting.
                        dismissProgressDialog();
                        if(manageHospitalDataInterface!=null)
                            manageHospitalDataInterface.getHospitalData(null);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<HospitalBean>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // A response that is not OK dismisses the dialog but calls no listener
                        // method.
                        if(response.isOK()){
                            processData(response.getRstData());
                        }
                    }
                });
    }

    /**
     * An empty or null list, or one with no bookable hospital, returns without calling the
     * listener.
     */
    private void processData(ArrayList<HospitalBean> hospitalBeans) {
        if(hospitalBeans == null || hospitalBeans.size() == 0) {
            return;
        }
        //hospitalBeans过滤掉无法预约的医院
        ArrayList<HospitalBean> canBookBeans = new ArrayList<HospitalBean>();
        for (int i = 0; i < hospitalBeans.size(); i++) {
            if(hospitalBeans.get(i).isCanBook()){
                canBookBeans.add(hospitalBeans.get(i));
            }
        }
        if(canBookBeans.size()==0){
            return;
        } else {
            // Only the bookable entries are cached, so later cache searches never see hospitals
            // that cannot be booked.
            LocalCacheManager.getInstance().manageHospitalListData(canBookBeans);
            HospitalBean hospitalBean = null;
            boolean isMatch = false;
            for (int i = 0; i < canBookBeans.size(); i++) {//匹配默认就诊信息医院名称
                hospitalBean = canBookBeans.get(i);
                if(hospitalBean.getName().equals(hospitalName)){
                    isMatch = true;
                    break;
                }
            }
            if(!isMatch) {
                if(manageHospitalDataInterface!=null)
                    manageHospitalDataInterface.getHospitalData(null);
            } else {
                // Unlike the cache path, a zero coordinate here makes no further request and
                // reports null.
                if(hospitalBean.getLatitude() == 0 || hospitalBean.getLongitude() == 0) {
                    if(manageHospitalDataInterface!=null)
                        manageHospitalDataInterface.getHospitalData(null);
                } else {
                    if(manageHospitalDataInterface!=null)
                        manageHospitalDataInterface.getHospitalData(hospitalBean);
                }
            }
        }
    }

    /**
     * 显示进度条
     *
     * @param message  message
     * @param listener 取消事件
     */
    protected void showProgressDialog(String message, String agreeText, DialogInterface.OnClickListener listener) {
        // Each call builds a new dialog and overwrites the field, so only the latest one can be
        // dismissed here.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        // Not cancelable, so the back key cannot close it and only dismissProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.setButton(agreeText, listener);
        progressDialog.show();

    }

    /**
     * 移除进度条
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes a second dismiss call do nothing.
            progressDialog = null;
        }
    }
}
