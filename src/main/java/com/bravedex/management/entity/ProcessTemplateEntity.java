/*
 * Holds a process template's identifiers, name, status and summary as public fields with no
 * behavior.
 */
package com.bravedex.management.entity;

public class ProcessTemplateEntity {
    public int id;
    public int owner;
    public String ownerName;
    public String name;
    public int status;
    public String summary;
    public int contract;
    public int creator;
    public int type;
}
