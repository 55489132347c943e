/*
 * Holds shared numeric and string codes as public static fields that any class can read or
 * reassign.
 */
package com.bravedex.management.constant;

public class WebConstant {
    public static int TASKS_NUMBER = 101;
    public static String CONTRACT = "1";
    public static String PROCESS = "2";
    public static String TASK = "3";
    public static String ZONE = "3";
    public static int CIP_TASKS = 101;

}
