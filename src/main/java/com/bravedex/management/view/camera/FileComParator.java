/*
 * Orders file entries by the on-disk modification time of the path each entry holds, reading both
 * timestamps from the file system on every comparison.
 */
package com.bravedex.management.view.camera;

import android.text.TextUtils;

import com.bravedex.management.entity.FileInfoEntity;

import java.io.File;
import java.util.Comparator;

/**
 * 文件排序
 */
public class FileComParator implements Comparator<FileInfoEntity> {
    /**
     * Sorts newest first by file modification time; equal paths and equal timestamps compare as 0.
     */
    @Override
    public int compare(FileInfoEntity fileInfoEntity, FileInfoEntity t1) {
        if (TextUtils.equals(fileInfoEntity.path, t1.path)){return 0;}
        // File.lastModified gives 0 for a path with no file behind it, so such an entry sorts
        // after every existing file.
        File case1 = new File(fileInfoEntity.path);
        File case2 = new File(t1.path);
        if (case1.lastModified() < case2.lastModified()){
            return 1;
        }else if (case1.lastModified() > case2.lastModified()){
            return -1;
        }else {
            return 0;
        }
    }
}
