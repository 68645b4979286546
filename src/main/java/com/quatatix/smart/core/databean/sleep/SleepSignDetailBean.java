/*
 * Serializable night record that carries the same span fields as SleepSignRecordBean plus three
 * texts chosen for the night. It is a separate class, not a subclass, so code that accepts one
 * type does not accept the other.
 */
package com.quatatix.smart.core.databean.sleep;

import java.io.Serializable;

/**
 * A night record with the names picked for feel, depth and wake-ups, passed between screens as
 * the "signRecord" extra.
 */
public class SleepSignDetailBean implements Serializable {
    /**
     * id is a primitive long, so an absent id reads as 0.
     */
    private long id;
    private String day;
    /**
     * startTime and endTime are text; nothing here checks that the end comes after the start.
     */
    private String startTime;
    private String endTime;
    /**
     * sleepFeel, sleepDepth and wakeUpCount hold the names of the picked options, not codes;
     * wakeUpCount is text even though it reads like a number.
     */
    private String sleepFeel;
    private String sleepDepth;
    private String wakeUpCount;

    public String getDay() {
        return day;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public String getSleepDepth() {
        return sleepDepth;
    }

    public String getSleepFeel() {
        return sleepFeel;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getWakeUpCount() {
        return wakeUpCount;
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

    public void setSleepDepth(String sleepDepth) {
        this.sleepDepth = sleepDepth;
    }

    public void setSleepFeel(String sleepFeel) {
        this.sleepFeel = sleepFeel;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setWakeUpCount(String wakeUpCount) {
        this.wakeUpCount = wakeUpCount;
    }
}
