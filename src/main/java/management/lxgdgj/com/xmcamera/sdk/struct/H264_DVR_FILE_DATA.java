/*
 * Mutable record filled field by field. Its two time objects are fixed at construction and are
 * changed in place, never replaced.
 */
package management.lxgdgj.com.xmcamera.sdk.struct;

/**
 * One recording in a device's file list.
 */
public class H264_DVR_FILE_DATA {
    public int st_0_ch;
    /** Size in KB. */
    public int st_1_size;
    public String st_2_fileName;
    public final SDK_SYSTEM_TIME st_3_beginTime = new SDK_SYSTEM_TIME();
    public final SDK_SYSTEM_TIME st_4_endTime = new SDK_SYSTEM_TIME();
    /** 3 once the picture of the recording has been downloaded. */
    public int downloadStatus;

    public String getFileName() {
        return st_2_fileName;
    }
}
