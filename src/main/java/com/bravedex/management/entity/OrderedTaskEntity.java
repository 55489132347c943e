/*
 * Carries a task order together with its customer, assignment, server-side workflow, agreement and
 * form data in one object, as public fields with no methods, so callers read and write them
 * directly. It implements Serializable, but Java serialization of the object only succeeds if
 * every value held in its Object-typed fields and in the files list is itself serializable at
 * runtime.
 */
package com.bravedex.management.entity;

import java.io.Serializable;
import java.util.List;

public class OrderedTaskEntity implements Serializable {
    /*lxorder*/
    public int id;
    //确认、完结时间
    public long applyDate;
    //申请人
    public int applier;
    public String applierName;
    //抄送人
    public Object cc;
    public int shopStatus;
    /**
     * serviceOrder is a plain int, so nothing here limits it to the two noted values and any other
     * number is stored as given.
     */
    public int serviceOrder;   //1 完结上门 0勾选上门

    public int type;

    public Object agentName;

    /*customer*/
    public String ownerName;
    public int owner;
    public String ownerMobile;
    public int director;
    public String directorName;
    public String directorMobile;
    public String managerName;
    public String managerMobile;

    public int client;
    //询价单位
    public int contractManager;
    public String contractManagerName;
    public String contractManagerMobile;

    /*take*/
    public int offset;
    public int psize;
    public int status;
    public String contractName;
    public int vtype;
    public int quantity;
    public double price;
    public double amount;
    public String modules;
    public String summary;
    public Object unit;
    public String detail;
    public String name;
    public String assignerName;
    public String assignerMobile;
    public int assigner;
    public int vendor;
    public String vendorName;
    public String vendorMobile;

    /**
     * assigndate is a long here, unlike the Object-typed assigndate of OrderSquareEntity, so an
     * unset value reads as 0 rather than null.
     */
    public long assigndate;

    public int diff;
    public String macroStatus;
    public int priority;
    /**
     * files is null until assigned and is shared by reference with whoever set it.
     */
    public List<FileEntity> files;
    public long bgndate;

    public String coverurl;
    /*server*/
    public int workflow;
    public int creator;
    public String seq;
    public int reporter;
    public String reporterName;
    public String reporterMobile;
    public long duedate;
    public Object extprops;
    public double area;
    public int shop;
    public String shopBrandName;
    public String shopseq;
    public String shopDirectorName;
    public String shopDirectorMobile;
    public long shopDuedate;
    public long shopBgndate;
    public String shopManagerName;
    public String shopManagerMobile;
    public int shopType;

    public String address;
    public String telephone;
    public String contactor;
    public int project;
    public int general;
    public int paymode;
    public int folder;
    public int formType;
    public Object coordinate;
    public int proprietor;
    public int zone;
    public Object zoneName;
    public int curnode;
    public int salesmen;
    public int agent;
    public int approval;
    public int mall;
    public String provinceName;
    public String cityName;
    public String districtName;
    public int province;
    public int city;
    public int district;
    public int brand;
    public String brandName;

    public int contract;
    /*agreement*/
    public int brandOwner;

    /*jsonFrom*/
    public int form;
    public int manager;
    public Object steps;

}
