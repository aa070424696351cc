/*
 * Holds one day's attendance entry with a numeric id, an int type and a day label.
 */
package com.mitara.signinsteward.domain;

/**
 * 一天的考勤记录: month is the day of the month as the calendar writes it.
 */
public class ClockingInfo {

    private int id;
    private int type;
    /**
     * Kept as text rather than a number, so it keeps the calendar's own format; it is null until
     * set.
     */
    private String month;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
