/*
 * Vendor picker contract: the presenter pages through vendors filtered by relation and prop, and
 * the view receives each page as VendorEntity objects.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.VendorEntity;

import java.util.List;

/**
 * @Description 供应商列表联系人
 */
public interface SelectVendorContract {
    interface View {
        void onShowVendors(List<VendorEntity> list);
    }

    interface Presenter {
        void getVendors(String relation, int prop, int offset, int size);
    }
}
