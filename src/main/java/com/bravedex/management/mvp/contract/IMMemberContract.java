/*
 * Declares a no-argument Presenter request and a View callback that receives a list of
 * IMMemberEntity.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.IMMemberEntity;

import java.util.List;

public interface IMMemberContract {

    interface Presenter {
        void getContactTreeModel();
    }

    interface View {
        void onShowMembers(List<IMMemberEntity> entities);
    }
}
