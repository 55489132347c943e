/*
 * Declares three Presenter calls, each keyed by an int id, and a View receiving an
 * OrderSquareEntity, an OrderedTaskEntity or a no-argument success signal.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.OrderSquareEntity;
import com.bravedex.management.entity.OrderedTaskEntity;

public interface OrderedTaskDetailsContract {

    interface Presenter {
        void getBiddingTask(int id);

        void grabOrder(int id);

        void getOrderedTask(int id);

    }

    interface View {
        void onShowOrderSquare(OrderSquareEntity data);

        void onGrabOrderSuccess();

        void onShowOrderedTask(OrderedTaskEntity data);
    }
}
