/*
 * Serializable pair of strings for one schedule week, both stored as received, with no checks and
 * no derived values.
 */
package com.quatatix.smart.core.databean.school;

import java.io.Serializable;

/**
 * One week of the class schedule (/rope/api/v1/class/get/week/time/list). taskTime is sent back
 * to ask for that week's task, dayWeekTime is the text shown for it.
 */
public class WorkTimeBean implements Serializable{

    /**
     * Keep this exactly as received, because it is the key that the week's task is requested by.
     */
    private String taskTime;
    private String dayWeekTime;

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public String getDayWeekTime() {
        return dayWeekTime;
    }

    public void setDayWeekTime(String dayWeekTime) {
        this.dayWeekTime = dayWeekTime;
    }
}
