// Stand-in for the XM FunSDK (com.lib): the result codes (Message.arg1 below 0) of failed requests.
package com.lib;

public final class EFUN_ERROR {
    public static final int EE_OK = 0;
    /** No handle of that kind is open (player, talk link). */
    public static final int EE_NO_HANDLE = -1;
    /** A local file could not be opened or decoded. */
    public static final int EE_FILE_ERROR = -2;
    /** The camera could not be reached: it is not online. */
    public static final int EE_DEV_NOT_ONLINE = -10005;
    /** The device refused the login password. */
    public static final int EE_PASSWORD_NOT_VALID = -11301;
    /** The device does not know the configuration asked for. */
    public static final int EE_CONFIG_NOT_SUPPORT = -11406;

    private EFUN_ERROR() {
    }
}
