/*
 * Declares a presenter that adds a member from phone, name and extra text, and its success
 * callback.
 */
package com.bravedex.management.mvp.contract;

public interface AddExternalPersonnelStep1Contract {
    interface View {
        void onAddMemberSuccess();
    }

    interface Presenter {
        void addMember(String phone, String name, String ext);
    }
}
