/*
 * Contract for list items that expose a display name, an id and a mutable check flag.
 */
package com.bravedex.management.common.bean;

/**
 * An item that a list dialog can show by name and that remembers whether it is checked.
 */
public interface INBaseEntity {

    String getINName();

    int getINId();

    boolean getSigCheck();

    void setSigCheck(boolean isCheck);
}
