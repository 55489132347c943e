/*
 * Keeps one password per device serial number in a process-wide singleton. Once init has a
 * context, passwords go to private shared preferences; before that they are held in a map for this
 * process only. FunSupport.init calls init at start, and FunSupport.requestDeviceLogin reads a
 * kept password when a device has none of its own. All access is synchronized, so saves and reads
 * from different threads use one store.
 */
package management.lxgdgj.com.xmcamera;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The device passwords the user has typed in on this phone, by serial number.
 */
public class FunDevicePassword {
    private static final String PREFS = "fun_device_password";
    /**
     * Created eagerly with the class, so getInstance needs no locking.
     */
    private static final FunDevicePassword sInstance = new FunDevicePassword();

    private SharedPreferences mPrefs;
    /** Used when init has not run (no app context): kept for this process only. */
    private final Map<String, String> mPasswords = new HashMap<>();

    private FunDevicePassword() {
    }

    public static FunDevicePassword getInstance() {
        return sInstance;
    }

    /**
     * Package-private, so only code in this package, such as FunSupport.init, can set the store.
     */
    synchronized void init(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized void saveDevicePassword(String devSn, String psw) {
        // An empty serial number gives no key to store under, so the call is ignored.
        if (TextUtils.isEmpty(devSn)) {
            return;
        }
        // Null is stored as an empty string, the same value a read returns for a missing password.
        String value = psw == null ? "" : psw;
        if (mPrefs != null) {
            // apply writes to disk in the background, but a following read in this process already
            // sees the new value.
            mPrefs.edit().putString(devSn, value).apply();
        } else {
            mPasswords.put(devSn, value);
        }
    }

    /** The kept password, or "" when there is none. */
    public synchronized String getDevicePassword(String devSn) {
        if (TextUtils.isEmpty(devSn)) {
            return "";
        }
        if (mPrefs != null) {
            return mPrefs.getString(devSn, "");
        }
        String psw = mPasswords.get(devSn);
        return psw == null ? "" : psw;
    }
}
