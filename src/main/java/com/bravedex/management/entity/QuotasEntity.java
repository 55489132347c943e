/*
 * Holds one quotation line item with its prices, quantity and cost breakdown as public
 * serializable fields.
 */
package com.bravedex.management.entity;

import java.io.Serializable;

public class QuotasEntity implements Serializable {
    public int id;
    public int psize;
    public int owner;
    public int offset;
    public String name;
    public String measurement;
    /**
     * models and the other Object-typed fields must hold serializable values at runtime for Java
     * serialization of this object to succeed.
     */
    public Object models;
    public String spec;
    public String unit;
    public double cprice;
    public double dprice;
    public int quantity;
    public int project;
    public int proprietor;
    public Object extprops;
    public int quotation;
    public int lxid;
    public int status;
    public Object duedate;
    public int priority;
    public int agreement;
    public String coverurl;
    public Object telephone;
    public Object contactor;
    public String seq;
    public int catalog;
    public int aqqid;
    public int tmpl;
    public Object catalogName;
    public Object ownerName;
    public Object summary;
    public Object brand;

    /**
     * labours, machines, materials and others are stored separately, and nothing adds them up or
     * compares them with cprice or dprice.
     */
    public double labours;
    public double machines;
    public double materials;
    public double others;

}
