/*
 * Describes a file to show or upload, tagged with a FileSource value that each constructor sets.
 * getFileUrl uses that tag to choose among the local path, the server url and the drawable id.
 * getSource also upgrades an unset source to NETWORK when a url is present.
 */
package com.bravedex.management.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class FileEntity implements Serializable {
    private int source = 0;
    public String name;
    public String SDpath;//本地文件路径
    public int id;
    public String postfix;
    public String url;//服务器文件地址
    public int drawable;
    public boolean notEditable = false;

    public FileEntity() {
        source = FileSource.NETWORK;
    }

    public FileEntity(String SDpath) {
        this.SDpath = SDpath;
        source = FileSource.LOCAL;
    }

    public FileEntity(int id, String url) {
        this.id = id;
        this.url = url;
        source = FileSource.BORROW;
    }

    public FileEntity(int drawable) {
        this.drawable = drawable;
        source = FileSource.DRAWABLE;
    }

    /**
     * When source is still 0 and url is non-empty, this stores NETWORK permanently. getFileUrl
     * reads the field directly, so for such an object it returns "" unless getSource has run
     * first.
     */
    public int getSource() {
        // 未设置来源但有url时视为服务器文件
        if (source == 0 && !TextUtils.isEmpty(url)) {
            source = FileSource.NETWORK;
        }
        return source;
    }

    /**
     * Maps a null postfix to "" so that callers can use string methods without a null check.
     */
    public String getPostfix() {
        return postfix == null ? "" : postfix;
    }

    /**
     * Returns a String for LOCAL, BORROW and NETWORK, a boxed Integer drawable for DRAWABLE, and
     * "" for 0 or any other value. Callers must check the runtime type of the result.
     */
    public Object getFileUrl() {
        switch (source) {
            case FileSource.LOCAL:
                return SDpath;
            case FileSource.BORROW:
            case FileSource.NETWORK:
                return url;
            case FileSource.DRAWABLE:
                return drawable;
            default:
                return "";
        }
    }
}
