/*
 * Declares a Presenter with two void requests keyed by an int type, and a View receiving
 * VendorEntity or ConstantEntity lists.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ConstantEntity;
import com.bravedex.management.entity.VendorEntity;

import java.util.List;

public interface H_VendorsContract {

    interface Presenter {
        void getVendors(int page, int type);

        void getGroups(int type);
    }

    interface View {
        void onShowVendors(List<VendorEntity> vendors);

        void onShowGroups(List<ConstantEntity> groups);
    }
}
