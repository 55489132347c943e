/*
 * Read by FunFileData and by FunVideoView.toTimeType, which both use every field except the
 * weekday.
 */
package management.lxgdgj.com.xmcamera.sdk.struct;

/**
 * A date and time as a device reports it in its file list (month 1-12, wday 0 = Sunday).
 */
public class SDK_SYSTEM_TIME {
    public int st_0_year;
    public int st_1_month;
    public int st_2_day;
    public int st_3_wday;
    public int st_4_hour;
    public int st_5_minute;
    public int st_6_second;
}
