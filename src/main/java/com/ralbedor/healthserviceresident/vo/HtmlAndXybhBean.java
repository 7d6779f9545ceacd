/*
 * Pairs a block of HTML text with a Xybh value and can travel through Java serialization.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;

public class HtmlAndXybhBean implements Serializable{
    /**
     * The fields have no access modifier, so classes in this package can read them without the
     * getters.
     */
    String HtmlContent;
    String Xybh;

    public String getHtmlContent() {
        return HtmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        HtmlContent = htmlContent;
    }

    public String getXybh() {
        return Xybh;
    }

    public void setXybh(String xybh) {
        Xybh = xybh;
    }
}
