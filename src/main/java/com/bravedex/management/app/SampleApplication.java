/*
 * Declares the platform Application: the Tinker loader runs first, then creates the delegate named
 * by this string, so renaming App breaks startup.
 */
package com.bravedex.management.app;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class SampleApplication extends TinkerApplication {

    public SampleApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL,
                "com.bravedex.management.app.App",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

}
