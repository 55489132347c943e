/*
 * Declares a presenter that loads one client by id, and a view that shows it as a ClientEntity.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ClientEntity;

public interface CustomerDetailsContract {

    public interface View {
        public void onShowCustomer(ClientEntity clientEntity);
    }

    public interface Presenter {
        public void getClient(int clientId);
    }
}
