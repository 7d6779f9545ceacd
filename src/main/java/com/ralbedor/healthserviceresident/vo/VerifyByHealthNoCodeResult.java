/*
 * Wraps one boolean confirmation result, false until set.
 */
package com.ralbedor.healthserviceresident.vo;

public class VerifyByHealthNoCodeResult {
    private boolean Confirmed;

    public boolean isConfirmed() {
        return Confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        Confirmed = confirmed;
    }
}
