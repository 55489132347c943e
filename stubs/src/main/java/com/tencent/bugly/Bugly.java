// Stand-in for Tencent Bugly (crash reporting and upgrades): reports nothing and reaches no
// server.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
        Log.i("Bugly", "crash reporting is not available in this build (app id " + appId + ", debug " + isDebug + ")");
    }
}
