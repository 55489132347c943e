/*
 * Serializable vendor record with public fields, all null or zero until assigned. Only name has a
 * getter, and the vendorship id is kept apart from the vendor's own id.
 */
package com.bravedex.management.entity;

import java.io.Serializable;

/**
 * A subcontractor (vendor) of the company. vendorship is the vendor relation whose people are its
 * contacts; catalogName is its vendor group; dates are epoch milliseconds.
 */
public class VendorEntity implements Serializable {
    public int id;
    public int vendorship;
    public String name;
    public String alias;
    public String contactor;
    public String telephone;
    public String address;
    public String logourl;
    public String summary;
    public int status;
    public int catalog;
    public String catalogName;
    public long bgndate;
    public long duedate;

    public String getName() {
        return name;
    }
}
