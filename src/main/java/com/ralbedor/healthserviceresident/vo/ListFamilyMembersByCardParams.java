/*
 * Request parameters for looking up family members by card: a card number and its card type. Both
 * are strings that start null, and nothing checks that they are set together.
 */
package com.ralbedor.healthserviceresident.vo;

public class ListFamilyMembersByCardParams {
    private String CardNo;
    private String CardType;

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }
}
