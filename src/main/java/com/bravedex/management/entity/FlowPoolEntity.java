/*
 * A plain public-field record that mixes float usage and balance figures with int counts. It has
 * no methods, so no value is checked.
 */
package com.bravedex.management.entity;

public class FlowPoolEntity {
    public String name;
    public int offset;
    public int id;
    public float pkgUsages;
    public float poolUsages;
    public float pool;
    public int actcpes;
    public int packages;
    public int datapkg;
    public float balance;
    public float usages;
    public int psize;

}
