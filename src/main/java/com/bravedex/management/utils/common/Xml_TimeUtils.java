/*
 * Formats today's date as a heading string.
 */
package com.bravedex.management.utils.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xml_TimeUtils {

    /**
     * Today as a title, e.g. "2020年05月13日 星期三".
     */
    public static String getCurrentTitme3() {
        // EEEE with Locale.CHINA gives the full weekday name; a new formatter per call shares no
        // state between threads.
        return new SimpleDateFormat("yyyy年MM月dd日 EEEE", Locale.CHINA).format(new Date());
    }
}
