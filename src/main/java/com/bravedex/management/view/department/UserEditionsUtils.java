/*
 * Turns a string of '1' flags into a comma-separated list, either of names from ServerApi.editions
 * or of the flag positions themselves, through one lazily created shared instance.
 */
package com.bravedex.management.view.department;

import android.text.TextUtils;

import com.norbemex.baselibrary.constants.ServerApi;

public class UserEditionsUtils {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private volatile static UserEditionsUtils singleton = null;

    private UserEditionsUtils() {

    }

    public static UserEditionsUtils getInstance() {
        if (singleton == null) {
            synchronized (UserEditionsUtils.class) {
                if (singleton == null)
                    singleton = new UserEditionsUtils();
            }
        }
        return singleton;
    }

    public String getString(String data) {
        if (TextUtils.isEmpty(data))
            return "";
        char[] chars = data.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '1') {
                // Only the first 16 positions are read; a '1' at position 16 or later is skipped.
                if (i >= 16)
                    continue;
                // Positions are shifted by one, so position 0 maps to editions[1]; for "0101" this
                // appends editions[2] and editions[4], while getStrId gives "1,3".
                sb.append(ServerApi.editions[i + 1]);
                sb.append(",");
            }
        }
        // Drops the trailing comma; input with no '1' in the first 16 positions gives an empty
        // string.
        return sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
    }

    public String getStrId(String data) {
        if (TextUtils.isEmpty(data))
            return "";
        char[] chars = data.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '1') {
                if (i >= 16)
                    continue;
                sb.append(i);
                sb.append(",");
            }
        }
        return sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
    }

}
