/*
 * Holds a single ehealth_code string, set and returned unchanged, null included.
 */
package com.ralbedor.healthserviceresident.vo.healthcard;

public class LoadHealthCardBQResult {
    String ehealth_code;

    public String getEhealth_code() {
        return ehealth_code;
    }

    public void setEhealth_code(String ehealth_code) {
        this.ehealth_code = ehealth_code;
    }
}
