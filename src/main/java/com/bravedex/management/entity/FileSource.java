/*
 * Integer tags for where a FileEntity's file comes from. 0 is not used, and FileEntity treats it
 * as unset.
 */
package com.bravedex.management.entity;

public class FileSource {
    public static final int LOCAL = 1; // 本地选取的
    public static final int NETWORK = 2; // 服务器下载的
    public static final int BORROW = 3;  //借阅别人的
    public static final int DRAWABLE = 4; // drawable
}
