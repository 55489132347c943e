/*
 * Non-serializable record of one approval node. It holds the node name, the receiving role and
 * employee, the applier, the application form id and template type, and the apply, review and due
 * dates. Several fields are typed Object, so they accept values of any type.
 */
package com.bravedex.management.entity;

public class ApprovalEntity  {
    public int id;
    public String  name;//节点名称
    public int  acceptRole;  //接收人 职务
    public String acceptRoleName;
    public int  acceptor; //接收人 员工
    public String acceptorName;
    public  int offset;
    public int project;
    public int proprietor;
    public Object ownerName;
    public int owner;
    public Object extprops;
    public int workflow;
    public int applier;//申請人
    public String applierName;//申請人姓名
    public long applyDate;//申請日期
    public int form; //申請id
    public int formType;//申請模板类型
    public Object contactor;
    public int status;
    public long reviewDate;
    public long duedate;
    public int priority;
    public Object telephone;
    public String comment;
    public int psize;
    public int employee;
}
