/*
 * Holds the chat contact tree as plain data. Each IMMemberEntity is one named department holding
 * its list of MembersEntity contacts. The contacts inherit a check state from BaseEntity, so they
 * can be picked in a list. A contact is built through the no-argument or the five-argument
 * constructor, and letters is the only field that can be set afterwards.
 */
package com.bravedex.management.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the chat contact tree (a department) and its members.
 */
public class IMMemberEntity implements Serializable {
    private String name;
    /**
     * Null until setMembers is called; getMembers hands back the stored list itself.
     */
    private List<MembersEntity> members;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MembersEntity> getMembers() {
        return members;
    }

    public void setMembers(List<MembersEntity> members) {
        this.members = members;
    }

    /**
     * A chat contact. letters is the index letter (A to Z or "#") set for the side bar; the check
     * state comes from BaseEntity.
     */
    public static class MembersEntity extends BaseEntity implements Serializable {
        private int id;
        private String headurl;
        private String name;
        private String title;
        private String imUser;
        private String account;
        private String letters;

        public MembersEntity() {
        }

        /**
         * Leaves account and letters null; letters is filled later through setLetters.
         */
        public MembersEntity(int id, String headurl, String name, String title, String imUser) {
            this.id = id;
            this.headurl = headurl;
            this.name = name;
            this.title = title;
            this.imUser = imUser;
        }

        public int getId() {
            return id;
        }

        public String getHeadurl() {
            return headurl;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getImUser() {
            return imUser;
        }

        public String getAccount() {
            return account;
        }

        public String getLetters() {
            return letters;
        }

        /**
         * The only setter of a contact, used once its index letter has been worked out.
         */
        public void setLetters(String letters) {
            this.letters = letters;
        }
    }
}
