package com.norbemex.baselibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Entry point of the base library: keeps the application context for the library's helpers
 * (Preferences, LoadingDialog, DataVerifyUtils) and follows which activity is in front, so that
 * a dialog can be shown without being handed a context.
 */
public class BaseLibUtils {
    private volatile static BaseLibUtils singleton;

    private Application application;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    private BaseLibUtils() {
    }

    public static BaseLibUtils getInstance() {
        if (singleton == null) {
            synchronized (BaseLibUtils.class) {
                if (singleton == null) {
                    singleton = new BaseLibUtils();
                }
            }
        }
        return singleton;
    }

    /**
     * Calling it again with the same application changes nothing.
     */
    public void init(Application application) {
        if (this.application == application) {
            return;
        }
        this.application = application;
        topActivity = new WeakReference<>(null);
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    /**
     * The application context; throws when init has not run yet.
     */
    public Context getContext() {
        if (application == null) {
            throw new IllegalStateException("BaseLibUtils.init(Application) has not been called");
        }
        return application.getApplicationContext();
    }

    /**
     * The activity created or resumed last and not yet destroyed, or null.
     */
    public Activity getTopActivity() {
        return topActivity.get();
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (topActivity.get() == activity) {
                topActivity = new WeakReference<>(null);
            }
        }
    }
}
