/*
 * Holds a record of scheduling settings as private fields behind getter and setter pairs, plus a
 * public ischeck flag for selection state. The accessors only read or assign, with no validation,
 * so any value, including a negative number or null, is stored exactly as given. The class is
 * Serializable, so each non-transient field is written when an instance is serialized; the
 * Object-typed duedate, extprops and files must hold serializable values at that moment.
 */
package com.bravedex.management.entity;

import java.io.Serializable;

public class SchedulesEntity implements Serializable {
    /**
     * Returns the public ischeck field, so reading through this accessor and reading the field
     * directly always see the same value.
     */
    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    /**
     * Public and also wrapped by isIscheck and setIscheck; it defaults to false, and no other
     * member of the class reads it.
     */
    public boolean ischeck;

    /** id */
    private int id;
    /** owner */
    private int owner;
    /** offset */
    private int offset;
    /** name */
    private String name;
    /** duedate */
    private Object duedate;
    /** extprops */
    private Object extprops;
    /** files */
    private Object files;
    /** psize */
    private int psize;
    /** seq */
    private String seq;
    /** shift */
    private int shift;
    /** workdays */
    private String workdays;
    /** baseloc */
    private int baseloc;
    /** place */
    private String place;
    /** wperiods */
    private String wperiods;
    /** latemins */
    private int latemins;
    /** leavemins */
    private int leavemins;
    /** latemins1 */
    private int latemins1;
    /** leavemins1 */
    private int leavemins1;
    /** workhours */
    private int workhours;
    /** wotconfirm */
    private int wotconfirm;
    /** status */
    private int status;
    /** freelancer */
    private boolean freelancer;

    /***************************************************************************************************                机构考勤规则                   *******************************************************************************************************/
    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOwner() {
        return this.owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * duedate is stored as Object, so callers must test its runtime type before casting it to a
     * number or date value.
     */
    public Object getDuedate() {
        return this.duedate;
    }

    public void setDuedate(Object duedate) {
        this.duedate = duedate;
    }

    /**
     * extprops and files are plain Object as well; whatever is stored, including null, comes back
     * unchanged.
     */
    public Object getExtprops() {
        return this.extprops;
    }

    public void setExtprops(Object extprops) {
        this.extprops = extprops;
    }

    public Object getFiles() {
        return this.files;
    }

    public void setFiles(Object files) {
        this.files = files;
    }

    public int getPsize() {
        return this.psize;
    }

    public void setPsize(int psize) {
        this.psize = psize;
    }

    public String getSeq() {
        return this.seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }


    public int getShift() {
        return this.shift;
    }

    public void setShift(int shift) {
        this.shift = shift;
    }


    public String getWorkdays() {
        return this.workdays;
    }

    public void setWorkdays(String workdays) {
        this.workdays = workdays;
    }

    public int getBaseloc() {
        return this.baseloc;
    }

    public void setBaseloc(int baseloc) {
        this.baseloc = baseloc;
    }

    /**
     * place has only this getter in the class, so it returns null unless the field was filled some
     * other way, such as by deserialization.
     */
    public String getPlace() {
        return this.place;
    }

    public String getWperiods() {
        return this.wperiods;
    }

    public void setWperiods(String wperiods) {
        this.wperiods = wperiods;
    }

    /**
     * latemins, leavemins and their 1-suffixed counterparts are four independent ints; setting one
     * never changes another.
     */
    public int getLatemins() {
        return latemins;
    }

    public void setLatemins(int latemins) {
        this.latemins = latemins;
    }

    public int getLeavemins() {
        return leavemins;
    }

    public void setLeavemins(int leavemins) {
        this.leavemins = leavemins;
    }

    public int getLatemins1() {
        return latemins1;
    }

    public void setLatemins1(int latemins1) {
        this.latemins1 = latemins1;
    }

    public int getLeavemins1() {
        return leavemins1;
    }

    public void setLeavemins1(int leavemins1) {
        this.leavemins1 = leavemins1;
    }

    public int getWorkhours() {
        return workhours;
    }

    public void setWorkhours(int workhours) {
        this.workhours = workhours;
    }

    public int getWotconfirm() {
        return wotconfirm;
    }

    public void setWotconfirm(int wotconfirm) {
        this.wotconfirm = wotconfirm;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * freelancer is the only boolean among the private fields and starts false.
     */
    public boolean isFreelancer() {
        return freelancer;
    }

    public void setFreelancer(boolean freelancer) {
        this.freelancer = freelancer;
    }
}
