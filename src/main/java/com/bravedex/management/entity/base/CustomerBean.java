/*
 * Plain data holder for one customer record with no methods or checks: every field is public and
 * mutable, and implementing Serializable lets instances go through standard Java serialization.
 * province, city and district are stored as ints beside separate provinceName, cityName and
 * districtName strings, and regdate, duedate and bgndate are long values.
 */
package com.bravedex.management.entity.base;

import com.bravedex.management.entity.FileEntity;

import java.io.Serializable;
import java.util.List;

public class CustomerBean implements Serializable {

    public int id;
    public String name;
    public long regdate;
    public int status;
    public String contactor;
    public String telephone;
    public String website;
    public String address;
    public int province;
    public int city;
    public int district;
    public String alias;
    public int agent;
    public int edition;
    public String logourl;
    public String prefix;
    public String extprops;
    public int proprietor;
    public int users;
    public int psize;
    public long duedate;
    public String bizlid;
    public int type;
    public int owner;
    public int usedSpace;
    public int lxspace;
    public int priority;
    public String coordinate;
    public int offset;
    public String license;
    public long bgndate;
    public String bankNum;
    public String bank;
    public String bankName;
    public int eid;
    public String cityName;
    public String districtName;
    public String provinceName;
    public String ownerName;

    /**
     * No field has an initializer, so files stays null until a caller assigns it.
     */
    public List<FileEntity> files;
    public int project;

}
