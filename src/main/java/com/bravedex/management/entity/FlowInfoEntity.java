/*
 * A plain Serializable record of one entry's integer counters and fees, two due dates held as long
 * values, and the paging fields offset and psize. It has no logic.
 */
package com.bravedex.management.entity;

import java.io.Serializable;

public class FlowInfoEntity implements Serializable {

    public int id;
    public String name;
    public int offset;
    public int data;
    public int video;
    public int datapkg;
    public String alerter;
    public String mobile;
    public int uprice;
    public int vsmin;
    public int dsmin;
    public int skpfee;
    public int pkgfee;
    public int vsmfee;
    public int dgifts;
    public int vgifts;
    public long vduedate;
    public long dduedate;
    public int psize;
}
