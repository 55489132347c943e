/*
 * Plain holder of a capture file's path, set by the constructor, and of its group heading, which
 * is assigned afterwards.
 */
package com.bravedex.management.entity;

/**
 * A local capture file; groupName is the heading it is listed under (e.g. its date), left empty
 * on every file but the first of its group.
 */
public class FileInfoEntity {
    public String path;
    public String groupName;

    public FileInfoEntity(String path) {
        this.path = path;
    }
}
