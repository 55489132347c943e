/*
 * Declares a view that shows a page of orders or learns an order was grabbed. Its presenter pages
 * orders by company, status and type, or grabs one by id.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.OrderSquareEntity;

import java.util.List;

/**
 * 企业订单抢单
 */

public interface BOrderSquareManagerContract {

    interface View {
        void onShowOrders(List<OrderSquareEntity> orderSquareEntities);

        void onGrabOrderSuccess();
    }

    interface Presenter {
        void getOrders(int companyId, int page, int status, int type);

        void grabOrder(int orderId);
    }
}
