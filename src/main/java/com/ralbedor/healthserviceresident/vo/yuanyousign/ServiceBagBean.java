/*
 * Models a service bag as a tree. Each bag has an id, a code, a name, an intro, price figures as
 * doubles and a bag type, and it can hold child bags in SubBags and service items in Items.
 * Besides this data it keeps view state for a list display (whether it is a parent, whether it is
 * expanded, its parent's index and a history-display flag), plus the click and check flags it
 * inherits from ServiceSuperClass.
 */
package com.ralbedor.healthserviceresident.vo.yuanyousign;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceBagBean extends ServiceSuperClass implements Serializable {
    private String ID;
    private String Code;
    private String Name;
    private String Intro;
    /**
     * 优惠总金额(原价总费用)
     */
    private double DiscountAmount;
    /**
     * 折后金额
     */
    private double TotalPrice;
    /**
     * 职工
     */
    private double PaymentWorker;
    /**
     * 居民
     */
    private double PaymentCitizen;


    /**
     * 服务包类型：BagType = 1，为社区指定服务包
     * BagType = 2，考虑为自选
     */

    private String BagType;//1表示社区包  2表示个人包  3表示随意服务    CustomType

    /**
     * 子服务包
     */
    private List<ServiceBagBean> SubBags = new ArrayList<>();

    /**
     * 服务项
     */
    private List<ServiceItemBean> Items = new ArrayList<>();

    /**
     * Defaults to -1, which stands for no parent. The value is only stored here, and nothing in
     * this class checks it against SubBags.
     */
    private int parentIndex = -1;//若为子服务包，则有父

    private boolean isParentBag = false;//是否是父服务包
    private boolean isExpandView = false;//是否展开

    private boolean isShowForHistory = false;//用于历史签约显示已购买的服务包和服务项

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public double getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        DiscountAmount = discountAmount;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        TotalPrice = totalPrice;
    }

    public double getPaymentWorker() {
        return PaymentWorker;
    }

    public void setPaymentWorker(double paymentWorker) {
        PaymentWorker = paymentWorker;
    }

    public double getPaymentCitizen() {
        return PaymentCitizen;
    }

    public void setPaymentCitizen(double paymentCitizen) {
        PaymentCitizen = paymentCitizen;
    }

    public String getBagType() {
        return BagType;
    }

    public void setBagType(String bagType) {
        BagType = bagType;
    }

    /**
     * Replaces a null list, such as one stored by setSubBags(null) or by a JSON null, with a new
     * empty list and keeps it, so callers can iterate or add without a null check.
     */
    public List<ServiceBagBean> getSubBags() {
        if (SubBags == null) {
            SubBags = new ArrayList<>();
        }
        return SubBags;
    }

    public void setSubBags(List<ServiceBagBean> subBags) {
        SubBags = subBags;
    }

    /**
     * Applies the same null-to-empty rule as getSubBags. The returned list is the stored one, so
     * adding to it adds to this bag.
     */
    public List<ServiceItemBean> getItems() {
        if (Items == null) {
            Items = new ArrayList<>();
        }
        return Items;
    }

    public void setItems(List<ServiceItemBean> items) {
        Items = items;
    }

    public boolean isExpandView() {
        return isExpandView;
    }

    public void setExpandView(boolean expandView) {
        isExpandView = expandView;
    }

    public boolean isParentBag() {
        return isParentBag;
    }

    public void setParentBag(boolean parentBag) {
        isParentBag = parentBag;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public boolean isShowForHistory() {
        return isShowForHistory;
    }

    public void setShowForHistory(boolean showForHistory) {
        isShowForHistory = showForHistory;
    }
}
