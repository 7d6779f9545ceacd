package com.ralbedor.healthserviceresident.vo.yuanyousign;

public class GetSignPriceResult {

    private String CurrentPrice;
    private String OriginalPrice;

    public String getCurrentPrice() {
        return CurrentPrice;
    }

    public void setCurrentPrice(String Amount) {
        this.CurrentPrice = Amount;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(String Discount) {
        this.OriginalPrice = Discount;
    }
}
