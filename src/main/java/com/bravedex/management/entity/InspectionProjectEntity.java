/*
 * A Serializable record of one project, with task and report counts that have separate vendor
 * counterparts. It also holds the lastDate timestamp, the lastPatroller int, a cover url, and zone
 * and brand names.
 */
package com.bravedex.management.entity;

import java.io.Serializable;

public class InspectionProjectEntity implements Serializable {

    public int id;
    public String name;
    public String seq;
    public int offset;
    public int owner;
    public int lastPatroller;
    public long lastDate;
    public String coverurl;
    public String zoneName;
    public String brandName;
    public int contract;
    public int vendorReports;
    public int project;
    public int reports;
    public int vendorTasks;
    public int shop;
    public int tasks;
    public int psize;
}
