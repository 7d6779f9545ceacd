/*
 * Collects the request fields for one person's signing application: identity fields, the chosen
 * doctor and team codes, agreement data, a signature image string, an organisation id, crowd
 * labels, and the selected service bags and items in three list forms. Five of the string getters
 * turn a null field into an empty string and store it, so reading them returns a non-null value
 * and also changes the object. The other getters return fields as set, including null.
 */
package com.ralbedor.healthserviceresident.vo.yuanyousign;

import com.ralbedor.healthserviceresident.vo.ServiceItem;

import java.io.Serializable;
import java.util.List;

public class ApplySignForPersonParams implements Serializable {
    private String ZJHM;
    private String XM;
    private String QYYSBM;
    private String QYYSXM;
    private String QYTDBH;
    private String QYTDMC;
    private String XYYXRQ;
    private String QYXY;
    private String XYBH;
    private String SignImg;
    private String Zjlx;
    private String OrgId;
    /**
     * The lists are held by reference and start as null; nothing here copies them or gives them a
     * default.
     */
    private List<CrowdCategory> Labels;
    /**
     * ServiceBagItems, ServiceBagIds and ServiceItems each describe the selection in a different
     * shape: whole ServiceItem objects, bag id strings, and item-bag-count entries as
     * ServiceItemsBean.
     */
    private List<ServiceItem> ServiceBagItems;
    private List<String> ServiceBagIds;
    private List<ServiceItemsBean> ServiceItems;

    public String getZJHM() {
        return ZJHM;
    }

    public void setZJHM(String ZJHM) {
        this.ZJHM = ZJHM;
    }

    public String getXM() {
        return XM;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    /**
     * If this runs before serialization, the field is sent as an empty string instead of null. The
     * four getters below that use the same pattern behave the same way.
     */
    public String getQYYSBM() {
        if(QYYSBM == null){
            QYYSBM = "";
        }
        return QYYSBM;
    }

    public void setQYYSBM(String QYYSBM) {
        this.QYYSBM = QYYSBM;
    }

    public String getQYYSXM() {
        if(QYYSXM == null){
            QYYSXM = "";
        }
        return QYYSXM;
    }

    public void setQYYSXM(String QYYSXM) {
        this.QYYSXM = QYYSXM;
    }

    public String getQYTDBH() {
        if(QYTDBH == null){
            QYTDBH = "";
        }
        return QYTDBH;
    }

    public void setQYTDBH(String QYTDBH) {
        this.QYTDBH = QYTDBH;
    }

    public String getQYTDMC() {
        if(QYTDMC == null){
            QYTDMC = "";
        }
        return QYTDMC;
    }

    public void setQYTDMC(String QYTDMC) {
        this.QYTDMC = QYTDMC;
    }

    public String getXYYXRQ() {
        if(XYYXRQ == null){
            XYYXRQ = "";
        }
        return XYYXRQ;
    }

    public void setXYYXRQ(String XYYXRQ) {
        this.XYYXRQ = XYYXRQ;
    }

    public List<String> getServiceBagIds() {
        return ServiceBagIds;
    }

    public void setServiceBagIds(List<String> ServiceBagIds) {
        this.ServiceBagIds = ServiceBagIds;
    }

    public List<ServiceItemsBean> getServiceItems() {
        return ServiceItems;
    }

    public void setServiceItems(List<ServiceItemsBean> ServiceItems) {
        this.ServiceItems = ServiceItems;
    }

    public String getQYXY() {
        return QYXY;
    }

    public void setQYXY(String QYXY) {
        this.QYXY = QYXY;
    }

    public String getXYBH() {
        return XYBH;
    }

    public void setXYBH(String XYBH) {
        this.XYBH = XYBH;
    }

    public String getSignImg() {
        return SignImg;
    }

    public void setSignImg(String SignImg) {
        this.SignImg = SignImg;
    }

    public List<CrowdCategory> getLabels() {
        return Labels;
    }

    public void setLabels(List<CrowdCategory> Labels) {
        this.Labels = Labels;
    }

    public List<ServiceItem> getServiceBagItems() {
        return ServiceBagItems;
    }

    public void setServiceBagItems(List<ServiceItem> serviceBagItems) {
        ServiceBagItems = serviceBagItems;
    }

    public String getZjlx() {
        return Zjlx;
    }

    public void setZjlx(String zjlx) {
        Zjlx = zjlx;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }
}
