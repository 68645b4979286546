/*
 * Serializable pair of a date text and an int type code.
 */
package com.quatatix.smart.core.databean.sleep;

import java.io.Serializable;

/**
 * One day (yyyy-MM-dd) with sleep records; type 1 is a night, 2 a nap, 3 both.
 */
public class SleepCalendarBean implements Serializable {
    private String day;
    /**
     * 3 stands for both kinds, so a day with a night and a nap is 3 rather than two entries of 1
     * and 2; an absent type reads as 0.
     */
    private int type;

    public String getDay() {
        return day;
    }

    public int getType() {
        return type;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setType(int type) {
        this.type = type;
    }
}
