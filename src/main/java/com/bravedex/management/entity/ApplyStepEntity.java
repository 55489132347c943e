/*
 * Serializable approval step that keeps its fields private behind getters and setters: a step
 * name, the accepting person and role, each an id with a name, and an employee value. It has no
 * department fields and no Gson @Expose marks.
 */
package com.bravedex.management.entity;

import java.io.Serializable;

public class ApplyStepEntity implements Serializable {
    private String name;
    private int acceptor;
    private int acceptRole;
    private String acceptorName;
    private String acceptRoleName;
    private int employee;

    public ApplyStepEntity() {
    }

    /**
     * Sets only employee. name, acceptorName and acceptRoleName stay null, unlike after
     * clearAcceptor, which leaves empty strings.
     */
    public ApplyStepEntity(int employee) {
        this.employee=employee;
    }

    public ApplyStepEntity(String name, int acceptor,int acceptRole,String acceptorName,String acceptRoleName,int employee) {
        this.name = name;
        this.acceptor = acceptor;
        this.acceptRole = acceptRole;
        this.acceptorName = acceptorName;
        this.acceptRoleName =acceptRoleName;
        this.employee =employee;
    }

    /**
     * Zeroes both ids and sets both names to empty strings. name and employee are kept, so a step
     * can lose its acceptor without losing its identity.
     */
    public void clearAcceptor() {
        this.acceptRole = 0;
        this.acceptor = 0;
        this.acceptorName = "";
        this.acceptRoleName = "";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAcceptor() {
        return acceptor;
    }

    public void setAcceptor(int acceptor) {
        this.acceptor = acceptor;
    }

    public int getAcceptRole() {
        return acceptRole;
    }

    public void setAcceptRole(int acceptRole) {
        this.acceptRole = acceptRole;
    }

    public String getAcceptorName() {
        return acceptorName;
    }

    public void setAcceptorName(String acceptorName) {
        this.acceptorName = acceptorName;
    }

    public String getAcceptRoleName() {
        return acceptRoleName;
    }

    public void setAcceptRoleName(String acceptRoleName) {
        this.acceptRoleName = acceptRoleName;
    }

    public int getEmployee() {
        return employee;
    }

    public void setEmployee(int employee) {
        this.employee = employee;
    }
}
