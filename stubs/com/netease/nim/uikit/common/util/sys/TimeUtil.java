// Plain stand-in for the NetEase NIM UIKit type TimeUtil: the time of a message as shown in lists.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Today "HH:mm", yesterday "昨天 HH:mm", earlier "yyyy-MM-dd HH:mm"; abbreviate drops the clock time for earlier days.
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Date date = new Date(milliseconds);
        String clock = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        if (milliseconds >= day.getTimeInMillis()) {
            return clock;
        }
        day.add(Calendar.DAY_OF_MONTH, -1);
        String dayText = milliseconds >= day.getTimeInMillis() ? "昨天"
                : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        return abbreviate ? dayText : dayText + " " + clock;
    }
}
