/*
 * Serializable holder of one sleep span with its id and day, used both for the night and for each
 * nap of a day.
 */
package com.quatatix.smart.core.databean.sleep;

import java.io.Serializable;

/**
 * One sleep record of a day; startTime and endTime are "yyyy-MM-dd HH:mm:ss".
 */
public class SleepSignRecordBean implements Serializable {
    private long id;
    private String day;
    /**
     * Comparing the strings gives their order but not the duration; the length of a span needs
     * both times parsed, then the end minus the start.
     */
    private String startTime;
    private String endTime;

    public String getDay() {
        return day;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
