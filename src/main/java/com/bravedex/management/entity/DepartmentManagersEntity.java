/*
 * Holds one person record with many profile and department fields, and lets it be passed between
 * Android components as a Parcelable. writeToParcel writes every field in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The two
 * sequences must stay in lockstep, because Parcel values carry no names. Besides the data
 * constructors, a (drawable, isAdd) constructor builds an entry that carries only an icon resource
 * and the addButton flag. selected is a settable flag that is parcelled with the rest.
 */
package com.bravedex.management.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DepartmentManagersEntity implements Parcelable {
    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel writes them.
     * Adding, removing or reordering a read without the matching write shifts every later field
     * into the wrong member, and can mismatch int, long and string reads.
     */
    protected DepartmentManagersEntity(Parcel in) {
        id = in.readInt();
        owner = in.readInt();
        offset = in.readInt();
        name = in.readString();
        duedate = in.readLong();
        priority = in.readInt();
        status = in.readInt();
        extprops = in.readString();
        ownerName = in.readString();
        psize = in.readInt();
        gender = in.readInt();
        title = in.readString();
        motto = in.readString();
        mobile = in.readString();
        imUser = in.readString();
        account = in.readString();
        headurl = in.readString();
        nickname = in.readString();
        password = in.readString();
        roles = in.readString();
        skill = in.readInt();
        bgndate = in.readLong();
        ownerType = in.readInt();
        ownerAlias = in.readString();
        wxuser = in.readString();
        type = in.readInt();
        cambind = in.readInt();
        idnum = in.readString();
        salary = in.readString();
        schedule = in.readString();
        copyright = in.readString();
        session = in.readString();
        source = in.readInt();
        lxspace = in.readInt();
        server = in.readString();
        birthday = in.readLong();
        contactor = in.readString();
        department = in.readInt();
        departmentName = in.readString();
        portlet = in.readString();
        // readList fills a list it is given rather than returning one, so role must be allocated
        // first. After unparcelling, role is therefore never null, though it may be empty.
        role = new ArrayList<>();
        in.readList(role,Integer.class.getClassLoader());
        // Booleans travel as one byte, written as 1 for true and 0 for false. Any non-zero byte
        // reads back as true.
        addButton = in.readByte() != 0;
        drawable = in.readInt();
        selected = in.readByte() != 0;
    }

    /**
     * Android looks up a public static field named CREATOR to unparcel this type. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * filled with nulls.
     */
    public final static Creator<DepartmentManagersEntity> CREATOR = new Creator<DepartmentManagersEntity>() {
        @Override
        public DepartmentManagersEntity createFromParcel(Parcel in) {
            return new DepartmentManagersEntity(in);
        }

        @Override
        public DepartmentManagersEntity[] newArray(int size) {
            return new DepartmentManagersEntity[size];
        }
    };

    /**
     * Sets only drawable and addButton. Every other field keeps its default of 0, null or false,
     * so role is null here.
     */
    public DepartmentManagersEntity(int drawable,boolean isAdd) {
         this.drawable = drawable;
         this.addButton = isAdd;
    }

    /**
     * drawable and addButton are set only by the (drawable, isAdd) constructor and by
     * unparcelling, since they have getters but no setters.
     */
    private  int drawable;
    private boolean addButton;
    private int id;
    private int owner;
    private int offset;
    private String name;
    private long duedate;
    private int priority;
    private int status;
    private String extprops;
    private String ownerName;
    private int psize;
    private int gender;
    private String title;
    private String motto;
    private String mobile;
    private String imUser;
    private String account;
    private String headurl;
    private String nickname;
    private String password;
    private String roles;
    private int skill;
    private long bgndate;
    private int ownerType;
    private String ownerAlias;
    private String wxuser;
    private int type;
    private int cambind;
    private String idnum;
    private String salary;
    private String schedule;
    private String copyright;
    private String session;
    private int source;
    private int lxspace;
    private String server;
    private long birthday;
    private String contactor;
    private int department;
    private String departmentName;
    private String portlet;
    /**
     * A list of integers parcelled with writeList, kept apart from the roles string field.
     */
    private List<Integer> role;

    private boolean selected;

    /**
     * Leaves every field at its default, so role is null until setRole or unparcelling assigns it.
     */
    public DepartmentManagersEntity() {
    }

    /**
     * Sets only id and name. role stays null and all other fields stay at their defaults.
     */
    public DepartmentManagersEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public boolean isAddButton() {
         return addButton;
    }

    public int getDrawable() {
        return drawable;
    }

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

    public String getExtprops() {
        return extprops;
    }

    public void setExtprops(String extprops) {
        this.extprops = extprops;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getPsize() {
        return psize;
    }

    public void setPsize(int psize) {
        this.psize = psize;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImUser() {
        return imUser;
    }

    public void setImUser(String imUser) {
        this.imUser = imUser;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public int getSkill() {
        return skill;
    }

    public void setSkill(int skill) {
        this.skill = skill;
    }

    public long getBgndate() {
        return bgndate;
    }

    public void setBgndate(long bgndate) {
        this.bgndate = bgndate;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public String getOwnerAlias() {
        return ownerAlias;
    }

    public void setOwnerAlias(String ownerAlias) {
        this.ownerAlias = ownerAlias;
    }

    public String getWxuser() {
        return wxuser;
    }

    public void setWxuser(String wxuser) {
        this.wxuser = wxuser;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCambind() {
        return cambind;
    }

    public void setCambind(int cambind) {
        this.cambind = cambind;
    }

    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getLxspace() {
        return lxspace;
    }

    public void setLxspace(int lxspace) {
        this.lxspace = lxspace;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getContactor() {
        return contactor;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    public int getDepartment() {
        return department;
    }

    public void setDepartment(int department) {
        this.department = department;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getPortlet() {
        return portlet;
    }

    public void setPortlet(String portlet) {
        this.portlet = portlet;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this entity. It is
     * null for instances built by any constructor other than the Parcel one, unless setRole was
     * called.
     */
    public List<Integer> getRole() {
        return role;
    }

    /**
     * Stores the given reference as is, so the caller and this entity share one list.
     */
    public void setRole(List<Integer> role) {
        this.role = role;
    }

    public boolean isSelected() {
         return selected;
    }

    public void setSelected(boolean selected) {
         this.selected = selected;
    }

    /**
     * Returns 0 because no field is a file descriptor that would need the CONTENTS_FILE_DESCRIPTOR
     * flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. Null strings are written as null by writeString and come back
     * as null from readString, so optional text fields survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(owner);
        parcel.writeInt(offset);
        parcel.writeString(name);
        parcel.writeLong(duedate);
        parcel.writeInt(priority);
        parcel.writeInt(status);
        parcel.writeString(extprops);
        parcel.writeString(ownerName);
        parcel.writeInt(psize);
        parcel.writeInt(gender);
        parcel.writeString(title);
        parcel.writeString(motto);
        parcel.writeString(mobile);
        parcel.writeString(imUser);
        parcel.writeString(account);
        parcel.writeString(headurl);
        parcel.writeString(nickname);
        parcel.writeString(password);
        parcel.writeString(roles);
        parcel.writeInt(skill);
        parcel.writeLong(bgndate);
        parcel.writeInt(ownerType);
        parcel.writeString(ownerAlias);
        parcel.writeString(wxuser);
        parcel.writeInt(type);
        parcel.writeInt(cambind);
        parcel.writeString(idnum);
        parcel.writeString(salary);
        parcel.writeString(schedule);
        parcel.writeString(copyright);
        parcel.writeString(session);
        parcel.writeInt(source);
        parcel.writeInt(lxspace);
        parcel.writeString(server);
        parcel.writeLong(birthday);
        parcel.writeString(contactor);
        parcel.writeInt(department);
        parcel.writeString(departmentName);
        parcel.writeString(portlet);
        // Writes role with its size ahead of its elements, which the constructor's readList
        // consumes in the same position.
        parcel.writeList(role);
        // addButton, drawable and selected are written last, and must stay last and in this order
        // to match the final three reads in the Parcel constructor.
        parcel.writeByte((byte) (addButton ? 1 : 0));
        parcel.writeInt(drawable);
        parcel.writeByte((byte) (selected ? 1 : 0));
    }
}
