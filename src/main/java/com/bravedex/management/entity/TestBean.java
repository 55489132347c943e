/*
 * Holds one record shaped like the sample in its comment, with private fields behind plain getter
 * and setter pairs and no logic. Fields whose sample value is text or the quoted text "null", such
 * as name, seq, terms and quotations, are typed Object, while id, status, catalog and the four
 * amount fields are int. The accessors store and return values unchanged, so every type check
 * falls to the caller.
 */
package com.bravedex.management.entity;

public class TestBean {

    /**
     * msg : 255
     * code : 0
     * data : {"id":284857,"owner":31,"offset":2,"name":"合同拟定审批提交","duedate":0,"files":"null","psize":9,"seq":"XL7700321","catalog":0,"contract":0,"coverinfo":"","outline":"null","terms":"[]","signs":"[]","summary":"null","status":0,"drawdate":0,"camount":0,"damount":0,"acamount":0,"adamount":0,"quotations":"null"}
     */

    private int id;
    private int owner;
    private int offset;
    /**
     * name is Object even though the sample holds text, so callers must check for String before
     * casting.
     */
    private Object name;
    /**
     * duedate and drawdate are Object, so callers cannot assume any particular numeric type for
     * them.
     */
    private Object duedate;
    private Object files;
    private int psize;
    private Object seq;
    private int catalog;
    private int contract;
    private Object coverinfo;
    private Object outline;
    /**
     * terms and signs appear in the sample as the quoted text "[]", not as arrays, so code reading
     * them must not assume a collection.
     */
    private Object terms;
    private Object signs;
    private Object summary;
    private int status;
    private Object drawdate;
    /**
     * camount, damount, acamount and adamount are int, so a fractional amount cannot be stored and
     * any cast from a decimal value truncates.
     */
    private int camount;
    private int damount;
    private int acamount;
    private int adamount;
    /**
     * quotations, like files, outline and summary, appears in the sample as the quoted text
     * "null", a four-character string rather than a Java null, so a null check alone does not
     * detect it.
     */
    private Object quotations;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Returns the stored Object as it is; no conversion to String happens here.
     */
    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public Object getDuedate() {
        return duedate;
    }

    public void setDuedate(Object duedate) {
        this.duedate = duedate;
    }

    public Object getFiles() {
        return files;
    }

    public void setFiles(Object files) {
        this.files = files;
    }

    public int getPsize() {
        return psize;
    }

    public void setPsize(int psize) {
        this.psize = psize;
    }

    public Object getSeq() {
        return seq;
    }

    public void setSeq(Object seq) {
        this.seq = seq;
    }

    public int getCatalog() {
        return catalog;
    }

    public void setCatalog(int catalog) {
        this.catalog = catalog;
    }

    public int getContract() {
        return contract;
    }

    public void setContract(int contract) {
        this.contract = contract;
    }

    public Object getCoverinfo() {
        return coverinfo;
    }

    public void setCoverinfo(Object coverinfo) {
        this.coverinfo = coverinfo;
    }

    public Object getOutline() {
        return outline;
    }

    public void setOutline(Object outline) {
        this.outline = outline;
    }

    public Object getTerms() {
        return terms;
    }

    public void setTerms(Object terms) {
        this.terms = terms;
    }

    public Object getSigns() {
        return signs;
    }

    public void setSigns(Object signs) {
        this.signs = signs;
    }

    public Object getSummary() {
        return summary;
    }

    public void setSummary(Object summary) {
        this.summary = summary;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getDrawdate() {
        return drawdate;
    }

    public void setDrawdate(Object drawdate) {
        this.drawdate = drawdate;
    }

    public int getCamount() {
        return camount;
    }

    public void setCamount(int camount) {
        this.camount = camount;
    }

    public int getDamount() {
        return damount;
    }

    public void setDamount(int damount) {
        this.damount = damount;
    }

    public int getAcamount() {
        return acamount;
    }

    public void setAcamount(int acamount) {
        this.acamount = acamount;
    }

    public int getAdamount() {
        return adamount;
    }

    public void setAdamount(int adamount) {
        this.adamount = adamount;
    }

    public Object getQuotations() {
        return quotations;
    }

    public void setQuotations(Object quotations) {
        this.quotations = quotations;
    }
}
