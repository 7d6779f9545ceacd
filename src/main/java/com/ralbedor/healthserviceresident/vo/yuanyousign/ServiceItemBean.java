/*
 * Describes one service inside a bag: a service count string and an ItemBean holding the item's
 * id, code, name, intro and four amounts as doubles. It also keeps the same view state as
 * ServiceBagBean (parent index, expansion and history flag), plus the click and check flags from
 * ServiceSuperClass. The JSON keys of the data fields come from @SerializedName.
 */
package com.ralbedor.healthserviceresident.vo.yuanyousign;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceItemBean extends ServiceSuperClass implements Serializable {
    @SerializedName("ServiceCount")
    private String serviceCount;
    /**
     * Unlike ServiceBagBean's lists, this is not created lazily. getItem returns null until the
     * item is set or read from JSON, so callers must check it before calling getItem().getPrice().
     */
    @SerializedName("Item")
    private ItemBean item;

    /**
     * Defaults to -1, the same no-parent value that ServiceBagBean uses; it is only stored here
     * and never checked.
     */
    private int parentIndex = -1;
    private boolean isExpandView = false;
    private boolean isShowForHistory = false;

    public ItemBean getItem() {
        return item;
    }

    public void setItem(ItemBean item) {
        this.item = item;
    }

    public String getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(String serviceCount) {
        this.serviceCount = serviceCount;
    }

    public boolean isExpandView() {
        return isExpandView;
    }

    public void setExpandView(boolean expandView) {
        isExpandView = expandView;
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

    public static class ItemBean implements Serializable {
        @SerializedName("ID")
        private String id;
        @SerializedName("Code")
        private String code;
        @SerializedName("Name")
        private String name;
        @SerializedName("Intro")
        private String intro;
        /**
         * The amounts stay 0.0 when no value is given, so a zero price looks the same as a missing
         * one.
         */
        @SerializedName("Price")
        private double price;
        @SerializedName("MedicareWorker")
        private double medicareWorker;
        @SerializedName("MedicareCitizen")
        private double medicareCitizen;
        @SerializedName("BasicPublicHealthBonus")
        private double basicPublicHealthBonus;

        /**
         * This check flag belongs to the ItemBean and is separate from the isCheck that
         * ServiceItemBean inherits from ServiceSuperClass, so setting one does not change the
         * other. Code that tests selection must read the same flag it writes.
         */
        private boolean isCheck = false;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getMedicareWorker() {
            return medicareWorker;
        }

        public void setMedicareWorker(double medicareWorker) {
            this.medicareWorker = medicareWorker;
        }

        public double getMedicareCitizen() {
            return medicareCitizen;
        }

        public void setMedicareCitizen(double medicareCitizen) {
            this.medicareCitizen = medicareCitizen;
        }

        public double getBasicPublicHealthBonus() {
            return basicPublicHealthBonus;
        }

        public void setBasicPublicHealthBonus(double basicPublicHealthBonus) {
            this.basicPublicHealthBonus = basicPublicHealthBonus;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
