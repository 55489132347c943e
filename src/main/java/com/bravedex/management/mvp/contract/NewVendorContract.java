/*
 * Declares a Presenter of six void methods, four taking an untyped parameter Map, one an int id
 * and one a String key. The View has six callbacks, and only onShowVendor and onShowCustomer carry
 * data.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.VendorEntity;
import com.bravedex.management.entity.base.CustomerBean;

import java.util.Map;

public interface NewVendorContract {

    interface Presenter {
        void getVendor(int id);

        void updateVendorship(Map<String, Object> params);

        void updateClient(Map<String, Object> params);

        void findCustomer(String key);

        void newClient(Map<String, Object> params);

        void newVendor(Map<String, Object> params);
    }

    interface View {
        void onShowVendor(VendorEntity data);

        void onUpdateVendorSuccess();

        void onUpdateClientSuccess();

        void onShowCustomer(CustomerBean data);

        void onNewClientSuccess();

        void onNewVendorSuccess();
    }
}
