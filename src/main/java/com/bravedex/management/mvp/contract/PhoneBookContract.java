/*
 * Declares a Presenter call that takes a whole ClientEntity list at once, and a no-argument View
 * callback.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ClientEntity;

import java.util.List;

public interface PhoneBookContract {

    interface Presenter {
        void importPhoneBook(List<ClientEntity> params);
    }

    interface View {
        void onImportSuccess();
    }
}
