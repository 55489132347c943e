/*
 * Holds a name, an id and a checked flag, with plain getters and setters and no checks on the
 * values. The flag can be changed in place. The class is Serializable, so an instance can go into
 * a Bundle or Intent and carry its checked state with it.
 */
package com.norbemex.baselibrary.bean;

import java.io.Serializable;

/**
 * One key/value pair of a constants list (id is the key, name the shown value), with the checked
 * flag of a multiple-choice list.
 */
public class CheckKvBean implements Serializable {
    private String name;
    private String id;
    private boolean ischeck;

    public CheckKvBean(String name, String id, boolean ischeck) {
        this.name = name;
        this.id = id;
        this.ischeck = ischeck;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
