/*
 * Refers to one chosen service by item id and bag id, with a count, all as strings.
 * ApplySignForPersonParams and GetSignPriceBean send lists of it, and nothing here checks that the
 * ids exist or that the count is numeric.
 */
package com.ralbedor.healthserviceresident.vo.yuanyousign;

import java.io.Serializable;

public class ServiceItemsBean implements Serializable {
    private String ItemId;
    private String BagId;
    private String ServiceCount;

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String ItemId) {
        this.ItemId = ItemId;
    }

    public String getBagId() {
        return BagId;
    }

    public void setBagId(String BagId) {
        this.BagId = BagId;
    }

    public String getServiceCount() {
        return ServiceCount;
    }

    public void setServiceCount(String ServiceCount) {
        this.ServiceCount = ServiceCount;
    }
}
