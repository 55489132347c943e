/*
 * Declares one paged Presenter request taking showLoding, page and an int status, and a View
 * receiving OrderedTaskEntity lists.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.OrderedTaskEntity;

import java.util.List;

public interface OrderdTaskContract {

    interface Presenter {
        void getOrderdTasks(int showLoding,int page, int status);
    }

    interface View {
        void onShowOrderdTask(List<OrderedTaskEntity> data);
    }
}
