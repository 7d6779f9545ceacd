// Stand-in for MPAndroidChart's Utils (MPAndroidChart is not served): number formatting for labels.
package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;

public class Utils {

    /** The number rounded to digitCount decimals, with thousands separators when separateThousands. */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        StringBuilder pattern = new StringBuilder(separateThousands ? "#,##0" : "0");
        if (digitCount > 0) {
            pattern.append('.');
            for (int i = 0; i < digitCount; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString()).format(number);
    }
}
