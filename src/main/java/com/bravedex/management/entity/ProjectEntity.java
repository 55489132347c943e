/*
 * Holds one project's details as public serializable fields, plus getNameOmit, which shortens the
 * name for display.
 */
package com.bravedex.management.entity;

import java.io.Serializable;

public class ProjectEntity implements Serializable {
    public int id;
    public int psize;
    public int owner;
    public int offset;
    public String name;
    public int type;
    public int status;
    public int province;
    public int city;
    public int district;
    public double area;
    public String address;
    public String seq;
    public long signdate;
    public long compdate;
    public long duedate;
    public String summary;
    /**
     * files is a single String here, unlike the FileEntity lists in other entities.
     */
    public String files;
    public int archived;
    public int agreement;
    public String typeName;
    public int orderid;
    public int folder;
    public int album;
    public int cameras;
    public String contactor;
    public String telephone;
    public int manager;
    public int director;
    public int project;
    public int proprietor;
    public long begindate;
    public String extprops;
    public int client;
    public int completion;
    public int seller;
    public int budgeter;
    public int distributor;
    public long acompdate;
    public String provinceName;
    public String cityName;
    public String districtName;
    public String managerName;
    public String clientName;
    public String proprietorName;
    public String sellerName;
    public String budgeterName;
    public boolean delayed;
    public String coordinate;
    public String managerMobile;
    public String coverurl;

    /**
     * When the name is longer than 7, returns its first 7 chars plus "..."; a 10-character name
     * becomes 7 characters and "...", while a name of exactly 7 comes back unchanged. name must be
     * non-null or length() throws NullPointerException, and the count is in UTF-16 code units.
     */
    public String getNameOmit() {
        if (name.length() > 7) {
            return name.substring(0, 7) + "...";
        } else {
            return name;
        }
    }

}
