/*
 * Carries one stored content record: its own Id, the SignInfoId and InstitutionId it is linked to,
 * and the Content text. Each is a nullable string with plain accessors.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * Unlike HtmlAndXybhBean, this class is not Serializable.
 */
public class HtmlDataBean {
    private String Id;
    private String SignInfoId;
    private String InstitutionId;
    private String Content;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSignInfoId() {
        return SignInfoId;
    }

    public void setSignInfoId(String signInfoId) {
        SignInfoId = signInfoId;
    }

    public String getInstitutionId() {
        return InstitutionId;
    }

    public void setInstitutionId(String institutionId) {
        InstitutionId = institutionId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
