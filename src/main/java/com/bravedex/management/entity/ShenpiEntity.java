/*
 * Three boolean flags with no behaviour, each false until assigned.
 */
package com.bravedex.management.entity;

public class ShenpiEntity {
    public boolean isOperated;// 已经操作
    public boolean ishow;//是否显示
    public boolean isAgreen;// 是否同意
}
