/*
 * Builds absolute storage paths from the external storage root and the app folder name.
 */
package com.bravedex.management.common.constants;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files on external storage: one folder named after the app, with cache,
 * picture, video and download folders under it. All paths are absolute.
 */
public class AppConfig {

    /**
     * Computed once when the class loads and ends in a separator, so getDownloadPath() only
     * appends "download" and a separator. Nothing here creates the folders.
     */
    public static final String BasePath = Environment.getExternalStorageDirectory().getPath()
            + File.separator + AppContstants.XIANGMULIN + File.separator;

    // Holds only the latest opened download; it is emptied before each new one.
    public static final String Cache = BasePath + "cache" + File.separator;

    public static String getDownloadPath() {
        return BasePath + "download" + File.separator;
    }

    public static String getImagesPath() {
        return BasePath + "images" + File.separator;
    }

    public static String getVideoPath() {
        return BasePath + "video" + File.separator;
    }
}
