/*
 * Serializable pair of a date text and an int percent, with no range check, so values above 100
 * pass through unchanged.
 */
package com.quatatix.smart.core.databean.drink;

import java.io.Serializable;

/**
 * One calendar day (yyyy-MM-dd) with the share of the day's goal reached, in percent.
 */
public class DrinkCalendarBean implements Serializable {
    private String day;
    /**
     * For example, 1500 ml against a 2000 ml goal is stored as 75.
     */
    private int processPercent;

    public void setDay(String day) {
        this.day = day;
    }

    public void setProcessPercent(int processPercent) {
        this.processPercent = processPercent;
    }

    public String getDay() {
        return day;
    }

    public int getProcessPercent() {
        return processPercent;
    }
}
