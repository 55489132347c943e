package com.tencent.qcloud.presentation.business;

import android.content.Context;
import android.util.Log;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

/**
 * Starts the IM SDK; sign-in (LoginBusiness) fails until this has run.
 */
public class InitBusiness {
    private static final String TAG = "InitBusiness";

    private InitBusiness() {
    }

    /**
     * @param sdkAppId the IM application id
     */
    public static void start(Context context, int sdkAppId) {
        boolean started = TIMManager.getInstance().init(context, new TIMSdkConfig(sdkAppId));
        Log.i(TAG, "IM SDK init " + (started ? "done" : "failed") + ", app id " + sdkAppId);
    }
}
