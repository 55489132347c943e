/*
 * Builds a view intent that hands a local file to whatever app handles its type. openFile gets the
 * uri from getUri, which prefers a FileProvider content uri, and the type from getMimeType, which
 * reads the file extension.
 */
package com.bravedex.management.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.Locale;

public class OpenFileUtil {

    /**
     * An ACTION_VIEW intent for a local file, typed by its extension (any type when the extension
     * is unknown), so any app that handles that type can open it. From Android 7 the file goes out
     * through the app's FileProvider (authority: package name + ".provider") with read
     * permission granted; without such a provider it falls back to a file:// uri.
     */
    public static Intent openFile(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Lets the intent be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An empty or null path gives an intent with no data and no type.
        if (TextUtils.isEmpty(filePath)) {
            return intent;
        }
        File file = new File(filePath);
        intent.setDataAndType(getUri(file), getMimeType(file.getName()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static Uri getUri(File file) {
        // For apps targeting Android 7 or later, handing a file uri to another app makes
        // startActivity throw FileUriExposedException, hence the content uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Context context = Utils.getApp();
                return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            } catch (IllegalArgumentException | IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return Uri.fromFile(file);
    }

    private static String getMimeType(String name) {
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            String extension = name.substring(dot + 1).toLowerCase(Locale.getDefault());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (!TextUtils.isEmpty(type)) {
                return type;
            }
        }
        return "*/*";
    }
}
