/*
 * Declares two Presenter calls keyed by an int order id, and a View receiving one
 * OrderedTaskEntity or a bare success signal.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.OrderedTaskEntity;

public interface MyOrderDetailsContract {

    interface Presenter {
        void getOrder(int orderId);

        void rejectAndSaveOrder(int orderId,int status);
    }

    interface View {
        void onShowOrder(OrderedTaskEntity data);

        void onSuccess();
    }
}
