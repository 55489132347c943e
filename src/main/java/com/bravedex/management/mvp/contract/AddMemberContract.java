/*
 * Declares a view told of an add, with a message, or of a settings change. Its presenter creates
 * members or workers, or updates a member, from field maps.
 */
package com.bravedex.management.mvp.contract;

import java.util.Map;

/**
 * 添加工头
 */

public interface AddMemberContract {

    interface View {
        void onAddSuccess(String msg);

        void onSetUpSuccess();
    }

    interface Presenter {
        void newMember(Map<String, Object> maps);

        void newWorker(Map<String, Object> maps);

        void setMember(Map<String, Object> maps);
    }
}
