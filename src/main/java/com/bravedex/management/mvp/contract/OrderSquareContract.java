/*
 * Declares one paged Presenter request taking int showLoding and page, and a View receiving
 * OrderedTaskEntity lists.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.OrderedTaskEntity;

import java.util.List;

public interface OrderSquareContract {

    interface Presenter {
        void getOrderSquare(int showLoding,int page);
    }

    interface View {
        void onShowOrderSquares(List<OrderedTaskEntity> data);
    }
}
