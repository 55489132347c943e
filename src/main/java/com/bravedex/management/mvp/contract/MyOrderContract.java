/*
 * Declares one paged Presenter request with an int showLoding argument, and a View receiving
 * OrderedTaskEntity lists.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.OrderedTaskEntity;

import java.util.List;

public interface MyOrderContract {

    interface Presenter {
        void getOrders(int showLoding,int page);
    }

    interface View {
        void onShowOrderedTasks(List<OrderedTaskEntity> data);
    }
}
