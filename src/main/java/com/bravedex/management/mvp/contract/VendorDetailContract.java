/*
 * The presenter loads one vendor relationship by ID, and the view shows the resulting
 * VendorEntity.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.VendorEntity;

public interface VendorDetailContract {
    interface View {
        void onShowVendor(VendorEntity entity);
    }

    interface Presenter {
        void getVendorship(int uuid);
    }
}
