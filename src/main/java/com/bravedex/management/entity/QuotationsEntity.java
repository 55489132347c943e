/*
 * Holds one quotation with its totals, ratio and the list of quota line items it contains.
 */
package com.bravedex.management.entity;

import java.io.Serializable;
import java.util.List;

public class QuotationsEntity implements Serializable {
    public int id;
    public int psize;
    public int owner;
    public int offset;
    public String name;
    /**
     * camount and damount are stored totals; nothing here sums them from the quotas list, so they
     * can differ from it.
     */
    public double camount;
    public double damount;
    public double ratio;
    public int area;
    public Object tax;
    public int project;
    public int proprietor;
    public Object extprops;
    public int status;
    public Object duedate;
    public int priority;
    public int agreement;
    public Object telephone;
    public Object contactor;
    public Object seq;
    public int creator;
    public Object ownerName;
    public Object summary;
    public int comment;

    public List<QuotasEntity> quotas;
}
