// Stand-in for the XM FunSDK (com.lib): ids of the answers (Message.what) sent to IFunSDKResult.
package com.lib;

public final class EUIMSG {
    public static final int DEV_LOGIN = 5100;
    /** ex.str holds the JSON text of the configuration on success. */
    public static final int DEV_GET_CONFIG_JSON = 5101;
    /** ex.str holds the JSON reply of the command on success. */
    public static final int DEV_CMD_GENERAL = 5102;
    /**
     * ex.str holds a JSON array on success, one object per file:
     * {"FileName", "BeginTime", "EndTime" ("yyyy-MM-dd HH:mm:ss"), "FileLength" (KB)}.
     */
    public static final int DEV_FIND_FILE = 5103;
    public static final int MPS_LINK_DEVICE = 5104;
    public static final int MPS_UNLINK_DEVICE = 5105;
    public static final int DEV_START_TALK = 5106;
    public static final int DEV_STOP_TALK = 5107;
    /** ex.str holds the serial number of the camera that joined the Wi-Fi network on success. */
    public static final int DEV_WIFI_CONFIG = 5108;

    /** A player started (arg1 0) or could not start (arg1 below 0). */
    public static final int START_PLAY = 5200;
    /** Sent each second while playing: arg1 begin time, arg2 end time, ex.arg3 position (seconds). */
    public static final int ON_PLAY_INFO = 5201;
    public static final int ON_PLAY_END = 5202;
    public static final int ON_PLAY_BUFFER_BEGIN = 5203;
    public static final int ON_PLAY_BUFFER_END = 5204;

    /** Answer of FunSDK.DownloadRecordBImage; ex.str is the target path. */
    public static final int DOWNLOAD_RECORD_BIMAGE = 5535;
    /** Answer of CloudDirectory.DownloadThumbnail; ex.str is the target path. */
    public static final int CLOUD_DOWNLOAD_THUMBNAIL = 6204;

    private EUIMSG() {
    }
}
