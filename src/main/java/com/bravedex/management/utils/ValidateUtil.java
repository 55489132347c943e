/*
 * Checks money amounts, passwords and person names against fixed regular expressions; null never
 * matches.
 */
package com.bravedex.management.utils;

import java.util.regex.Pattern;

public class ValidateUtil {

    /** 金额: digits with at most two decimals, no leading zeros, e.g. "0.5", "12", "300.25". */
    private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");
    /** 密码: 6 to 16 letters or digits. */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    /** 姓名: 2 to 20 Chinese characters or letters, a middle dot or space between parts. */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z][\\u4e00-\\u9fa5A-Za-z·• ]{0,18}[\\u4e00-\\u9fa5A-Za-z]$");

    public static boolean isMoney(String str) {
        // Money and names are trimmed first, so " 12.50 " passes; passwords are not trimmed, so a
        // trailing space fails.
        return str != null && MONEY.matcher(str.trim()).matches();
    }

    public static boolean isPassWord(String str) {
        return str != null && PASSWORD.matcher(str).matches();
    }

    public static boolean isName(String str) {
        // Both ends must be a Chinese character or a letter, so "张" fails, and a trailing dot or
        // space fails.
        return str != null && NAME.matcher(str.trim()).matches();
    }
}
