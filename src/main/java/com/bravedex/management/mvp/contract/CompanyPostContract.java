/*
 * Declares a presenter that loads a company's messages by company id, and a view that shows them
 * as a list.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.CompanyMessageEntity;

import java.util.List;

public interface CompanyPostContract {

    interface View {
        void onShowMessages(List<CompanyMessageEntity> messageEntities);
    }

    interface Presenter {
        void getMessages(int companyId);
    }
}
