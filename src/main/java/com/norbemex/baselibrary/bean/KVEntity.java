/*
 * Mutable Serializable pair of a key and a value, both strings with no checks, so either may be
 * null. Instances can go into a Bundle or Intent as they are.
 */
package com.norbemex.baselibrary.bean;

import java.io.Serializable;

/**
 * One key/value pair of a key/value reply.
 */
public class KVEntity implements Serializable {
    private String key;
    private String value;

    public KVEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
