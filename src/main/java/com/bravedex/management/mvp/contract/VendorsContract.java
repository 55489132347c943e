/*
 * The presenter pages vendors by offset and relation filter; the view receives each page as a
 * VendorEntity list.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.VendorEntity;

import java.util.List;

public interface VendorsContract {
    interface View {
        void onShowVendors(List<VendorEntity> list);
    }

    interface Presenter {
        void getVendors(int offset, int relations);
    }
}
