/*
 * Holds one acceptor's display name in a Serializable object, readable and writable through its
 * getter and setter.
 */
package com.bravedex.management.entity;

import java.io.Serializable;

/**
 * One acceptor of a task, as the task's acceptor map holds it by user id.
 */
public class AcceptorEntity implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
