/*
 * Holds a current price and an original price as plain strings, set and read back unchanged with
 * no parsing, validation or defaults.
 */
package com.ralbedor.healthserviceresident.vo.yuanyousign;

public class GetSignPriceResult {

    /**
     * Both fields stay null until set.
     */
    private String CurrentPrice;
    private String OriginalPrice;

    public String getCurrentPrice() {
        return CurrentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.CurrentPrice = currentPrice;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.OriginalPrice = originalPrice;
    }
}
