/*
 * Pairs a signing service group with its list of doctors, and adds three per-instance fields for
 * an alphabetical list view: the index letter, and whether to show that letter or an arrow. The
 * group and list getters never return null.
 */
package com.ralbedor.healthserviceresident.vo;

import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroup;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroupMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoctorTeam implements Serializable {
    private SignServiceGroup serviceGroup;
    private List<SignServiceGroupMember> doctors;
    /**
     * transient keeps the three display fields out of Java serialization. After deserialization
     * they come back as null and false, and must be set again.
     */
    private transient String sortLetter = null;//处理A-Z
    private transient boolean isShowLetter = false;
    private transient boolean isShowArrow = false;


    public SignServiceGroup getServiceGroup() {
        if(serviceGroup == null)
            return new SignServiceGroup();
        return serviceGroup;
    }

    public void setServiceGroup(SignServiceGroup serviceGroup) {
        this.serviceGroup = serviceGroup;
    }

    public List<SignServiceGroupMember> getDoctors() {
        // The empty fallback is a new list that is not stored. Adding to it while doctors is null
        // leaves this object unchanged, so call setDoctors to attach a list.
        if(doctors == null)
            return new ArrayList<SignServiceGroupMember>();
        return doctors;
    }

    public void setDoctors(List<SignServiceGroupMember> doctors) {
        this.doctors = doctors;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public boolean isShowLetter() {
        return isShowLetter;
    }

    public void setShowLetter(boolean showLetter) {
        isShowLetter = showLetter;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }

    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }
}
