/*
 * Normalises full-width text to half-width, and offers a variant for values that go into
 * comma-separated records.
 */
package com.bravedex.management.utils;

public class DBCUtils {

    /**
     * 全角转半角: full-width forms (U+FF01 to U+FF5E) become their ASCII counterparts and the
     * ideographic space becomes a plain space, e.g. "，１Ａ" becomes ",1A". Null gives "".
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return "";
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
                // Each full-width form sits 0xFEE0 above its ASCII match, e.g. U+FF11 minus 0xFEE0
                // is U+0031, the digit 1.
                c[i] = (char) (c[i] - 0xFEE0);
            }
        }
        return new String(c);
    }

    /**
     * ToDBC for one field of a comma-joined record: a comma typed in it is kept as a full-width
     * comma, so it does not split the record.
     */
    public static String ToDBCField(String input) {
        // The replace must run after ToDBC, which turns a full-width comma into an ASCII one;
        // typed ASCII commas become full-width as well.
        return ToDBC(input).replace(",", "，");
    }
}
