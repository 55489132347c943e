/*
 * Holds the signed-in user's profile, IM account, company membership and role ids as one record.
 * Its public fields and its getter/setter pairs read and write the same storage, so code may use
 * either. No member checks or converts a value: every setter stores what it is given and every
 * getter returns the field as it is. Being Serializable, a whole instance can travel in an Intent
 * or Bundle extra, which also needs the list put into role to be serializable.
 */
package com.norbemex.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user as the server returns it at login and on refresh, together with the company
 * (owner) the user works for and the server that serves that company.
 */
public class UserInfo implements Serializable {
    /**
     * Unset fields keep Java's defaults, 0 for the numbers and null for the texts and the list, so
     * a 0 id cannot be told apart from one that never arrived.
     */
    public int id;
    public String account;
    public String name;
    public String nickname;
    public String mobile;
    public int gender;
    public long birthday;
    public String motto;
    public String headurl;
    public String wxuser;
    /** IM account of the user. */
    public String imUser;
    /** Extra properties; handed to the IM login as the user's signature. */
    public String extprops;
    public int type;
    /** Company status of the user: 1 in a company, 2 none, 3 invited, 4 join pending. */
    public int status;
    public String session;
    /** Base URL of the company's server; empty means the default server. */
    public String server;
    /** Role ids of the user. */
    public List<Integer> role;
    /** Role ids as text, such as "[1,4]". */
    public String roles;
    /**
     * owner, ownerName, ownerType and ownerLogoUrl together describe the user's company. Setting
     * one leaves the others unchanged, so moving the user to another company means setting all
     * four.
     */
    public int owner;
    public String ownerName;
    public int ownerType;
    public String ownerLogoUrl;
    /** Licence state of the company; 3 means expired. */
    public int copyright;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getWxuser() {
        return wxuser;
    }

    public void setWxuser(String wxuser) {
        this.wxuser = wxuser;
    }

    public String getImUser() {
        return imUser;
    }

    public void setImUser(String imUser) {
        this.imUser = imUser;
    }

    public String getExtprops() {
        return extprops;
    }

    public void setExtprops(String extprops) {
        this.extprops = extprops;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Returns the stored list itself, so adding to it changes this user's roles. roles, the text
     * form, is a separate field, and setRole and setRoles never update each other.
     */
    public List<Integer> getRole() {
        return role;
    }

    public void setRole(List<Integer> role) {
        this.role = role;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public String getOwnerLogoUrl() {
        return ownerLogoUrl;
    }

    public void setOwnerLogoUrl(String ownerLogoUrl) {
        this.ownerLogoUrl = ownerLogoUrl;
    }

    public int getCopyright() {
        return copyright;
    }

    public void setCopyright(int copyright) {
        this.copyright = copyright;
    }
}
