/*
 * Pairs one service item bean with its remaining count and the id of the package it belongs to,
 * and implements Serializable.
 */
package com.ralbedor.healthserviceresident.vo;

import com.ralbedor.healthserviceresident.vo.yuanyousign.ServiceItemBean;

import java.io.Serializable;

public class ServiceItem implements Serializable {
    /**
     * Java serialization of a ServiceItem succeeds only if the ItemBean it holds is itself
     * serializable.
     */
    private ServiceItemBean.ItemBean Item;
    /**
     * 服务项的剩余次数
     */
    private String ServiceCount;
    /**
     * @Des 服务包id
     */
    private String BagId;

    public ServiceItemBean.ItemBean getItem() {
        return Item;
    }

    public void setItem(ServiceItemBean.ItemBean item) {
        Item = item;
    }

    public String getServiceCount() {
        return ServiceCount;
    }

    public void setServiceCount(String serviceCount) {
        ServiceCount = serviceCount;
    }

    public String getBagId() {
        return BagId;
    }

    public void setBagId(String bagId) {
        BagId = bagId;
    }
}
