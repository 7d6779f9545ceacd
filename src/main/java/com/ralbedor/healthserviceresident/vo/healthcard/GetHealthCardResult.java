/*
 * Read-only health card lookup result with a card id and one code string, set only by reflection
 * since there are no setters.
 */
package com.ralbedor.healthserviceresident.vo.healthcard;

/**
 * 电子健康卡查询结果：未开卡时卡号为空
 */
public class GetHealthCardResult {
    private String ehealth_card_id;
    private String ehealth_code_0;

    public String getEhealth_card_id() {
        return ehealth_card_id;
    }

    public String getEhealth_code_0() {
        return ehealth_code_0;
    }
}
