/*
 * Company message sent through an approval workflow, holding a title, message text, attached
 * files, approval steps and a cc map keyed by integer id. Several fields are typed Object, so they
 * accept values of any type.
 */
package com.bravedex.management.entity;

import java.util.List;
import java.util.Map;

public class CompanyMessageEntity {

    public int id;
    public String title;
    public int workflow;
    public int formType;
    public String message;
    public List<FileEntity> files;
    public int approval;
    /**
     * Step keys are strings, and each maps to an ApplyProcessStepEntity that names that step's
     * acceptor.
     */
    public Map<String, ApplyProcessStepEntity> steps;
    public Map<Integer, String> cc;

    public int curnode;
    public Object name;
    public Object contactor;
    public int applier;
    public long applyDate;
    public int status;
    public int receiver;
    public Object duedate;
    public int priority;
    public Object telephone;
    public int offset;
    public int proprietor;
    public Object ownerName;
    public int owner;
    public Object extprops;
    public Object form;
    public int psize;
    public String applierName;
    public int project;
}
