/*
 * Declares the view and presenter for one acceptance report's detail page: loading the report,
 * paging its comments, posting or deleting comments, and removing the report.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.AcceptanceReportEntity;
import com.bravedex.management.entity.CommentsEntity;

import java.util.List;

public interface AcceptanceReportDetailsContract {
    interface View {
        void onShowReporDetails(AcceptanceReportEntity acceptanceReportEntity);
        void onShowCommentList(List<CommentsEntity> commentsEntityList, int total);
        void onCommentSuccess();
        void onRemoveSuccess();
        void onDeteleCommentSuccess();

    }

    interface Presenter {
        void getReportDetails(int id, int userId);
        /**
         * Unlike getReportDetails, this takes the report id as a String and adds a page index.
         */
        void getCommentList(String id, int userId, int pageIndex);
        /**
         * Mentioned users are passed together as one string of ids in atUserIds.
         */
        void commentAcceptanceReport(String id, String content, String atUserIds);
        void removeAcceptanceReport(int acceptanceId);
        void deleteLogComment(int companyId, String commentIds);
    }
}
