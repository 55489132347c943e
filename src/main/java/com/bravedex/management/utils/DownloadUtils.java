/*
 * Queues file downloads through the system DownloadManager into the app's download folder, with a
 * visible notification titled by the file name. download only enqueues the request and logs the
 * returned id; nothing here tracks completion. The two private helpers build ACTION_VIEW intents
 * for a local file, one guessing the MIME type from its extension and one fixed to PDF.
 */
package com.bravedex.management.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.bravedex.management.common.constants.AppConfig;

import java.io.File;

public class DownloadUtils {
    private final Context context;

    public DownloadUtils(Context context) {
        this.context = context;
    }

    /**
     * download file by url
     *
     * @param url      the url to be download
     * @param fileName fileName
     */
    public void download(String url, String fileName) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
//下载显示在通知栏
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //设置下载中通知栏提示的标题 ，可不设置
        request.setTitle(fileName);

        File file = new File(AppConfig.getDownloadPath(), fileName);
        // Any existing file at the target path is removed before the request is queued, so the
        // path is free for the new download.
        if (file.exists()) {
            file.delete();
        }
        // 指定下载路径和下载文件名
        request.setDestinationUri(Uri.fromFile(file));
        final long downloadId = downloadManager.enqueue(request);
        Log.d("Xiangmulin", "downloadId:" + downloadId);
    }

    private static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        // Returns null for an unknown extension, and the intent then carries only the data URI.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        context.startActivity(intent);
    }

    /**
     * 打开文件
     *
     * @param context 上下文
     * @param file    文件
     */
    private void openPDF(Context context, File file) {
        if (file.exists()) {
            Log.d("打开", "打开");
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Launch failures, such as no installed app handling PDF, are caught and only logged.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Log.d("打开失败", "打开失败");
            }
        }
    }
}
