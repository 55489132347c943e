/*
 * Base class that adds a checked flag and a type number to subclasses such as ClientEntity and
 * ApplyProcessStepEntity. Both fields are private and reached through their accessors.
 */
package com.bravedex.management.entity;

public class BaseEntity {
    private boolean p_checke;
    private int p_type;

    public boolean isP_checke() {
        return p_checke;
    }

    public void setP_checke(boolean p_checke) {
        this.p_checke = p_checke;
    }

    public int getP_type() {
        return p_type;
    }

    public void setP_type(int p_type) {
        this.p_type = p_type;
    }
}
