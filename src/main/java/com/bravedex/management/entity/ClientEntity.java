/*
 * Serializable client record that inherits BaseEntity's checked flag and type. Most references are
 * ids paired with display names: catalog, province, city, district, bank and seller. It also holds
 * contact details, address and coordinates, license and logo paths, quota and used space, and
 * start and due dates.
 */
package com.bravedex.management.entity;

import java.io.Serializable;

public class ClientEntity extends BaseEntity implements Serializable {

    public int id;
    public String name;
    public String letters;
    public int type;

    public int catalog;
    public String catalogName;
    public String industryName;
    public int status;
    public int folder;

    public int offset;
    public int owner;
    public String ownerName;
    public int proprietor;
    public int project;
    public int priority;
    public int psize;
    public String extprops;

    public int city;
    public String cityName;
    public int province;
    public String provinceName;
    public int district;
    public String districtName;
    public int bank;
    public String bankName;
    public String bankNum;

    public String address;
    //纬度坐标经度坐标
    public String coordinate;
    public String contactor;
    public String telephone;

    public String account; //联系账号
    public long regdate;//注册日期
    public String website;
    public String license; //营业执照路径
    public String logourl;
    public int edition;
    public int quotas; //配额
    public int usedSpace; //使用空间
    public int eid;
    public String prefix;
    public long bgndate;//客户开始日期
    public long duedate;//客户到期日期
    public int decorator;
    public int agent;
    public int lxspace;//空间使用情况
    /**
     * Attachments are held as a single String here, not as the FileEntity lists used by other
     * entities.
     */
    public String files;//附件
    public String extpropsx;
    public String summary;//客户介绍
    public int seller; //客户销售人员
    public String sellerName; //客户销售人员name

    public boolean left;
    public String alias;

    public ClientEntity() {
    }

    /**
     * Builds a client with only name and telephone set; every other field keeps its default value.
     */
    public ClientEntity(String name, String telephone) {
        this.name = name;
        this.telephone = telephone;
    }
}
