/*
 * Declares a view that shows a company's customer settings or learns of a change. Its presenter
 * loads them by company id or saves them from a map.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.base.CustomerBean;

import java.util.Map;

public interface CompanySettingContract {

    interface View {
        void onShowCustomer(CustomerBean customerBean);
        void onCustomerChangeSuccess();
    }

    interface Presenter {
        void getCustomer(int companyId);
        void setCustomer(Map<String, Object> map);
    }
}
