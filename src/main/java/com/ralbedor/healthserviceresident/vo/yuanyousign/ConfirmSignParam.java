/*
 * Holds the values shown on the sign confirmation screen: the family group name, the effective
 * date, the counts of bags and items, and the current and original prices. Every value, counts and
 * prices included, is a string, so the caller does any number formatting or arithmetic before
 * setting them, and nothing here checks the contents.
 */
package com.ralbedor.healthserviceresident.vo.yuanyousign;

import java.io.Serializable;

/**
 * 确认签约界面
 */
public class ConfirmSignParam implements Serializable {

    private String groupName;//家庭组名称
    private String signDate;//生效日期
    private String signBagCount;//签约服务包数量
    private String signItemCount;//签约服务项数量
    /**
     * The accessors only store and return values; nothing ties the current price to the original
     * price or to the counts.
     */
    private String CurrentPrice;//现价
    private String OriginalPrice;//原价

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getSignBagCount() {
        return signBagCount;
    }

    public void setSignBagCount(String signBagCount) {
        this.signBagCount = signBagCount;
    }

    public String getSignItemCount() {
        return signItemCount;
    }

    public void setSignItemCount(String signItemCount) {
        this.signItemCount = signItemCount;
    }

    public String getCurrentPrice() {
        return CurrentPrice;
    }

    public void setCurrentPrice(String CurrentPrice) {
        this.CurrentPrice = CurrentPrice;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(String OriginalPrice) {
        this.OriginalPrice = OriginalPrice;
    }
}
