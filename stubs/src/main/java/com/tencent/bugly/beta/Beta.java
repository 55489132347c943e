// Stand-in for Tencent Bugly Beta (upgrades and Tinker patches): offers no upgrade and installs no
// patch; the two settings are only kept.
package com.tencent.bugly.beta;

import android.util.Log;

import com.tencent.tinker.entry.ApplicationLike;

public class Beta {
    /** Whether an upgrade check runs by itself at start-up. */
    public static boolean autoCheckUpgrade = true;
    /** Layout of the upgrade dialog (0: the default one). */
    public static int upgradeDialogLayoutId;

    /**
     * Patches come from the upgrade service, which is not available here, so none is installed.
     */
    public static void installTinker(ApplicationLike like) {
        Log.i("Beta", "no patch service: Tinker runs without patches");
    }

    /**
     * There is no upgrade service, so no upgrade is found and no dialog is shown.
     */
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        Log.i("Beta", "checkUpgrade(manual=" + isManual + ", silence=" + isSilence + "): no upgrade available");
    }
}
