/*
 * Write-only request for a hospital's departments: a hospital code plus a list of sources, keyed
 * by the field names.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import java.util.List;

/**
 * 获取医院全部科室的请求参数
 */
public class GetAllDeptsBean {
    private String Hospcode;
    private List<String> Sources;

    public void setHospcode(String hospcode) {
        Hospcode = hospcode;
    }

    public void setSources(List<String> sources) {
        Sources = sources;
    }
}
