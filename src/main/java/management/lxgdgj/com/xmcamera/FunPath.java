/*
 * Builds the camera folders once, from init, under the app's external files folder, or under
 * internal files when that is unavailable, and exposes them as static paths. The other methods
 * derive file names inside them: timestamped snapshot and recording files, and names for
 * recordings from their channel and times. onCreateSptTempPath narrows PATH_PHOTO_TEMP to one
 * device's subfolder, so that path depends on which device was chosen last. Until init runs the
 * paths are null, and a null parent makes File use the name alone.
 */
package management.lxgdgj.com.xmcamera;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import management.lxgdgj.com.xmcamera.sdk.struct.H264_DVR_FILE_DATA;
import management.lxgdgj.com.xmcamera.sdk.struct.SDK_SYSTEM_TIME;

/**
 * The camera folders under the app's external files folder (internal files when there is no
 * external storage), and file helpers.
 */
public class FunPath {
    /** Pictures of device recordings; onCreateSptTempPath points it at one device's folder. */
    public static String PATH_PHOTO_TEMP;
    /** Snapshots taken from the video. */
    public static String PATH_CAPTURE_TEMP;
    /** Videos recorded from the camera. */
    public static String PATH_VIDEO;

    /**
     * Root of the per-device temp folders; while it is null (before init), onCreateSptTempPath
     * changes nothing.
     */
    private static String sTempRoot;

    static void init(Context context) {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available, hence the
        // fallback.
        if (base == null) {
            base = context.getFilesDir();
        }
        File camera = new File(base, "camera");
        // PATH_PHOTO_TEMP starts at the shared temp root until a device folder is chosen.
        sTempRoot = makeDir(new File(camera, "temp"));
        PATH_PHOTO_TEMP = sTempRoot;
        PATH_CAPTURE_TEMP = makeDir(new File(camera, "capture"));
        PATH_VIDEO = makeDir(new File(camera, "video"));
    }

    private static String makeDir(File dir) {
        // mkdirs also creates missing parents, so camera/temp is made in one step.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Makes the temp folder of one device and points PATH_PHOTO_TEMP at it, so pictures of
     * recordings of different devices with the same times do not mix.
     */
    public static String onCreateSptTempPath(String devSn) {
        // Before init, or without a serial number, the current path is returned unchanged.
        if (sTempRoot == null || TextUtils.isEmpty(devSn)) {
            return PATH_PHOTO_TEMP;
        }
        // For example, serial AB12 gives the temp root plus /AB12, and later pictures go there
        // until another device is chosen.
        PATH_PHOTO_TEMP = makeDir(new File(sTempRoot, devSn));
        return PATH_PHOTO_TEMP;
    }

    /**
     * The local file name for a recording: channel and times, "_thumb" for a thumbnail, and
     * ".jpg" for fileType 1 (picture) or ".mp4" otherwise.
     */
    public static String getDownloadFileNameByData(H264_DVR_FILE_DATA data, int fileType, boolean isThumb) {
        StringBuilder sb = new StringBuilder();
        // For example, channel 2, a picture thumbnail, and begin and end times each stamped as 14
        // digits give 2_<begin>_<end>_thumb.jpg.
        sb.append(data.st_0_ch).append('_')
                .append(stamp(data.st_3_beginTime)).append('_')
                .append(stamp(data.st_4_endTime));
        if (isThumb) {
            sb.append("_thumb");
        }
        sb.append(fileType == 1 ? ".jpg" : ".mp4");
        return sb.toString();
    }

    private static String stamp(SDK_SYSTEM_TIME t) {
        // Zero-padding gives a fixed yyyyMMddHHmmss layout, so names sort by time. The English
        // locale keeps the digits ASCII whatever the phone's language, and the weekday field is
        // not used.
        return String.format(Locale.ENGLISH, "%04d%02d%02d%02d%02d%02d",
                t.st_0_year, t.st_1_month, t.st_2_day, t.st_4_hour, t.st_5_minute, t.st_6_second);
    }

    /** A new snapshot file in PATH_CAPTURE_TEMP. */
    public static String getCaptureFilePath() {
        return new File(PATH_CAPTURE_TEMP, now() + ".jpg").getAbsolutePath();
    }

    /** A new recording file in PATH_VIDEO. */
    public static String getRecordFilePath() {
        return new File(PATH_VIDEO, now() + ".mp4").getAbsolutePath();
    }

    private static String now() {
        // The name has one-second resolution, so two calls in the same second give the same path.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
    }

    /** The size of the file in bytes, or 0 when there is no such file. */
    public static long isFileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        // A folder or a missing path counts as absent and gives 0, so an existing empty file also
        // reads as 0.
        return file.isFile() ? file.length() : 0;
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Only regular files are deleted; a folder or a missing path gives false.
        return file.isFile() && file.delete();
    }

    /** True for a non-blank path or file name. */
    public static boolean isValidPath(String path) {
        // A string of only whitespace counts as blank, so "  " is not valid.
        return path != null && path.trim().length() > 0;
    }
}
