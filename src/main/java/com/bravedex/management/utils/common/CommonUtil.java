/*
 * Gives a blank-text test and a Base64-to-bitmap decoder that reuses it to reject empty input.
 */
package com.bravedex.management.utils.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class CommonUtil {

    /**
     * True for null, for text that is empty once trimmed, and for the literal "null" a server or
     * a string join may leave behind.
     */
    public static boolean isNull(String str) {
        if (str == null) {
            return true;
        }
        String trimmed = str.trim();
        // Case is ignored, so "NULL" and " null " count as well.
        return trimmed.isEmpty() || "null".equalsIgnoreCase(trimmed);
    }

    /**
     * Decodes Base64 image data (the part after "data:image/...;base64,") into a bitmap; data that
     * is not Base64 or not an image gives null.
     */
    public static Bitmap stringtoBitmap(String string) {
        // Blank text and the literal "null" give null without decoding.
        if (isNull(string)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            // BitmapFactory returns null when the bytes are not a decodable image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
