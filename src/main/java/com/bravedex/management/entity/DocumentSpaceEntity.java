/*
 * Holds two quota and used pairs of ints, one pair prefixed all and one prefixed my, with plain
 * getters and setters. Nothing ties a used value to its quota, so used may exceed quota. Any ratio
 * computed from these fields must guard against a zero quota.
 */
package com.bravedex.management.entity;

public class DocumentSpaceEntity {
    private int allquota;
    private int allused;
    private int myquota;
    private int myused;

    public int getMyused() {
        return myused;
    }

    public void setMyused(int myused) {
        this.myused = myused;
    }

    public int getAllquota() {
        return allquota;
    }

    public void setAllquota(int allquota) {
        this.allquota = allquota;
    }

    public int getMyquota() {
        return myquota;
    }

    public void setMyquota(int myquota) {
        this.myquota = myquota;
    }

    public int getAllused() {
        return allused;
    }

    public void setAllused(int allused) {
        this.allused = allused;
    }
}
