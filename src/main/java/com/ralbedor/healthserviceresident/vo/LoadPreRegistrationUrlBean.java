/*
 * Returns a pre-registration Url together with an IsNew flag.
 */
package com.ralbedor.healthserviceresident.vo;

public class LoadPreRegistrationUrlBean {
    private String Url;
    private Boolean IsNew;

    /**
     * IsNew is a Boolean object, so it can be null. Using it directly in a condition unboxes it
     * and throws NullPointerException when it is null.
     */
    public Boolean getNew() {
        return IsNew;
    }

    public void setNew(Boolean aNew) {
        IsNew = aNew;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
