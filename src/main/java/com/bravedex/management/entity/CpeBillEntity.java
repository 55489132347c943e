package com.bravedex.management.entity;

import java.io.Serializable;

/**
 * Every count and fee is an int and defaults to 0 when missing.
 */
public class CpeBillEntity implements Serializable {
    public int id;//记录唯一序号
    public int year;//年
    public int month;//月
    public String name;//名称
    public int psize;//参数每页大小
    public int offset;//参数起始位置
    public int owner;//所属人
    public int actcams;//活动监控设备数
    public int remcams;//已停用监控数
    public int stpcams;//暂停监控数
    public int remcpes;//已停用ＣＰＥ数

    /**
     * stpcpes and skpcpes carry the same label. They are distinct fields and must not be merged.
     */
    public int stpcpes ;//暂停ＣＰＥ数
    public int skpcpes ;//暂停ＣＰＥ数
    public int actcpes ;//活动ＣＰＥ数
    public int acccpes ;//流量卡数
    public int datapkg ;//数据包
    public int traffic ;//流量共计
    public int uprice ;//单价（流量）
    public int vsmfee ;//物业费
    public int skpfee ;
    public int pkgfee ;
    public int paid ;//已支付
}
