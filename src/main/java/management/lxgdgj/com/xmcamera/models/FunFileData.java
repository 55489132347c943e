/*
 * Wraps one device file entry and its compressed-picture request, and turns the entry's SDK times
 * into text and Date values for display. Times are read from the wrapped entry on every call, so
 * later changes to that entry show up in the results.
 */
package management.lxgdgj.com.xmcamera.models;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import management.lxgdgj.com.xmcamera.config.OPCompressPic;
import management.lxgdgj.com.xmcamera.sdk.struct.H264_DVR_FILE_DATA;
import management.lxgdgj.com.xmcamera.sdk.struct.SDK_SYSTEM_TIME;

/**
 * A recording of a device as the list shows it: its file data, times and downloaded picture.
 */
public class FunFileData {
    private final H264_DVR_FILE_DATA fileData;
    private final OPCompressPic compressPic;
    /** Where the picture of the recording was downloaded to. */
    private String capTempPath;

    public FunFileData(H264_DVR_FILE_DATA fileData, OPCompressPic compressPic) {
        this.fileData = fileData;
        this.compressPic = compressPic;
    }

    public H264_DVR_FILE_DATA getFileData() {
        return fileData;
    }

    public OPCompressPic getCompressPic() {
        return compressPic;
    }

    public String getFileName() {
        return fileData.getFileName();
    }

    public String getCapTempPath() {
        return capTempPath;
    }

    public void setCapTempPath(String capTempPath) {
        this.capTempPath = capTempPath;
    }

    /** Begin time of day, "HH:mm:ss". */
    public String getBeginTimeStr() {
        return timeOfDay(fileData.st_3_beginTime);
    }

    /** End time of day, "HH:mm:ss". */
    public String getEndTimeStr() {
        return timeOfDay(fileData.st_4_endTime);
    }

    public Date getBeginDate() {
        return toDate(fileData.st_3_beginTime);
    }

    public Date getEndDate() {
        return toDate(fileData.st_4_endTime);
    }

    private static String timeOfDay(SDK_SYSTEM_TIME time) {
        // Locale.ENGLISH keeps the digits ASCII; hour 9, minute 5 and second 0 give "09:05:00".
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", time.st_4_hour, time.st_5_minute, time.st_6_second);
    }

    private static Date toDate(SDK_SYSTEM_TIME time) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the milliseconds and all other fields, so equal SDK times always give
        // equal Dates.
        calendar.clear();
        // Calendar months start at 0 while SDK months run 1-12, so month 3 becomes index 2. The
        // weekday is ignored, and the default time zone applies.
        calendar.set(time.st_0_year, time.st_1_month - 1, time.st_2_day, time.st_4_hour, time.st_5_minute, time.st_6_second);
        return calendar.getTime();
    }
}
