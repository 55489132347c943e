/*
 * Holds four public float amounts; float keeps only about seven significant digits, so very large
 * values lose precision.
 */
package com.bravedex.management.entity;

import java.io.Serializable;

public class SimTrafficEntity implements Serializable {
    /**
     * 配额
     */
    public float Quota;
    /**
     * 预警
     */
    public float Alert;
    /**
     * 本月
     */
    public float Month;
    /**
     * 今日
     */
    public float Today;
}
