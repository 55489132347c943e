package com.bravedex.management.entity;

import java.io.Serializable;
import java.util.List;

public class CompletedEntity implements Serializable {
    public int id;
    /**
     * All three ratings are expected to be in 1 to 5. A value of 0 means the rating was never set.
     */
    public int rating1; //	int	完成质量(1-5)
    public int rating2;//	int	履约质量(1-5)
    public int rating3;//	int	完成速度 (1-5)
    public int status; //	int	状态
    public String name; //	String	项目名称
    public String summary;//摘要
    public int shop;
    public int psize;//页大小
    public int offset;//偏移量
    public int orderid;//订单号
    public int manager;//工程经理
    public String managerName;//工程经理姓名
    public int director;//项目经理
    public String directorName;//项目经理姓名
    public int project;//项目
    public int contract; //施工合同编号
    public String contractName; //施工合同名称
    public int owner; //所有者
    public String ownerName; //所有者
    /**
     * Each photo group is a separate list and may be null when the source has none, so check
     * before iterating.
     */
    public List<FileEntity> design;//设计
    public List<FileEntity> measure ;//测量
    public List<FileEntity> before ;//施工前
    public List<FileEntity> after; //施工后
    public List<FileEntity> effect;  //完工效果
    public List<FileEntity> others ; //其它
    public List<FileEntity> live;  //现场照片
    public long applyDate;//申請时间
    public String comment ; //申请备注
}
