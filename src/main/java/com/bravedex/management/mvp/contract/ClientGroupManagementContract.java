/*
 * Declares a view that receives clients, client groups as ConstantEntity items, and news of a
 * created group. Its presenter loads clients by group and type, or groups by type.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ClientEntity;
import com.bravedex.management.entity.ConstantEntity;

import java.util.List;

/**
 * 客户组管理
 */

public interface ClientGroupManagementContract {

    interface View {
        void onShowData(List<ClientEntity> clientEntities);

        void onShowClientsGroup(List<ConstantEntity> constantEntities);

        void onCreateClientGroupSuccess();
    }

    interface Presenter {
        void getClients(int groupId, int type);

        void getClientGroup(int type);
    }
}
