/*
 * A Serializable record of a named entry with owner, catalog, a critical int and a list of term
 * strings.
 */
package com.bravedex.management.entity;

import java.io.Serializable;
import java.util.List;

public class HotWordEntity implements Serializable {

    public int id;
    public int offset;
    public String name;
    public int owner;
    public String summary;
    public int catalog;
    public int psize;
    public int critical;
    public List<String> terms;
}
