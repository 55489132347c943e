/*
 * Declares one Presenter call taking a name and an int projectId, and one no-argument View
 * callback.
 */
package com.bravedex.management.mvp.contract;

public interface SaveTemplateContract {

    interface Presenter {
        void saveTemplate(String name, int projectId);
    }

    interface View {
        void onSaveTemplateSuccess();
    }
}
