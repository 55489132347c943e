/*
 * Holds display text for a project's current state, with area and all times kept as Strings.
 */
package com.bravedex.management.entity;

import java.io.Serializable;

//现状数据模型
public class ProjectStateEntity implements Serializable {
    public String imgUrl;
    public String projectName;
    public String type;
    public String area;
    public String manager;
    public String startTime;
    public String finishTime;
}
