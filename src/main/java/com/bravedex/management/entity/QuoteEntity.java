/*
 * Holds one quote record as public, mutable fields with no behaviour of its own, so code holding
 * an instance reads and writes the fields directly. Many int fields sit beside a String or Object
 * field with the same stem plus Name, such as owner and ownerName or brand and brandName, which
 * keeps a value and its display text side by side. Nested collections carry attached files, steps
 * keyed by String and quotation entries. Because the class is Serializable, every non-transient
 * field, including the objects held in those collections, must be serializable at runtime for a
 * write to succeed.
 */
package com.bravedex.management.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public  class QuoteEntity  implements Serializable {
    /**
     * id
     */
    public int id;
    /**
     * owner
     */
    public int owner;
    /**
     * offset
     */
    public int offset;
    /**
     * name
     */
    public String name;
    /**
     * summary
     */
    public Object summary;
    /**
     * seq
     */
    public String seq;
    /**
     * brand
     */
    public int brand;
    /**
     * brandOwner
     */
    public int brandOwner;
    /**
     * manager
     */
    public int manager;
    /**
     * project
     */
    public int project;
    /**
     * zone
     */
    public int zone;
    /**
     * shop
     */
    public int shop;
    /**
     * contract
     */
    public int contract;

    /**
     * taxAmount, damount, camount and area are double, so they keep fractions but follow binary
     * floating-point rounding.
     */
    public double taxAmount;

    public int agent;

    public int salesmen;

    public int mall;

    public int psize;

    public String telephone;
    /**
     * applier
     */
    public int applier;
    /**
     * folder
     */
    public int folder;
    /**
     * form
     */
    public int form;

    public int formType;
    /**
     * curNode
     */
    public int curnode;
    /**
     * director
     */
    public int director;
    /**
     * applyDate
     */
    public long applyDate;

    public int simplify;
    /**
     * formal
     */

    public int formal;
    /**
     * priority
     */
    public int priority;

    public int type;
    /**
     * creator
     */
    public int creator;

    public int approval;

    public int status;
    /**
     * contactor
     */
    public String contactor;

    public int province;
    /**
     * city
     */
    public int city;

    /**
     * coordinate is typed Object, as are summary, cc, coverurl, address and several name fields,
     * so readers must check the runtime type before casting; a wrong cast fails with
     * ClassCastException.
     */
    public Object coordinate;

    public double damount;

    public double camount;

    public int workflow;

    public String catalogName;

    public double area;

    public int income_type;
    /**
     * extprops
     */
    public String extprops;

    public int proprietor;

    /**
     * duedate, drawdate and applyDate are long and stay 0 when never assigned, because primitive
     * fields default to zero.
     */
    public long duedate;
    public long drawdate;
    public List<FileEntity> files;
    public String statusName;
    public String typeName;
    public String ownerName;
    public String creatorName;
    public String directorName;
    public String proprietorName;
    public String contractName;
    public String applierName;
    public Object agentName;
    public Object cityName;
    public Object zoneName;
    public Object cc;
    public Object provinceName;
    public Object districtName;
    public int district;
    public Object coverurl;
    public Object address;
    public Object brandName;

    /**
     * files, steps and quotations stay null until assigned, so callers must check before iterating
     * them.
     */
    public java.util.Map<String, ApplyProcessStepEntity> steps;
    public List<QuotationsEntity> quotations;
}
