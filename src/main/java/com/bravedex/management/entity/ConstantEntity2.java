/*
 * Expandable tree node for the BaseRecyclerViewAdapterHelper node API. It holds a parameter record
 * of category, key and value, and reports constantEntities as its children.
 */
package com.bravedex.management.entity;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.List;

public class ConstantEntity2 extends BaseExpandNode implements Serializable {
    public int id;
    public int cat;  //参数分类
    public int kye; //  参数键(编码)
    public String val; //    参数值，(名称)
    public int offset;  //    参数起始位置
    public int owner;  //    所属人
    public int level;
    public int parent;
    public  int approval;
    public  int workflow;
    public  int priority;
    public  int status;
    public  long duedate;
    public   int psize;        // 页大小

    public  String extprops;
    public  String name; //    节点名称
    public  String files;
    public List<BaseNode> constantEntities;



    /**
     * Leaves constantEntities null, so getChildNode returns null until a child list is assigned.
     */
    public ConstantEntity2(int id, String val) {
        this.id=id;
        this.val=val;
    }

    /**
     * Returns the field itself, so changes made to constantEntities show up directly as this
     * node's children.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return constantEntities;
    }
}
