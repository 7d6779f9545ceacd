// Plain stand-in for the NetEase NIM UIKit type StringUtil.
package com.netease.nim.uikit.common.util.string;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
