/*
 * Integer codes for log kinds and a source value, shared as constants.
 */
package com.bravedex.management.view.task;

public class LogType {
    //普通日志
    public static final int NEW_COMMONLOG = 1;
    //任务日志
    public static final int NEW_TASKLOG = 2;

    public static final int SOURCE_CREATE = 101;

}
