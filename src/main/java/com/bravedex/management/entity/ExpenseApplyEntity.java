/*
 * Carries one expense application together with its line items, approval steps, attached files and
 * copy recipients. details is a list of the same type, so line items reuse these same fields.
 * steps maps string keys to step entities, and cc maps integer keys to name strings. All fields
 * are public and the class contains no logic, so nothing is validated here.
 */
package com.bravedex.management.entity;

import java.util.List;
import java.util.Map;

/**
 * 报销记录详情信息
 */
public class ExpenseApplyEntity {
    public int id;
    public int subject;
    public String name;
    public long applyDate;
    public int priority;
    public String summary;
    public int status;
    public int curnode;
    public int workflow;
    public int approval;
    public int owner;
    public int applier;
    public int task;
    public int contract;
    public int proprietor;
    public double amount;
    public String extprops;
    public int offset;
    public int psize;
    public String subjectName;
    public String ownerName;
    public String applierName;
    public String taskName;
    public String contractName;
    public List<ExpenseApplyEntity> details;
    public Map<String,ApplyProcessStepEntity> steps;
    public List<FileEntity> files;
    public Map<Integer,String> cc;
    public String detail;
    public int formType;
    public int form;
    public String seq;
    public int expense;
    public int project;
    public long occdate;
    public long duedate;
}
