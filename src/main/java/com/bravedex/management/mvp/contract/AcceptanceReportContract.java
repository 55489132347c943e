/*
 * Declares a view that shows a list of acceptance reports or learns of a removal, and a presenter
 * that loads reports by company and type or removes one by id.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.AcceptanceReportEntity;

import java.util.List;

public interface AcceptanceReportContract {
    interface View {
        void onShowRepor(List<AcceptanceReportEntity> acceptanceReportEntities);

        void onRemoveSuccess();
    }

    interface Presenter {
        void getAcceptanceReports(int companyId, int type);

        void removeAcceptanceReport(int acceptanceId);
    }
}
