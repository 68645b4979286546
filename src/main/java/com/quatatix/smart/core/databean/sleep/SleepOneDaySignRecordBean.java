/*
 * Serializable container for one day: its id and date, the night as a single nullable
 * SleepSignRecordBean and the naps as a list of the same type.
 */
package com.quatatix.smart.core.databean.sleep;

import java.io.Serializable;
import java.util.List;

/**
 * The records of one day: at most one night and any number of naps. The id is the day's id that
 * the suggestion is looked up by.
 */
public class SleepOneDaySignRecordBean implements Serializable {
    private String id;
    private String day;
    /**
     * This field is null when the day has no night record; having one field, not a list, is what
     * limits a day to one night.
     */
    private SleepSignRecordBean nightSleep;
    /**
     * The list is kept by reference and may be null or empty when there are no naps, so check it
     * before iterating.
     */
    private List<SleepSignRecordBean> napSleepList;

    public String getDay() {
        return day;
    }

    public String getId() {
        return id;
    }

    public List<SleepSignRecordBean> getNapSleepList() {
        return napSleepList;
    }

    public SleepSignRecordBean getNightSleep() {
        return nightSleep;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNapSleepList(List<SleepSignRecordBean> napSleepList) {
        this.napSleepList = napSleepList;
    }

    public void setNightSleep(SleepSignRecordBean nightSleep) {
        this.nightSleep = nightSleep;
    }
}
