/*
 * Holds one task as public fields, together with child tasks, file lists and maps for acceptor,
 * executor and cc entries. Two helpers turn the acceptor and cc maps into display text, the first
 * through ToAcceptorStr in this class and the second through DataUtils.getVs. Three constructors
 * fill different subsets of fields: a named task, a trailing placeholder marked by taskend, or a
 * copy of selected fields taken from a ProcessDetailEntity.
 */
package com.bravedex.management.entity;

import com.bravedex.management.utils.DataUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/* <p>
 * cc 抄送人员
 * creator 创建者
 * manager 负责人
 * xfiles 附件
 * type 类型
 * mTasks 子任务
 * check 是否选中
 * failures 完成情况
 * taskend 是否为末尾占位项，用来显示增加按钮
 */
public class TaskEntity implements Serializable {
    public boolean check = false;
    public int id;
    public int owner;
    public int offset;
    public String name;
    public long duedate;
    public int psize;
    public int contract;
    public int pronode;
    public int parent;
    public int manager;
    public int assigner;
    public int executors;
    public long bgndate;
    public int priority;
    public int acceptors;
    public int leaf;
    public int workload;
    public int temporary;
    public long assigndate;
    public long acceptdate;
    public long finishdate;
    public String summary;
    public String managerName;
    public String contractName;
    public String assignerName;
    public String executorName;
    public int status;
    public int type;
    public String extprops;
    public List<FileEntity> files;
    public int creator;
    public List<FileEntity> xfiles;
    public Map<Integer, AcceptorEntity> acceptor;
    public Map<Integer, String> executor;
    public Map<Integer, String> cc;
    public List<TaskEntity> mTasks;//表示子item
    public String pronodeName;
    public String ownerName;
    public List<Integer> failures;
    public String fails;//失败原因
    public int critical;//是否为关键任务
    /**
     * Defaults to 0 and is the only int field given an explicit initial value.
     */
    public int event = 0;//不等于0被选择

    /**
     * Passes this task's own acceptor map to ToAcceptorStr, so it inherits that method's handling
     * of null and empty maps.
     */
    public String getAcceptorToStr() {
        return ToAcceptorStr(acceptor);
    }

    public String getCcToStr() {
        return DataUtils.getVs(cc);
    }

    /**
     * Joins the getName result of every map value with commas, in the map's key iteration order,
     * then drops the final comma; two values named A and B give "A,B". A null map and an empty map
     * both return "暂无", the empty case because the buffer stays at length zero. Each value must be
     * non-null, since getName is called on it directly.
     */
    public String ToAcceptorStr(Map<Integer, AcceptorEntity> mAcceptor) {
        if (mAcceptor == null) {
            return "暂无";
        }
        StringBuffer vs = new StringBuffer();
        for (Integer key : mAcceptor.keySet()) {
            vs.append(mAcceptor.get(key).getName());
            vs.append(",");
        }
        return vs.length() > 0 ?
                vs.substring(0, vs.length() - 1) : "暂无";
    }


    public boolean taskend;

    public TaskEntity(int contract, int pronode, String name) {
        this.contract = contract;
        this.pronode = pronode;
        this.name = name;
    }

    /**
     * Builds the placeholder form: only taskend, pronode and contract are set, so name stays null.
     */
    public TaskEntity(boolean taskend, int pronode, int contract) {
        this.taskend = taskend;
        this.pronode = pronode;
        this.contract = contract;
    }

    /**
     * Copies only id, owner, name, duedate, contract, creator and bgndate; every other field,
     * including all lists and maps, keeps its default of null, 0 or false.
     */
    public TaskEntity(ProcessDetailEntity mProcessDetailEntity) {
        id = mProcessDetailEntity.id;
        owner = mProcessDetailEntity.owner;
        name = mProcessDetailEntity.name;
        duedate = mProcessDetailEntity.duedate;
        contract = mProcessDetailEntity.contract;
        creator = mProcessDetailEntity.creator;
        bgndate = mProcessDetailEntity.bgndate;
    }

}
