// Plain stand-in for the NRTC engine type com.netease.nrtc.base.StringUtil.
package com.netease.nrtc.base;

public class StringUtil {

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }
}
