/*
 * Every field is public and also has a getter, with no setters, so code can read either way but
 * writes go straight to the fields. Being Serializable, a comment or a list of comments can go
 * into an intent or Bundle as it is. The names travel alongside the matching ids.
 */
package com.bravedex.management.entity;

import java.io.Serializable;

/**
 * A comment on a work log or acceptance report. receiver is the user replied to, 0 for a comment
 * on the record itself; extprops holds the poster's avatar url; podate is epoch milliseconds.
 */
public class CommentsEntity implements Serializable {
    public int id;
    public int poster;
    public String posterName;
    public int receiver;
    public String receiverName;
    public String summary;
    public long podate;
    public String extprops;

    public int getId() {
        return id;
    }

    public int getPoster() {
        return poster;
    }

    public String getPosterName() {
        return posterName;
    }

    public int getReceiver() {
        return receiver;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getSummary() {
        return summary;
    }

    public long getPodate() {
        return podate;
    }

    public String getExtprops() {
        return extprops;
    }
}
