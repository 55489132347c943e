/*
 * Holds camera SDK settings as public static fields: key, secret and UUID strings and a MOVECARD
 * integer.
 */
package com.bravedex.management.app;

public class XmConfig {
    /**
     * 摄像头 SDK 配置
     */

    public static String APP_KEY = "YOUR_APP_KEY";
    public static String APP_SECRET = "YOUR_APP_SECRET";
    public static String UUID = "YOUR_UUID";
    public static int MOVECARD = 2;
}
