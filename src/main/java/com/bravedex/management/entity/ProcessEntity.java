/*
 * Holds display text for one process, with all seven fields, times included, kept as Strings.
 */
package com.bravedex.management.entity;

import java.io.Serializable;

public class ProcessEntity implements Serializable {

    public String head;
    public String state;
    public String startTime;
    public String finishTime;
    public String processName;
    public String type;
    public String projectName;
}
