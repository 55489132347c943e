package com.tencent.qcloud.main;

import android.app.Application;

import com.tencent.qcloud.main.utils.Foreground;
import com.tencent.qcloud.presentation.event.MessageEvent;

/**
 * Entry point of the IM module, started once from the Application: it starts the foreground
 * tracker and the message observer, so messages that arrive after sign-in reach MessageEvent's
 * observers. The SDK itself is started by InitBusiness and signed in by LoginBusiness.
 */
public class TencentIm {
    private static final TencentIm INSTANCE = new TencentIm();

    private TencentIm() {
    }

    public static TencentIm getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        Foreground.init(application);
        MessageEvent.getInstance();
    }
}
