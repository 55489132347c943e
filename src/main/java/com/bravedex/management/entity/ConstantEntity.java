package com.bravedex.management.entity;

import java.io.Serializable;

/**
 * One server constant (a category, group or type): its id and its text "val". It travels as a
 * Serializable "Entity" extra from the pickers.
 */
public class ConstantEntity implements Serializable {
    public int id;
    public String val;

    public int getId() {
        return id;
    }

    public String getVal() {
        return val;
    }
}
