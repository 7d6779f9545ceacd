/*
 * Carries the ForeignKey, ReturnUrl and CanEdit values for a pre-registration Url request, each
 * with plain accessors.
 */
package com.ralbedor.healthserviceresident.vo;

public class LoadPreRegistrationUrlParam {
    private String ForeignKey;
    private String ReturnUrl;
    /**
     * CanEdit is primitive, so it stays false unless a caller sets it.
     */
    private boolean CanEdit;

    public String getForeignKey() {
        return ForeignKey;
    }

    public void setForeignKey(String foreignKey) {
        ForeignKey = foreignKey;
    }

    public String getReturnUrl() {
        return ReturnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        ReturnUrl = returnUrl;
    }

    public boolean isCanEdit() {
        return CanEdit;
    }

    public void setCanEdit(boolean canEdit) {
        CanEdit = canEdit;
    }
}
