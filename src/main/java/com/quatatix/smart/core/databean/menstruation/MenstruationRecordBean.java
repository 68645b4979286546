/*
 * Records one period: start and end day strings, an actual duration, an actual cycle length, a
 * status code and an id, each with a plain getter and setter.
 */
package com.quatatix.smart.core.databean.menstruation;

import java.io.Serializable;

public class MenstruationRecordBean implements Serializable {
    /**
     * Stored rather than computed from startDay and endDay, so it can disagree with them; it is 0
     * until set.
     */
    private int actualPersistDays;
    private int actualCycle;
    private long id;
    private String startDay;
    private String endDay;
    /**
     * An int code whose meanings aren't defined in this class; it is 0 until set.
     */
    private int recordStatus;

    public int getActualPersistDays() {
        return actualPersistDays;
    }

    public void setActualPersistDays(int actualPersistDays) {
        this.actualPersistDays = actualPersistDays;
    }

    public int getActualCycle() {
        return actualCycle;
    }

    public void setActualCycle(int actualCycle) {
        this.actualCycle = actualCycle;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public String getEndDay() {
        return endDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }
}
