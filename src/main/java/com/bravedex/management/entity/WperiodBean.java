/*
 * Holds one time period as two time strings, two display names and two int flags, built either
 * empty or all at once by the six-argument constructor, then read and changed through plain
 * accessors.
 */
package com.bravedex.management.entity;

public class WperiodBean {
    private String bgn;//签到时间
    private String due;//签退时间

    private String bgnName;//签到时间显示名
    private String dueName;//签退时间显示名

    private int checkin;//签到
    private int checkout;//签退

    /**
     * Leaves all four strings null and both ints 0 until the setters fill them.
     */
    public WperiodBean() {}
    /**
     * Arguments follow the order bgn, due, bgnName, dueName, checkin, checkout; all four strings
     * share one type, so swapping two of them still compiles and the order must be kept by hand.
     */
    public WperiodBean(String bgn, String due, String bgnName, String dueName, int checkin, int checkout) {
        this.bgn = bgn;
        this.due = due;
        this.bgnName = bgnName;
        this.dueName = dueName;
        this.checkin = checkin;
        this.checkout = checkout;
    }
    /**
     * Time strings are stored exactly as given, with no parsing or format check, so any text is
     * accepted.
     */
    public String getBgn() {
        return this.bgn;
    }

    public void setBgn(String bgn) {
        this.bgn = bgn;
    }

    public String getDue() {
        return this.due;
    }

    public void setDue(String due) {
        this.due = due;
    }

    public String getBgnName() {
        return this.bgnName;
    }

    public void setBgnName(String bgnName) {
        this.bgnName = bgnName;
    }

    public String getDueName() {
        return this.dueName;
    }

    public void setDueName(String dueName) {
        this.dueName = dueName;
    }

    public int getCheckin() {
        return this.checkin;
    }

    public void setCheckin(int checkin) {
        this.checkin = checkin;
    }

    public int getCheckout() {
        return this.checkout;
    }

    public void setCheckout(int checkout) {
        this.checkout = checkout;
    }




}
