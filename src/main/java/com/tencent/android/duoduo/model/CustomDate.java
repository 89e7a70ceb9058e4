/*
 * Holds a year, month and day in public fields, which callers read directly or through getters.
 */
package com.tencent.android.duoduo.model;

import java.io.Serializable;

/**
 * A day of the calendar popup; month runs 1-12.
 */
public class CustomDate implements Serializable {

    public int year;
    /**
     * 1 for January: the calendar code adds and subtracts one against Calendar's zero-based month.
     */
    public int month;
    public int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
