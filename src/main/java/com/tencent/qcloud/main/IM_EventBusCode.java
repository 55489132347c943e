package com.tencent.qcloud.main;

/**
 * EventBus message codes posted by the IM module.
 */
public class IM_EventBusCode {
    /** Posted (sticky) once the IM sign-in has succeeded. */
    public static final int ImLanded_successfully = 1120001;
}
