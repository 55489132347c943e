/*
 * Serializable record that pairs two UI-state flags, isEdit and isCheck, with an album entry's id,
 * name, key, postfix, creator and folder fields.
 */
package com.bravedex.management.entity;

import java.io.Serializable;

public class AlbumEntity implements Serializable {
    public boolean isEdit;
    public boolean isCheck;
    public int type; //类型
    public int id ;
    public int psize; //页大小
    public int offset; //偏移量
    public int owner;
    public String name ; //文件夹名
    public String key ;
    public String postfix; //后缀名
    public long mkdate ;
    public int creator ;
    public String creatorName ;
    public int target ;
    public int folder; //专辑文件夹id

}
