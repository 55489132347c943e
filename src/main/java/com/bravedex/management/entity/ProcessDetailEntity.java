/*
 * Describes one process with its metadata, attached files and the tasks it contains, as public
 * serializable fields with no methods.
 */
package com.bravedex.management.entity;

import java.io.Serializable;
import java.util.List;

public class ProcessDetailEntity implements Serializable{

    public String managerName;
    /**
     * processTasks and files are null until assigned, and they must hold serializable elements at
     * runtime for Java serialization of this object to succeed.
     */
    public List<TaskEntity> processTasks;
    public int id;
    public int owner;
    public int offset;
    public int psize;
    public String name;
    public long duedate;
    public int priority;
    public int status;
    public int project;
    public int contract;
    public int proprietor;
    public long compdate;
    public String extpropublicps;
    public int catalog;
    public int module;
    public String catalogName;
    public int creator;
    public int temporary;
    public String ownerName;
    public int manager;
    public String summary;
    public long bgndate;
    public String contractName;
    public List<FileEntity> files;
}
