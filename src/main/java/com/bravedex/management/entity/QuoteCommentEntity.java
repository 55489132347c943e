/*
 * Holds one comment on a quotation, with the commenter, comment text, post date and attached
 * files.
 */
package com.bravedex.management.entity;

import java.util.List;

public class QuoteCommentEntity {
    public int id;
    public int psize;
    public int owner;
    public int offset;
    public Object name;
    public Object contactor;
    public Object telephone;
    /**
     * postdate is a long defaulting to 0, while duedate is an Object that stays null until set.
     */
    public long postdate;
    public int project;
    public int proprietor;
    public String comment;
    public int type;
    public Object extprops;
    public int status;
    public Object duedate;
    public int priority;
    public int agreement;
    public Object ownerName;
    public int folder;
    public int commenter;
    public String commenterName;
    public List<FileEntity> files;
    public int quotation;
}
