/*
 * Serializable approval step that inherits BaseEntity's checked flag and type. It names who
 * accepts the step, as person, role and department, each an id with a name. The remaining fields
 * carry status, dates and paging values.
 */
package com.bravedex.management.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ApplyProcessStepEntity extends BaseEntity implements Serializable {
    public String step;
    @Expose
    public int acceptor;
    @Expose
    public int roleType;//对应人员类型
    @Expose
    public String name;
    @Expose
    public String acceptorName;
    @Expose
    public int acceptRole;
    @Expose
    public String acceptRoleName;
    @Expose
    public int department;
    @Expose
    public String departmentName;
    @Expose
    public int departmentType; //部门类型

    public int status;
    public long duedate;
    public long reviewDate;
    public String extprops;
    public String comment;
    public int id;
    public int project;
    public int proprietor;
    public String ownerName;
    public int owner;
    public int priority;
    public int offset;
    public int psize;

    public ApplyProcessStepEntity() {
    }

    /**
     * Starts a step for one role type, with every acceptor and department field blanked by
     * clearAcceptor.
     */
    public ApplyProcessStepEntity(int roleType) {
        this.roleType=roleType;
        clearAcceptor();
    }

    /**
     * departmentType is not among the parameters, so it stays 0 after this constructor.
     */
    public ApplyProcessStepEntity(String name, int acceptor, int acceptRole, String acceptorName, String acceptRoleName, int roleType, int department, String departmentName) {
        this.name = name;
        this.acceptor = acceptor;
        this.acceptRole = acceptRole;
        this.acceptorName = acceptorName;
        this.acceptRoleName = acceptRoleName;
        this.roleType = roleType;
        this.department = department;
        this.departmentName = departmentName;
    }

    /**
     * Sets the acceptor, role and department ids and departmentType to 0, and their names to empty
     * strings rather than null. name, step and roleType are left as they were.
     */
    public void clearAcceptor() {
        this.acceptRole = 0;
        this.acceptor = 0;
        this.acceptorName = "";
        this.acceptRoleName = "";
        this.department = 0;
        this.departmentName = "";
        this.departmentType = 0;
    }
}
