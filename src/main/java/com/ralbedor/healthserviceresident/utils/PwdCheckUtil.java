/*
 * Checks password length and content: with min 6 and max 16, "abc123" passes, "abcdef" fails for
 * lacking a digit, and null fails.
 */
package com.ralbedor.healthserviceresident.utils;

public class PwdCheckUtil {

    /**
     * 密码长度在 min 到 max 之间，且同时包含数字和字母
     */
    public static boolean isContainAll(String pwd, int min, int max) {
        return pwd != null && pwd.length() >= min && pwd.length() <= max
                && pwd.matches(".*[0-9].*") && pwd.matches(".*[a-zA-Z].*");
    }
}
