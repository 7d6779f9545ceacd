/*
 * Write-only health card lookup parameters holding a card id, an id document type and number, and
 * the operating system; keys are the field names as declared.
 */
package com.ralbedor.healthserviceresident.vo.healthcard;

/**
 * 查询电子健康卡参数
 */
public class GetHealthCardParams {
    private String ehealth_card_id;
    private String id_type;
    private String id_no;
    private String operSys;

    public void setEhealth_card_id(String ehealth_card_id) {
        this.ehealth_card_id = ehealth_card_id;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setOperSys(String operSys) {
        this.operSys = operSys;
    }
}
