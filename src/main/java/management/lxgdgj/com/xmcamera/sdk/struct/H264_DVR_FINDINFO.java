/*
 * Search request built by setting its fields; the start and end time objects exist from
 * construction and are filled in place.
 */
package management.lxgdgj.com.xmcamera.sdk.struct;

/**
 * The parameters of a recording search on a device: channel, file type and time range.
 */
public class H264_DVR_FINDINFO {
    public int st_0_nChannelN0;
    /** 0: all recordings. */
    public int st_1_nFileType;
    public final H264_DVR_TIME st_2_startTime = new H264_DVR_TIME();
    public final H264_DVR_TIME st_3_endTime = new H264_DVR_TIME();
}
