/*
 * Holds a payment quote for card payment: whether it is allowed, four int amounts, a total and a
 * reason text. All of these are set and read through plain accessors with no checks.
 */
package com.ralbedor.healthserviceresident.vo.signservice;

/**
 * 社保刷卡支付金额
 *
 */
public class SocialPayBill {
    /**
     * Named isPay with the accessors isPay() and setPay(), so bean-style tools see a property
     * called pay, while a field-name-based mapper uses isPay.
     */
    private boolean isPay;//是否可以刷卡支付
    private int cashShouldPay;//自费总金额
    private int personShouldPay;//个人应负担
    private int socialShouldPay;//进医保记账部分
    private int subsidyShouldPay;//记账医保费用
    /**
     * Stored as given. Nothing here sums the four other amounts into it or checks that they match.
     */
    private int totalPay;//支付总金额
    /**
     * Nothing ties this to isPay being false, and it may be null either way.
     */
    private String noPayReason;//不能支付的原因

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public int getCashShouldPay() {
        return cashShouldPay;
    }

    public void setCashShouldPay(int cashShouldPay) {
        this.cashShouldPay = cashShouldPay;
    }

    public int getPersonShouldPay() {
        return personShouldPay;
    }

    public void setPersonShouldPay(int personShouldPay) {
        this.personShouldPay = personShouldPay;
    }

    public int getSocialShouldPay() {
        return socialShouldPay;
    }

    public void setSocialShouldPay(int socialShouldPay) {
        this.socialShouldPay = socialShouldPay;
    }

    public int getSubsidyShouldPay() {
        return subsidyShouldPay;
    }

    public void setSubsidyShouldPay(int subsidyShouldPay) {
        this.subsidyShouldPay = subsidyShouldPay;
    }

    public String getNoPayReason() {
        return noPayReason;
    }

    public void setNoPayReason(String noPayReason) {
        this.noPayReason = noPayReason;
    }

    public int getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(int totalPay) {
        this.totalPay = totalPay;
    }
}
