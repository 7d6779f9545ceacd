/*
 * Reports whether a bracelet device is online and when it was last seen, with the time kept as
 * text.
 */
package com.ralbedor.healthserviceresident.vo;

public class LoadBraceletDeviceOnLineStation {

    /**
     * IsOnline : true
     * LastTime : 2017-12-26 12:11:00
     */

    private boolean IsOnline;
    private String LastTime;

    /**
     * The boolean IsOnline gives the accessor name isIsOnline, and it reads false when never set.
     */
    public boolean isIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(boolean IsOnline) {
        this.IsOnline = IsOnline;
    }

    public String getLastTime() {
        return LastTime;
    }

    public void setLastTime(String LastTime) {
        this.LastTime = LastTime;
    }
}
