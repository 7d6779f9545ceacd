/*
 * Wraps a list of hospital id strings under the key HospitalIds. The getter returns the stored
 * list itself, or null if it was never set.
 */
package com.ralbedor.healthserviceresident.vo;

import java.util.List;

public class GetHospitalDetailsByIdParams {
    /***
     * {"HospitalIds":[]}
     */
    private List<String> HospitalIds;

    public List<String> getHospitalIds() {
        return HospitalIds;
    }

    public void setHospitalIds(List<String> hospitalIds) {
        HospitalIds = hospitalIds;
    }
}
