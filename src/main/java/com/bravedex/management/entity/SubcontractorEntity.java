/*
 * Holds one record as public mutable fields with no behaviour; value, fvalue and the other ints,
 * plus the four long date fields, start at 0 and the strings at null until assigned. The class is
 * Serializable, so all of these fields are written when an instance is serialized.
 */
package com.bravedex.management.entity;

import java.io.Serializable;

public class SubcontractorEntity implements Serializable{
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
     * type
     */
    public int type;
    /**
     * mobile
     */
    public String mobile;
    /**
     * headurl
     */
    public String headurl;
    /**
     * value
     */
    public int value;
    /**
     * fvalue
     */
    public int fvalue;
    /**
     * bgndate
     */
    public long bgndate;
    /**
     * compdate
     */
    public long compdate;
    /**
     * begindate
     */
    public long begindate;
    /**
     * duedate
     */
    public long duedate;
    /**
     * psize
     */
    public int psize;
}
