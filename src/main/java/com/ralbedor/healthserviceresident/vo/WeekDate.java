/*
 * Pairs a week label with a selection flag.
 */
package com.ralbedor.healthserviceresident.vo;

public class WeekDate {
    private String week;
    /**
     * Starts unselected; the explicit false matches the primitive default.
     */
    private boolean isChecked = false;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
