/*
 * Wraps an AMap PoiItem so it can be handled as a BaseEntity, and can set the inherited P_checke
 * flag while it is being built.
 */
package com.bravedex.management.entity;

import com.amap.api.services.core.PoiItem;

public class PoitemEntity extends BaseEntity{

    public PoitemEntity(PoiItem itemBean) {
        this.itemBean = itemBean;
    }

    /**
     * Stores the item first, then passes checke to the inherited setter.
     */
    public PoitemEntity(PoiItem itemBean, boolean checke) {
        this.itemBean = itemBean;
        setP_checke(checke);
    }

    public PoitemEntity() {

    }

    public PoiItem getItemBean() {
        return itemBean;
    }

    public void setItemBean(PoiItem itemBean) {
        this.itemBean = itemBean;
    }

    public PoiItem itemBean;
}
