/*
 * Declares a Presenter of four void operations and a View of four callbacks. Only onShowData
 * carries data, a DocumentEntity list plus one DocumentEntity, and the other three callbacks take
 * no arguments.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.DocumentEntity;

import java.util.List;

public interface DocumentMainContract {

    interface Presenter {
        void getDocuments(int page, int pageSize, int folderId,int belongType, int sortType);

        void removeFiles(String fileIds, String folders);

        void clearPassword(int id);

        void cancelShare(String id);
    }

    interface View {
        /**
         * The second argument is the folder (a DocumentEntity) delivered alongside the listed items.
         */
        void onShowData(List<DocumentEntity> data, DocumentEntity folder);

        void onRemoveSuccess();

        void onClearPasswordSuccess();

        void onCancelShareSuccess();
    }
}
