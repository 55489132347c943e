/*
 * Plain fields, set one by one when a search range is built.
 */
package management.lxgdgj.com.xmcamera.sdk.struct;

/**
 * A date and time of a file search (month 1-12).
 */
public class H264_DVR_TIME {
    public int st_0_dwYear;
    public int st_1_dwMonth;
    public int st_2_dwDay;
    public int st_3_dwHour;
    public int st_4_dwMinute;
    public int st_5_dwSecond;
}
