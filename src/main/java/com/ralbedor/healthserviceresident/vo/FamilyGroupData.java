/*
 * Maps one member entry of a fetched family group. @SerializedName binds Gson to the upper-case
 * JSON keys RD_ID, U_ID, F_ID and F_RemarkName, while the Java fields keep lower-case names.
 * sortLetters has no annotation, so Gson uses its field name for it. sortLetters is also not
 * transient, so it is serialized along with the rest.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 拉取的成员信息
 */

public class FamilyGroupData implements Serializable
{

    /**
     * rd_ID and u_ID are primitive longs. A key absent from the JSON leaves 0, which cannot be
     * told apart from a real id of 0.
     */
    @SerializedName("RD_ID")
    private long rd_ID;
    @SerializedName("U_ID")
    private long u_ID;
    @SerializedName("F_ID")
    private String f_ID;
    @SerializedName("F_RemarkName")
    private String f_RemarkName;
    private String sortLetters;

    public String getSortLetters()
    {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters)
    {
        this.sortLetters = sortLetters;
    }

    public long getRd_ID()
    {
        return rd_ID;
    }

    public void setRd_ID(long rd_ID)
    {
        this.rd_ID = rd_ID;
    }

    public long getU_ID()
    {
        return u_ID;
    }

    public void setU_ID(long u_ID)
    {
        this.u_ID = u_ID;
    }

    public String getF_ID()
    {
        return f_ID;
    }

    public void setF_ID(String f_ID)
    {
        this.f_ID = f_ID;
    }

    public String getF_RemarkName()
    {
        return f_RemarkName;
    }

    public void setF_RemarkName(String f_RemarkName)
    {
        this.f_RemarkName = f_RemarkName;
    }
}
