/*
 * Writes downloader debug messages to the Android log under one tag, only while isDebug is true.
 */
package com.bravedex.management.downloader;

import android.util.Log;

public class LogUtils {

    private final static String TAG = "Downloader";

    /**
     * Off by default, so debug prints nothing until code in this package sets it to true.
     */
    static boolean isDebug = false;

    static void debug(String msg) {

        if (isDebug) {
            Log.d(TAG, msg);
        }
    }
}
