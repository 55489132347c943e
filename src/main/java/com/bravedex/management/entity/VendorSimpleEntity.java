/*
 * Holds one record as public mutable fields, including an isCheck flag that callers set directly.
 * With no behaviour of its own, every field starts at its Java default, and Serializable writes
 * them all.
 */
package com.bravedex.management.entity;

import java.io.Serializable;

public class VendorSimpleEntity implements Serializable {
    public int id;
    public int owner;
    public int offset;
    public int psize;
    public String name;
    public int type;
    public String mobile;
    public String headurl;
    public long bgndate;
    public long compdate;
    public long begindate;
    public long duedate;
    public boolean isCheck;
    public int value;
    public int fvalue;

}
