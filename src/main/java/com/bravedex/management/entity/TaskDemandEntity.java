/*
 * Holds a numbered text item whose status defaults to 0 and whose isExpansion flag starts true.
 */
package com.bravedex.management.entity;

public class TaskDemandEntity {
    public int serialNumber = 0;
    public int status = 0;
    public String content = "";

    //表示是否展开
    public boolean isExpansion = true;

    /**
     * Sets only the number and the content; status and isExpansion keep their initial values.
     */
    public TaskDemandEntity(int serialNumber, String content) {
        this.serialNumber = serialNumber;
        this.content = content;
    }
}
