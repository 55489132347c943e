/*
 * Holds one process stage of a project as a bean with private fields, each read and written only
 * through a direct getter and setter pair that does no checking or conversion. Code that sets the
 * stage's counts, dates or order values is responsible for keeping them consistent, since no
 * method here compares one field with another.
 */
package com.bravedex.management.entity;

public class ProjectProcessBean {

    private int id;
    private int owner;
    private int offset;
    private int psize;
    private String name;
    /**
     * duedate and bgndate are primitive longs defaulting to 0, so an unset date cannot be told
     * apart from a stored 0, and nothing keeps bgndate at or before duedate.
     */
    private long duedate;
    private long bgndate;
    /**
     * manager holds an int identifier and managerName its text, and the two are set independently.
     */
    private int manager;
    private int contract;
    /**
     * milestone, sequence and parallel are plain ints with no allowed range enforced here, so any
     * value a setter receives is kept.
     */
    private int milestone;
    private int sequence;
    private int parallel;
    /**
     * tasks and ftasks are separate counts; no code here keeps ftasks at or below tasks or
     * computes one from the other, so setting ftasks to 7 with tasks at 5 is stored without
     * complaint.
     */
    private int tasks;
    private int ftasks;
    private String managerName;


    public long getBgndate() {
        return bgndate;
    }

    public void setBgndate(long bgndate) {
        this.bgndate = bgndate;
    }

    public int getContract() {
        return contract;
    }

    public void setContract(int contract) {
        this.contract = contract;
    }

    public long getDuedate() {
        return duedate;
    }

    public void setDuedate(long duedate) {
        this.duedate = duedate;
    }

    public int getFtasks() {
        return ftasks;
    }

    public void setFtasks(int ftasks) {
        this.ftasks = ftasks;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getManager() {
        return manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public int getMilestone() {
        return milestone;
    }

    public void setMilestone(int milestone) {
        this.milestone = milestone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getParallel() {
        return parallel;
    }

    public void setParallel(int parallel) {
        this.parallel = parallel;
    }

    public int getPsize() {
        return psize;
    }

    public void setPsize(int psize) {
        this.psize = psize;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getTasks() {
        return tasks;
    }

    public void setTasks(int tasks) {
        this.tasks = tasks;
    }
}
