/*
 * Paged notification list: the presenter loads event flows by page and display type, optionally
 * with an extra flag, and marks one as read.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.NotificationEntity;

import java.util.List;

public interface TodoNotificationContract {

    interface View {
        void onShowNotification(List<NotificationEntity> list);

        void onReadSuccess();

        void onLoadFinsh();
    }

    interface Presenter {
        void getEventFlows(int page, int showType);

        /**
         * The overload adds a flag to the same page and showType arguments.
         */
        void getEventFlows(int page, int showType, int flag);

        void readEventFlow(int ids);
    }

}
