/*
 * Declares one paged Presenter search by keyword and int type, and a View receiving
 * MateriellEntity lists.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.MateriellEntity;

import java.util.List;

public interface SearchMaterialContract {

    interface Presenter {
        void searchMaterials(String keyword, int page, int type);
    }

    interface View {
        void onShowMaterials(List<MateriellEntity> data);
    }
}
