/*
 * Groups five independent String values a through e, each null until set.
 */
package com.bravedex.management.entity;

public class TableEntity {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
}
