/*
 * Parses numeric strings with a 0 fallback and formats amounts for display, either in 万 units for
 * round whole numbers or as fixed decimal text.
 */
package com.bravedex.management.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class StringConvert {

    /**
     * 字符串是否是Int值
     *
     * @return
     */
    public static boolean isInt(String value) {
        try {
            // Any text Integer.parseInt rejects, including null, out-of-range values and decimals
            // such as "1.5", gives false.
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 字符串是否是Double值
     *
     * @return
     */
    public static boolean isDouble(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 字符串是否是Long值
     *
     * @return
     */
    public static boolean isLong(String value) {
        try {
            Long.parseLong(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 转为Int型
     *
     * @return
     */
    public static int i(String value) {
        // Unparseable input yields 0, so "0" and bad text look the same to callers.
        if (isInt(value)) {
            return Integer.parseInt(value);
        }
        return 0;
    }

    /**
     * 转为Double型
     *
     * @return
     */
    public static double d(String value) {
        if (isDouble(value)) {
            return Double.parseDouble(value);
        }
        return 0d;
    }

    /**
     * 转为Long型
     *
     * @return
     */
    public static long l(String value) {
        if (isLong(value)) {
            return Long.parseLong(value);
        }
        return 0L;
    }


    /**
     * Counts values less than 1e-10 above a whole number as whole: 3.00000000001 counts, but
     * 2.9999999999 does not because its floor is 2.
     */
    public static boolean isInteger(double value) {
        // 不包含NAN的判定
        return (value - Math.floor(value)) < 0.0000000001;
    }

    public static String getAmount(double value) {
        if (isInteger(value) && value != 0) {
            int valueInt = (int) value;
            // Multiples of 10000 become whole 万, e.g. 50000 gives "5万".
            if (valueInt % 10000 == 0) {
                return (valueInt / 10000) + "万";
            }
            // Above 10000, multiples of 1000 get one decimal of 万: 15000 gives "1.5万", while 12345
            // falls through as "12345".
            if (valueInt > 10000 && valueInt % 1000 == 0) {
                return (valueInt / 10000) + "." + (valueInt % 10000 / 1000) + "万";
            }
            return String.valueOf(valueInt);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            return decimalFormat.format(value);

        }
    }

    /**
     * 0.00格式
     *
     * @param value
     * @return
     */
    public static String getNotScience(double value) {

        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        return decimalFormat.format(value);
    }

    /**
     * 0.00格式
     *
     * @param value
     * @return
     */
    public static String getNotScience(float value) {

        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        return decimalFormat.format(value);
    }

    /**
     *
     *
     *格式化为3位小数  四舍五入
     *
     * @param value
     * @return
     */
    public static String getFinanceAmount(double value) {

        // Building both BigDecimals from decimal strings takes the fractional part in decimal, so
        // 2.996 minus 2.0 gives 0.996.
        BigDecimal b1 = new BigDecimal(Double.toString(value));
        BigDecimal b2 = new BigDecimal(Double.toString(Math.floor(value)));
        double doubles = b1.subtract(b2).doubleValue();
        System.out.println(String.valueOf(doubles));
        DecimalFormat decimalFormat = new DecimalFormat("0.000");

        // Fractions of 0.995 or more round up to the next whole number: 2.996 becomes "3.000".
        if (doubles >= 0.995) {
            return decimalFormat.format(Math.floor(value) + ((1 - doubles) + doubles));
        } else if (doubles <= 0.005) {
            return decimalFormat.format(Math.floor(value) + (0.000));
        } else {
            return decimalFormat.format(value);
        }
    }
}
