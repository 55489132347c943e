/*
 * The server gives the label in val, while name may be empty. convertValName fixes this on the
 * entity itself, and ItemsBean applies the same rule when it builds an option from an entity.
 * items is filled only through setItems, which the caller supplies with options built from the
 * entities whose parent matches the property's id.
 */
package com.bravedex.management.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * An extra property of a client or vendor as the server lists it: entries with parent 0 are the
 * properties, the others are their options (parent = the property's id). The label comes as
 * "val"; convertValName copies it into name when name is empty.
 */
public class ContractExtPropEntity implements Serializable {
    private int id;
    private int parent;
    private String name;
    private String val;
    private List<ItemsBean> items;

    public int getId() {
        return id;
    }

    public int getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public ContractExtPropEntity convertValName() {
        // For example, name "" with val "Red" becomes "Red", while a non-empty name is kept; the
        // method returns this so calls can be chained.
        if (TextUtils.isEmpty(name)) {
            name = val;
        }
        return this;
    }

    /**
     * One option of a property.
     */
    public static class ItemsBean implements Serializable {
        private int id;
        private String name;

        public ItemsBean(ContractExtPropEntity entity) {
            this.id = entity.id;
            // As a nested class, ItemsBean reads the entity's private fields directly. It takes
            // the label without changing the entity, so it works whether or not convertValName has
            // already run.
            this.name = TextUtils.isEmpty(entity.name) ? entity.val : entity.name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
