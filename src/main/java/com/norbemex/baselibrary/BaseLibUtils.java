/*
 * Holds one lazily created instance that stores the Application passed to init, and getContext
 * hands out its application context. Double-checked locking on the volatile field ensures
 * getInstance creates only one instance across threads. init must run before any call to
 * getContext.
 */
package com.norbemex.baselibrary;

import android.app.Application;
import android.content.Context;

/**
 * Entry point of the base library: keeps the application context for the library's helpers
 * (Preferences, DataVerifyUtils).
 */
public class BaseLibUtils {
    private volatile static BaseLibUtils singleton;

    private Application application;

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

    public void init(Application application) {
        this.application = application;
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
}
