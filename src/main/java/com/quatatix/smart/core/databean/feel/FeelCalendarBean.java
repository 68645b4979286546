/*
 * Pairs a day string with an integer emotion code and an id for one calendar entry; the values
 * pass through the accessors unchanged and unchecked.
 */
package com.quatatix.smart.core.databean.feel;

import java.io.Serializable;

public class FeelCalendarBean implements Serializable {

    private long id;
    private String day;
    private int emotion;

    public String getDay() {
        return day;
    }

    public int getEmotion() {
        return emotion;
    }

    public long getId() {
        return id;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEmotion(int emotion) {
        this.emotion = emotion;
    }

    public void setId(long id) {
        this.id = id;
    }
}
