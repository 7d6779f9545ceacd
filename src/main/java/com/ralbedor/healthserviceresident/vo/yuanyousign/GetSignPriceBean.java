/*
 * Carries the request for a signing price: an identity field, doctor and team codes, and the
 * selection given as bag id strings, item-bag-count entries and full ServiceItem objects. It
 * mirrors part of ApplySignForPersonParams, but its getters return fields exactly as set, so unset
 * strings and lists stay null.
 */
package com.ralbedor.healthserviceresident.vo.yuanyousign;

import com.ralbedor.healthserviceresident.vo.ServiceItem;

import java.util.List;

public class GetSignPriceBean {
    private String ZJHM;
    private String QYYSBM;
    private String QYTDBH;
    /**
     * The bag id list is named ServiceBags here and ServiceBagIds in ApplySignForPersonParams, so
     * with name-based mapping the two classes produce different keys.
     */
    private List<String> ServiceBags;
    private List<ServiceItemsBean> ServiceItems;
    private List<ServiceItem> ServiceBagItems;

    public String getZJHM() {
        return ZJHM;
    }

    public void setZJHM(String ZJHM) {
        this.ZJHM = ZJHM;
    }

    public String getQYYSBM() {
        return QYYSBM;
    }

    public void setQYYSBM(String QYYSBM) {
        this.QYYSBM = QYYSBM;
    }

    public String getQYTDBH() {
        return QYTDBH;
    }

    public void setQYTDBH(String QYTDBH) {
        this.QYTDBH = QYTDBH;
    }

    public List<String> getServiceBags() {
        return ServiceBags;
    }

    public void setServiceBags(List<String> ServiceBags) {
        this.ServiceBags = ServiceBags;
    }

    public List<ServiceItemsBean> getServiceItems() {
        return ServiceItems;
    }

    public void setServiceItems(List<ServiceItemsBean> ServiceItems) {
        this.ServiceItems = ServiceItems;
    }

    public List<ServiceItem> getServiceBagItems() {
        return ServiceBagItems;
    }

    public void setServiceBagItems(List<ServiceItem> ServiceBagItems) {
        this.ServiceBagItems = ServiceBagItems;
    }
}
