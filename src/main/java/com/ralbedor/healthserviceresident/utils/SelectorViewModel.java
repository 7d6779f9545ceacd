/*
 * Shows a multi-level selector dialog and fills each level with address items fetched over HTTP.
 * showSelector builds the selector, registers this object as its data provider and shows the
 * dialog. The selector then calls provide, which turns the level and the parent item into a GET
 * request and hands the parsed items back to the receiver, or an empty list flagged as an error.
 * setOnSelectedListener only works after showSelector, because the selector field is null until
 * then.
 */
package com.ralbedor.healthserviceresident.utils;

import android.app.Activity;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.record.AddressItem;
import com.ralbedor.healthserviceresident.widget.SelectorDialog;
import com.selector.SelectorDataProvider;
import com.selector.SelectorDataReceiver;
import com.selector.SelectorItem;
import com.selector.listener.SelectorSubmitListener;
import com.selector.ui.JDSelector;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SelectorViewModel implements SelectorDataProvider{

    /**
     * The dialog and the selector are replaced on every showSelector call, and getSelectorDialog
     * returns null before the first one.
     */
    private SelectorDialog selectorDialog;
    private Activity activity;
    private JDSelector jdSelector;

    public SelectorViewModel(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a fresh selector and dialog, so a listener set earlier does not carry over
     * and setOnSelectedListener must be called again after this.
     */
    public void showSelector(int level, List<SelectorItem> selectorItems) {
        jdSelector = new JDSelector(activity, level, selectorItems);
        jdSelector.setSelectorDataProvider(this);
        selectorDialog = new SelectorDialog(activity,jdSelector);
        selectorDialog.show();
    }

    /**
     * Quietly does nothing when showSelector has not run yet or when the listener is null.
     */
    public void setOnSelectedListener(SelectorSubmitListener onSelectedListener){
        if (null != jdSelector){
            if (onSelectedListener != null) jdSelector.setOnSelectedListener(onSelectedListener);
        }
    }

    public SelectorDialog getSelectorDialog(){
        return selectorDialog;
    }

    /**
     * A null parent means the top level and maps to an empty code; any non-null parent must be an
     * AddressItem, or the cast throws ClassCastException.
     */
    @Override
    public void provide(int level, SelectorItem self, SelectorDataReceiver receiver) {
        //根据上一级地址获取下级
        getAreaBySuperiorArea(level,self!=null?((AddressItem)self).getObject():"",receiver);
    }


    /**
     * Levels 0 to 4 each pick an endpoint, and levels 1 to 4 also put the parent code into that
     * endpoint's URL placeholder; any other level leaves the URL empty.
     */
    private void getAreaBySuperiorArea(final int level, String superiorArea, final SelectorDataReceiver receiver){
        // Shared by both callbacks, so the error path sends it while it is still empty.
        final List<SelectorItem> itemList = new ArrayList<>();
        String url = "";
        RequestEntity<String> entity = new RequestEntity<>();
        if (level==0){
            url = Contants.APIURL.GET_SIGNED_GETALLPROVINCE.getUrl();
        }else if(level==1){
            url = Contants.APIURL.GET_SIGNED_GETCITYSBYPROVINCECODE.getUrl().replace("{provinceCode}",superiorArea);
        }else if(level==2){
            url = Contants.APIURL.GET_SIGNED_GETREGIONSBYCITYCODE.getUrl().replace("{citycode}",superiorArea);
        }else if(level==3){
            url = Contants.APIURL.GET_SIGNED_GETSTREETSBYREGIONCODE_NEW.getUrl().replace("{regionCode}",superiorArea);
        }else if(level==4){
            url = Contants.APIURL.GET_SIGNED_GETCOMMITTEESBYSTREETCODE.getUrl().replace("{streetCode}",superiorArea);
        }
        ((GetBuilder) OkHttpUtils.get().url(url)).headers(entity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<AddressItem>>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // On a network or parse failure the receiver gets an empty list with the error
                // flag set to true.
                receiver.send(itemList,true);
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<AddressItem>> response, RequestCall requestCall) {
                if (response.isOK()){
                    itemList.clear();
                    // A null or empty payload still counts as success: the receiver gets an empty
                    // list with the flag false.
                    if (response.getRstData()!=null&&response.getRstData().size()>0)itemList.addAll(response.getRstData());
                    receiver.send(itemList,false);
                }else{
                    receiver.send(itemList,true);
                }
            }
        });
    }

}
