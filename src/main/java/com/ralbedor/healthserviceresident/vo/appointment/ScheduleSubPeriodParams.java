/*
 * Holds three strings, HospCode, ScheduleID and source, stored and returned unchecked; unlike the
 * neighbouring schedule classes it is not Serializable. HospCode and ScheduleID have package
 * access, so same-package code can reach them without the accessors.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

public class ScheduleSubPeriodParams {
    String HospCode;
    String ScheduleID;

    private String source;//来源


    public String getHospCode() {
        return HospCode;
    }

    public void setHospCode(String hospCode) {
        HospCode = hospCode;
    }

    public String getScheduleID() {
        return ScheduleID;
    }

    public void setScheduleID(String scheduleID) {
        ScheduleID = scheduleID;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
