/*
 * Holds one package-private boolean, false at start, read through Ischeck and written through
 * setcheck.
 */
package com.bravedex.management.entity;

public class TestDataBoolean {
   boolean check=false;

    public boolean Ischeck() {
        return check;
    }

    public void setcheck(boolean check) {
        this.check = check;
    }
}
