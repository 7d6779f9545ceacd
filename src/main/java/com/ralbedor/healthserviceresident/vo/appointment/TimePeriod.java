/*
 * Holds one schedule sub-period: its IDs, name and state, an enabled flag with a stop reason,
 * total and current counts, a price and three further amount strings. Setters store values
 * unchecked and getters return them unchanged; no field is derived from another. It is
 * Serializable without a declared serialVersionUID.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import java.io.Serializable;

public class TimePeriod implements Serializable {

    private String SubPeriodState;
    private String SubPeriodID;
    private String ScheduleID;
    private String PeriodName;
    /**
     * Defaults to true, so a period whose flag is never set counts as enabled; the other
     * primitives start at 0 or 0.0.
     */
    private boolean SC_Enable = true;
    private String SC_StopReason;
    /**
     * Nothing ties the counts together: SC_Current may exceed SC_Total or go negative, so callers
     * that compare them must check that themselves.
     */
    private int SC_Total;
    private int SC_Current;
    /**
     * The price is a double while ZLFY, GHFY and QTFY are strings; nothing here converts between
     * them or sums them.
     */
    private double SC_Price;
    private String ZLFY;
    private String GHFY;
    private String QTFY;

    public String getSubPeriodState() {
        return SubPeriodState;
    }

    public void setSubPeriodState(String subPeriodState) {
        SubPeriodState = subPeriodState;
    }

    public String getSubPeriodID() {
        return SubPeriodID;
    }

    public void setSubPeriodID(String subPeriodID) {
        SubPeriodID = subPeriodID;
    }

    public String getScheduleID() {
        return ScheduleID;
    }

    public void setScheduleID(String scheduleID) {
        ScheduleID = scheduleID;
    }

    public String getPeriodName() {
        return PeriodName;
    }

    public void setPeriodName(String periodName) {
        PeriodName = periodName;
    }

    public boolean isSC_Enable() {
        return SC_Enable;
    }

    public void setSC_Enable(boolean SC_Enable) {
        this.SC_Enable = SC_Enable;
    }

    public String getSC_StopReason() {
        return SC_StopReason;
    }

    public void setSC_StopReason(String SC_StopReason) {
        this.SC_StopReason = SC_StopReason;
    }

    public int getSC_Total() {
        return SC_Total;
    }

    public void setSC_Total(int SC_Total) {
        this.SC_Total = SC_Total;
    }

    public int getSC_Current() {
        return SC_Current;
    }

    public void setSC_Current(int SC_Current) {
        this.SC_Current = SC_Current;
    }

    public double getSC_Price() {
        return SC_Price;
    }

    public void setSC_Price(double SC_Price) {
        this.SC_Price = SC_Price;
    }

    public String getZLFY() {
        return ZLFY;
    }

    public void setZLFY(String ZLFY) {
        this.ZLFY = ZLFY;
    }

    public String getGHFY() {
        return GHFY;
    }

    public void setGHFY(String GHFY) {
        this.GHFY = GHFY;
    }

    public String getQTFY() {
        return QTFY;
    }

    public void setQTFY(String QTFY) {
        this.QTFY = QTFY;
    }
}
