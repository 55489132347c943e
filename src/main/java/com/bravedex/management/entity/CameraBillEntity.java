package com.bravedex.management.entity;

import java.io.Serializable;

/**
 * All counts are plain ints that default to 0 when absent from the source data.
 */
public class CameraBillEntity implements Serializable {
    public int id;
    public int year;//年
    public int month;//月
    public String name;//网络视频监控名称
    public int psize;
    public int offset;
    public int owner;
    public int lastStpcams;//上月 暂停网络摄像头
    public int lastActcams;//上个月 新开通网络摄像头
    public int lastRemcams;//上个月 保留网络摄像头数

    public int stpcams ;//暂停网络摄像头数
    public int actcams ;//开通网络摄像头数
    /**
     * For example, 10 kept last month plus 3 opened last month minus 2 paused this month gives 11.
     */
    public int remcams ;//保留网络摄像头数 ＝ 上个月保留＋上个月开通－本月暂停
    public int paid ;//已支付
    public int vsmfee ;//物业费
}
