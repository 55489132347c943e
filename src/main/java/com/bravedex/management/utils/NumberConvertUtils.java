/*
 * Formats a double with exactly two decimals, e.g. 2 gives "2.00".
 */
package com.bravedex.management.utils;

import java.text.DecimalFormat;

public class NumberConvertUtils {

    public static String doubleToString(double val) {
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(val);
    }
}
