/*
 * Describes a document or folder node in a tree. children and files hold nested DocumentEntity
 * lists, so the structure is recursive. Because the type is Serializable, every nested entry is
 * serialized along with its parent. The constructors set name, ownership and id, and optionally
 * isFolder and owner, leaving the remaining fields at the defaults shown.
 */
package com.bravedex.management.entity;

import java.io.Serializable;
import java.util.List;

public class DocumentEntity extends BaseEntity implements Serializable {
    public String key;
    public int parent;
    public int album;
    public int creator;
    public String postfix;
    public String creatorName;
    public String resurl;
    public List<DocumentEntity> files;
    public int ownership;
    public String name;
    public boolean isFolder;
    public long mkdate;
    public int owner;
    public List<DocumentEntity> children;

    /**
     * level starts at -1 rather than 0 until something assigns it.
     */
    public int level = -1;
    public boolean isCanOperate = false;
    public boolean isEdit = false;
    /**
     * Holds one of the NORMAL, ENCRYPT or DECRYPT constants declared below, starting at NORMAL.
     */
    public int encryption_status = DocumentEntity.NORMAL;

    public String title;
    public int priority;
    public int status;
    public String extprops;
    public int attr;
    public long duedate;
    public int id;
    public int offset;
    public int psize;

    public static final int NORMAL = 0;
    public static final int ENCRYPT = 1;
    public static final int DECRYPT = 2;


    public DocumentEntity(String name, int ownership, int id) {
        this.name = name;
        this.ownership = ownership;
        this.id = id;
    }

    public DocumentEntity(String name, int ownership, int id, int owner) {
        this.name = name;
        this.ownership = ownership;
        this.id = id;
        this.owner = owner;
    }

    public DocumentEntity(String name, int ownership, int id, boolean isFolder) {
        this.name = name;
        this.ownership = ownership;
        this.id = id;
        this.isFolder = isFolder;
    }

    public DocumentEntity(String name, int ownership, int id, boolean isFolder, int owner) {
        this.name = name;
        this.ownership = ownership;
        this.id = id;
        this.isFolder = isFolder;
        this.owner = owner;
    }
}
