/*
 * Holds the detail of one scheduled task as private fields with getter and setter pairs, plus two
 * nested beans for the executor and acceptor parts. ExecutorBean relies on Gson's SerializedName
 * so that a JSON object key of "1" lands in field1, a key that no plain Java field name can match.
 * AcceptorBean declares no fields, so an acceptor object carries no data once built. The accessors
 * neither validate nor copy: setters store the caller's list and bean references as they are, and
 * the date fields are kept as long values.
 */
package com.bravedex.management.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShceduleTaskDetailEntity {

    /**
     * Maps a single JSON entry whose key is "1"; any other key in the same object has no field
     * here and is skipped under Gson's default handling.
     */
    public static class ExecutorBean {
        /**
         * executor name keyed by "1"
         */

        @SerializedName("1")
        private String field1=null;

        /**
         * Returns field1 as stored; this getter and set_$1 are the only way outside code reaches
         * the private field.
         */
        public String get_$1() {
            return field1;
        }

        public void set_$1(String field1) {
            this.field1 = field1;
        }
    }
    /**
     * Empty class: building it from input keeps none of the incoming values, so getAcceptor
     * returns either null or this empty object.
     */
    public static class AcceptorBean {
    }

    /**
     * id : 342463
     * owner : 652
     * offset : 0
     * name : 地板砖一层2
     * duedate : 0
     * psize : 9
     * contract : 0
     * pronode : 0
     * parent : 342431
     * manager : 2
     * assigner : 2
     * executors : 1
     * bgndate : 0
     * priority : 0
     * acceptors : 1
     * leaf : 0
     * workload : 0
     * temporary : 0
     * assigndate : 1547902412
     * acceptdate : 0
     * finishdate : 0
     * summary : null
     * contractName : null
     */

    private int id;
    private int owner;
    private int offset;
    private String name;
    /**
     * duedate, bgndate, assigndate, acceptdate and finishdate are long, unlike the int identifiers
     * around them, and read 0 when never set.
     */
    private long duedate;
    private int psize;
    private int contract;
    private int pronode;
    private int parent;
    private int manager;
    private int assigner;
    /**
     * executors and acceptors are plain ints, separate from the executor and acceptor beans and
     * the executorName string; setting one of these never updates the others.
     */
    private int executors;
    private long bgndate;
    private int priority;
    private int acceptors;
    private int leaf;
    private int workload;
    private int temporary;
    private long assigndate;
    private long acceptdate;
    private long finishdate;
    private String summary;
    /**
     * managerName, assignerName, executorName and status have no entry in the sample above and
     * simply hold null or 0 until set.
     */
    private String managerName;
    private String contractName;
    private String assignerName;
    private String executorName;
    private int status;
    private ExecutorBean executor;

    /**
     * The wildcard element type means callers can read elements only as Object and must cast each
     * one.
     */
    private List<?> files;

    private AcceptorBean acceptor;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDuedate() {
        return duedate;
    }

    public void setDuedate(long duedate) {
        this.duedate = duedate;
    }

    public int getPsize() {
        return psize;
    }

    public void setPsize(int psize) {
        this.psize = psize;
    }

    public int getContract() {
        return contract;
    }

    public void setContract(int contract) {
        this.contract = contract;
    }

    public int getPronode() {
        return pronode;
    }

    public void setPronode(int pronode) {
        this.pronode = pronode;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public int getManager() {
        return manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public int getAssigner() {
        return assigner;
    }

    public void setAssigner(int assigner) {
        this.assigner = assigner;
    }

    public int getExecutors() {
        return executors;
    }

    public void setExecutors(int executors) {
        this.executors = executors;
    }

    public long getBgndate() {
        return bgndate;
    }

    public void setBgndate(long bgndate) {
        this.bgndate = bgndate;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getAcceptors() {
        return acceptors;
    }

    public void setAcceptors(int acceptors) {
        this.acceptors = acceptors;
    }

    public int getLeaf() {
        return leaf;
    }

    public void setLeaf(int leaf) {
        this.leaf = leaf;
    }

    public int getWorkload() {
        return workload;
    }

    public void setWorkload(int workload) {
        this.workload = workload;
    }

    public int getTemporary() {
        return temporary;
    }

    public void setTemporary(int temporary) {
        this.temporary = temporary;
    }

    public long getAssigndate() {
        return assigndate;
    }

    public void setAssigndate(long assigndate) {
        this.assigndate = assigndate;
    }

    public long getAcceptdate() {
        return acceptdate;
    }

    public void setAcceptdate(long acceptdate) {
        this.acceptdate = acceptdate;
    }

    public long getFinishdate() {
        return finishdate;
    }

    public void setFinishdate(long finishdate) {
        this.finishdate = finishdate;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getAssignerName() {
        return assignerName;
    }

    public void setAssignerName(String assignerName) {
        this.assignerName = assignerName;
    }

    public String getExecutorName() {
        return executorName;
    }

    public void setExecutorName(String executorName) {
        this.executorName = executorName;
    }

    /**
     * Returns the stored bean itself, so changes made through the returned object show up in this
     * task.
     */
    public ExecutorBean getExecutor() {
        return executor;
    }

    public void setExecutor(ExecutorBean executor) {
        this.executor = executor;
    }

    public AcceptorBean getAcceptor() {
        return acceptor;
    }

    public void setAcceptor(AcceptorBean acceptor) {
        this.acceptor = acceptor;
    }
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list reference, or null if setFiles was never called.
     */
    public List<?> getFiles() {
        return files;
    }

    public void setFiles(List<?> files) {
        this.files = files;
    }
}
