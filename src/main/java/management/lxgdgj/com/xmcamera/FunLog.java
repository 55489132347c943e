/*
 * Writes debug lines to the Android log, turning a null message into an empty string.
 */
package management.lxgdgj.com.xmcamera;

import android.util.Log;

/**
 * Debug log of the camera code.
 */
public class FunLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "" : msg);
    }
}
