/*
 * Validates resident identity numbers and masks identity and mobile numbers for display.
 * validateCard accepts the 15- and 18-digit forms using the strict birth-date check in isDate,
 * plus a weighted checksum for 18 digits; the other checks build on it.
 */
package com.ralbedor.healthserviceresident.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 身份证号校验与显示
 */
public class IdcardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static final String CHECK_CODES = "10X98765432";

    /**
     * 18位身份证：17位数字、出生日期有效、校验码正确；15位老身份证：15位数字、出生日期有效
     */
    public static boolean validateCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Trimming and upper-casing accept surrounding spaces and a lowercase x check character.
        String card = idCard.trim().toUpperCase();
        if (card.matches("\\d{15}")) {
            // The old form carries a two-digit year at digits 6–11, so "19" is prefixed before the
            // date check; there is no checksum.
            return isDate("19" + card.substring(6, 12));
        }
        if (!card.matches("\\d{17}[0-9X]") || !isDate(card.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted digit sum mod 11 indexes CHECK_CODES: a sum of 123 gives 2, so the last
        // character must be X.
        return CHECK_CODES.charAt(sum % 11) == card.charAt(17);
    }

    /**
     * 签约系统只接受18位身份证
     */
    public static boolean isValidIdNoForYuanYou(String idCard) {
        return idCard != null && idCard.trim().length() == 18 && validateCard(idCard);
    }

    /**
     * 无身份证的居民由系统分配临时号码，不作为身份证号显示
     */
    public static String checkTemporaryIDCard(String idCard) {
        return validateCard(idCard) ? idCard : "";
    }

    /**
     * 隐藏出生日期等中间位，如 110101********1234
     */
    public static String makeIDCard(String idCard) {
        if (idCard == null || idCard.length() < 10) {
            return idCard;
        }
        StringBuilder masked = new StringBuilder(idCard.substring(0, 6));
        // Keeps the first 6 and last 4 characters, so an 18-character number gets 8 stars; inputs
        // shorter than 10 were returned unchanged above.
        for (int i = 6; i < idCard.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(idCard.substring(idCard.length() - 4)).toString();
    }

    /**
     * 隐藏手机号中间四位，如 138****1234
     */
    public static String makeMobilePassword(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates such as 19990230 instead of rolling them into
        // March.
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
