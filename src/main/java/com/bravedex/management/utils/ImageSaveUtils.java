/*
 * Writes a bitmap as a full-quality JPEG into the app's download folder under a timestamped name,
 * then asks the media scanner to index it so galleries can show it.
 */
package com.bravedex.management.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bravedex.management.common.constants.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaveUtils {

    // 保存图片至相册
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {

        // A null bitmap or context returns false before anything touches the file system.
        if (bmp == null || context == null) {
            return false;
        }
        // 首先保存图片
        File appDir = new File(AppConfig.getDownloadPath());
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = "save" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);

            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            // The scan broadcast is sent even when compress reports failure; the return value
            // still follows compress, and an IOException gives false.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
