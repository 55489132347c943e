/*
 * Pairs a name with a mutable checked flag, both set by the constructor.
 */
package com.bravedex.management.entity;

public class CheckBean1 {
    public String name;
    public boolean isCheck;

    public CheckBean1( String name,boolean isCheck) {
        this.isCheck = isCheck;
        this.name = name;
    }
}
