/*
 * Declares a presenter that checks a template name for a cost type, and its success callback.
 */
package com.bravedex.management.mvp.contract;

/**
 * 验证模板
 */

public interface CheckTemplateContract {

    interface View {
        void onShowCheckTemplateSuccess();
    }

    interface Presenter {
        void checkTemplate(String templateName, int costType);
    }
}
