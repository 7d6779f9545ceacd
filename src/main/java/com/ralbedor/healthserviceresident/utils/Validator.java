/*
 * Regex checks for phone numbers and passwords; null input fails both checks.
 */
package com.ralbedor.healthserviceresident.utils;

import java.util.regex.Pattern;

public class Validator {

    /**
     * Eleven digits starting with 1 whose second digit is 3 to 9; "13812345678" passes,
     * "12812345678" fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    // 6-16 characters of digits and letters, containing both
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
