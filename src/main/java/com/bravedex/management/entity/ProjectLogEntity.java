/*
 * Serializable work log with public fields. The poster, task and counts are flat values, while
 * files and workReportComments carry the attached pictures and the comments as nested lists.
 */
package com.bravedex.management.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A work log (work report). account is the poster's user id and extprops the poster's avatar
 * url; likes, comments and forwards are counts; isLiker is 1 when the current user liked it;
 * expectation is the task estimation code; rptdate is epoch milliseconds.
 */
public class ProjectLogEntity implements Serializable {
    public int id;
    public int account;
    public String name;
    public String contractName;
    public int task;
    public String taskName;
    public String summary;
    public int expectation;
    public long rptdate;
    public int likes;
    public int isLiker;
    public int comments;
    public int forwards;
    public String extprops;
    public List<FileBean> files;
    public List<CommentsEntity> workReportComments;

    /**
     * extprops is the only field with a getter; every other field is read directly.
     */
    public String getExtprops() {
        return extprops;
    }

    /**
     * A picture attached to the log.
     */
    public static class FileBean implements Serializable {
        public String url;
    }
}
