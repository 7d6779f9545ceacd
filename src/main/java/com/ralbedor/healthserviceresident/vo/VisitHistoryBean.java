/*
 * Read-only follow-up visit record: id, type, creation date and doctor name as strings, plus
 * whether it was rated, the rating values and the rating text; Serializable, so it can travel in
 * an Intent extra or Bundle.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 随访记录
 */
public class VisitHistoryBean implements Serializable {

    private String Id;
    private String Type;
    private String CreateDate;
    private String DocName;
    private boolean Rated;
    /**
     * getRating hands out the stored list itself, not a copy, so changes by a caller alter this
     * record.
     */
    private List<Integer> Rating;
    private String RateContent;

    public String getId() {
        return Id;
    }

    public String getType() {
        return Type;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getDocName() {
        return DocName;
    }

    public boolean isRated() {
        return Rated;
    }

    public List<Integer> getRating() {
        return Rating;
    }

    public String getRateContent() {
        return RateContent;
    }
}
