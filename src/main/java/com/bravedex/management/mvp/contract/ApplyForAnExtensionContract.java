/*
 * Declares a presenter that submits an extension request from a field map, and the view's success
 * callback.
 */
package com.bravedex.management.mvp.contract;

import java.util.Map;

/**
 * 任务延期申请
 */

public interface ApplyForAnExtensionContract {
    interface View {
        void onSubmitSuccess();
    }

    interface Presenter {
        void applyForAnExtension(Map<String, Object> maps);
    }
}
