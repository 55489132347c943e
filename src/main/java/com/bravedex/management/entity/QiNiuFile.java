/*
 * Describes a file by path, type, compression flag, target and ownership, filled in by one of
 * three constructors.
 */
package com.bravedex.management.entity;

public class QiNiuFile {

    public String path;
    public boolean isCompress;
    public int type;
    public String target;
    public int ownership;

    public QiNiuFile(){}
    /**
     * Leaves ownership at 0; type comes before isCompress in the parameters, unlike the field
     * order.
     */
    public QiNiuFile(String path, int type, boolean isCompress, String target) {
        this.path = path;
        this.type = type;
        this.isCompress = isCompress;
        this.target = target;
    }

    public QiNiuFile(String path, int type, boolean isCompress, String target, int ownership) {
        this.path = path;
        this.type = type;
        this.isCompress = isCompress;
        this.target = target;
        this.ownership = ownership;
    }
}
