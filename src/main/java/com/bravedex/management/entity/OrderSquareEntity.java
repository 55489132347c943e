/*
 * Holds one order record with its bid records and attached files as a plain mutable bean. Every
 * field is private and reached only through a getter and setter pair that reads or writes it
 * directly, with no checks, defaults or computed values. BidRecordBean describes a single bid, and
 * bids are collected in the bidRecord list. Identifiers such as owner, project, shop, vendor and
 * brand are ints, several descriptive values are typed as Object so they take a value of any type,
 * and dates are long in some fields and Object in others.
 */
package com.bravedex.management.entity;

import java.util.List;

public class OrderSquareEntity {

    /**
     * id and the other int fields default to 0 until a setter runs, so a stored 0 cannot be told
     * apart from a value never set.
     */
    private int id;
    private int owner;
    /**
     * offset and psize are stored like any other field; this class never uses them in a
     * calculation.
     */
    private int offset;
    /**
     * name and the other Object-typed fields accept any type and stay null until set, so callers
     * must check the runtime type before casting, since a wrong cast throws ClassCastException.
     */
    private Object name;
    /**
     * duedate, bgndate and deadline are primitive longs that default to 0, while postdate,
     * assigndate, shopDuedate and shopBgndate are Object and default to null, so an unset date
     * reads differently depending on the field.
     */
    private long duedate;
    private int priority;
    private int status;
    private int project;
    private int proprietor;
    private Object extprops;
    private String ownerName;
    private Object contactor;
    private Object telephone;
    private int psize;
    /**
     * modules is a String while modulesName is an Object, and each is set on its own.
     */
    private String modules;
    private int vtype;
    private int contract;
    private Object seq;
    private String contractName;
    /**
     * quantity, price and amount are independent fields and no method multiplies price by
     * quantity: with price 2.5 and quantity 4, amount keeps whatever was last set, or 0.0 if it
     * was never set.
     */
    private int quantity;
    private double price;
    private double amount;
    private long bgndate;
    private Object summary;
    private int mtype;
    private int paymode;
    /**
     * province, city and district hold numeric codes, and provinceName, cityName and districtName
     * hold text; the two sets are stored separately and nothing keeps them matching.
     */
    private int province;
    private int city;
    private int district;
    private int shop;
    private int shopType;
    private double area;
    private int poster;
    /**
     * quoters and bidders are stored counts; neither is computed from the size of bidRecord, so
     * they can differ from it.
     */
    private int quoters;
    private int bidders;
    private long deadline;
    private Object postdate;
    private String detail;
    private int vendor;
    private int assigner;
    private Object assigndate;
    private int diff;
    private Object unit;
    private Object shopDirectorName;
    private Object shopDirectorMobile;
    private Object shopDuedate;
    private Object shopBgndate;
    private Object shopCatalogName;
    private Object managerName;
    private Object managerMobile;
    private Object directorName;
    private Object directorMobile;
    private int brand;
    private Object brandName;
    private Object projectName;
    private Object modulesName;
    private Object item;
    /**
     * bidderOwner is stored separately from owner and from the bidder ids inside bidRecord; no
     * code here links them.
     */
    private int bidderOwner;
    private String ownerMobile;
    private int subcontract;
    private String address;
    private String provinceName;
    private String cityName;
    private String districtName;
    private Object multistatus;
    /**
     * bidRecord and files stay null until their setters run, so callers must handle both no list
     * and an empty list.
     */
    private List<BidRecordBean> bidRecord;
    private List<FileEntity> files;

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

    /**
     * Returns the Object as stored, so a caller expecting text must check its type first.
     */
    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public long getDuedate() {
        return duedate;
    }

    public void setDuedate(long duedate) {
        this.duedate = duedate;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public int getProprietor() {
        return proprietor;
    }

    public void setProprietor(int proprietor) {
        this.proprietor = proprietor;
    }

    public Object getExtprops() {
        return extprops;
    }

    public void setExtprops(Object extprops) {
        this.extprops = extprops;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Object getContactor() {
        return contactor;
    }

    public void setContactor(Object contactor) {
        this.contactor = contactor;
    }

    public Object getTelephone() {
        return telephone;
    }

    public void setTelephone(Object telephone) {
        this.telephone = telephone;
    }

    public int getPsize() {
        return psize;
    }

    public void setPsize(int psize) {
        this.psize = psize;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it appear in this entity
     * and in every other holder of that list.
     */
    public List<FileEntity> getFiles() {
        return files;
    }

    /**
     * Keeps the caller's list reference as is, so the caller's later changes to that list are seen
     * here too.
     */
    public void setFiles(List<FileEntity> files) {
        this.files = files;
    }

    public int getVtype() {
        return vtype;
    }

    public void setVtype(int vtype) {
        this.vtype = vtype;
    }

    public int getContract() {
        return contract;
    }

    public void setContract(int contract) {
        this.contract = contract;
    }

    public Object getSeq() {
        return seq;
    }

    public void setSeq(Object seq) {
        this.seq = seq;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Returns the stored amount unchanged; it is not recomputed from price and quantity.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getModules() {
        return modules;
    }

    public void setModules(String modules) {
        this.modules = modules;
    }

    public long getBgndate() {
        return bgndate;
    }

    public void setBgndate(long bgndate) {
        this.bgndate = bgndate;
    }

    public Object getSummary() {
        return summary;
    }

    public void setSummary(Object summary) {
        this.summary = summary;
    }

    public int getMtype() {
        return mtype;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public int getPaymode() {
        return paymode;
    }

    public void setPaymode(int paymode) {
        this.paymode = paymode;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public int getShop() {
        return shop;
    }

    public void setShop(int shop) {
        this.shop = shop;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public int getPoster() {
        return poster;
    }

    public void setPoster(int poster) {
        this.poster = poster;
    }

    public int getQuoters() {
        return quoters;
    }

    public void setQuoters(int quoters) {
        this.quoters = quoters;
    }

    /**
     * Returns the stored count, which is not checked against bidRecord.
     */
    public int getBidders() {
        return bidders;
    }

    public void setBidders(int bidders) {
        this.bidders = bidders;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public Object getPostdate() {
        return postdate;
    }

    public void setPostdate(Object postdate) {
        this.postdate = postdate;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getVendor() {
        return vendor;
    }

    public void setVendor(int vendor) {
        this.vendor = vendor;
    }

    public int getAssigner() {
        return assigner;
    }

    public void setAssigner(int assigner) {
        this.assigner = assigner;
    }

    public Object getAssigndate() {
        return assigndate;
    }

    public void setAssigndate(Object assigndate) {
        this.assigndate = assigndate;
    }

    public int getDiff() {
        return diff;
    }

    public void setDiff(int diff) {
        this.diff = diff;
    }

    public Object getUnit() {
        return unit;
    }

    public void setUnit(Object unit) {
        this.unit = unit;
    }

    public Object getShopDirectorName() {
        return shopDirectorName;
    }

    public void setShopDirectorName(Object shopDirectorName) {
        this.shopDirectorName = shopDirectorName;
    }

    public Object getShopDirectorMobile() {
        return shopDirectorMobile;
    }

    public void setShopDirectorMobile(Object shopDirectorMobile) {
        this.shopDirectorMobile = shopDirectorMobile;
    }

    public Object getShopDuedate() {
        return shopDuedate;
    }

    public void setShopDuedate(Object shopDuedate) {
        this.shopDuedate = shopDuedate;
    }

    public Object getShopBgndate() {
        return shopBgndate;
    }

    public void setShopBgndate(Object shopBgndate) {
        this.shopBgndate = shopBgndate;
    }

    public Object getShopCatalogName() {
        return shopCatalogName;
    }

    public void setShopCatalogName(Object shopCatalogName) {
        this.shopCatalogName = shopCatalogName;
    }

    public Object getManagerName() {
        return managerName;
    }

    public void setManagerName(Object managerName) {
        this.managerName = managerName;
    }

    public Object getManagerMobile() {
        return managerMobile;
    }

    public void setManagerMobile(Object managerMobile) {
        this.managerMobile = managerMobile;
    }

    public Object getDirectorName() {
        return directorName;
    }

    public void setDirectorName(Object directorName) {
        this.directorName = directorName;
    }

    public Object getDirectorMobile() {
        return directorMobile;
    }

    public void setDirectorMobile(Object directorMobile) {
        this.directorMobile = directorMobile;
    }

    public int getBrand() {
        return brand;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public Object getBrandName() {
        return brandName;
    }

    public void setBrandName(Object brandName) {
        this.brandName = brandName;
    }

    public Object getProjectName() {
        return projectName;
    }

    public void setProjectName(Object projectName) {
        this.projectName = projectName;
    }

    public Object getModulesName() {
        return modulesName;
    }

    public void setModulesName(Object modulesName) {
        this.modulesName = modulesName;
    }

    /**
     * item is returned as whatever object was set, or null.
     */
    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public int getBidderOwner() {
        return bidderOwner;
    }

    public void setBidderOwner(int bidderOwner) {
        this.bidderOwner = bidderOwner;
    }

    public String getOwnerMobile() {
        return ownerMobile;
    }

    public void setOwnerMobile(String ownerMobile) {
        this.ownerMobile = ownerMobile;
    }

    public int getSubcontract() {
        return subcontract;
    }

    public void setSubcontract(int subcontract) {
        this.subcontract = subcontract;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public Object getMultistatus() {
        return multistatus;
    }

    public void setMultistatus(Object multistatus) {
        this.multistatus = multistatus;
    }

    /**
     * Like getFiles, this hands out the shared list object rather than a copy.
     */
    public List<BidRecordBean> getBidRecord() {
        return bidRecord;
    }

    /**
     * Stores the given reference directly; passing null leaves the order with no bid list.
     */
    public void setBidRecord(List<BidRecordBean> bidRecord) {
        this.bidRecord = bidRecord;
    }



    /**
     * Static nested class, so a bid can be created with new OrderSquareEntity.BidRecordBean()
     * without an enclosing order instance; its only link to an order is the lxorder number it
     * stores.
     */
    public static class BidRecordBean {

        private int id;
        /**
         * lxorder is a plain int set by callers; nothing checks it against the id of the order
         * whose list holds this bid.
         */
        private int lxorder;
        /**
         * bidder holds an int identifier and bidderName the matching text, and each is set
         * separately.
         */
        private int bidder;
        private int vtype;
        /**
         * A bid's price, quantity and amount are also independent, and nothing computes amount
         * from the other two.
         */
        private double price;
        private int quantity;
        private double amount;
        /**
         * status defaults to 0 and accepts any int, since the setter does no range check.
         */
        private int status;
        private String bidderName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLxorder() {
            return lxorder;
        }

        public void setLxorder(int lxorder) {
            this.lxorder = lxorder;
        }

        public int getBidder() {
            return bidder;
        }

        public void setBidder(int bidder) {
            this.bidder = bidder;
        }

        public int getVtype() {
            return vtype;
        }

        public void setVtype(int vtype) {
            this.vtype = vtype;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getBidderName() {
            return bidderName;
        }

        public void setBidderName(String bidderName) {
            this.bidderName = bidderName;
        }
    }
}
