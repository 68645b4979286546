/*
 * Serializable record of one weight history entry; id, colour, time and weight are all kept as
 * strings.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;

/**
 * 体脂体测历史的一条. time is "yyyy-MM-dd HH:mm:ss", so comparing the strings orders the records.
 */
public class WeightHistoryBean implements Serializable {

    private String id;
    /**
     * levelColor is stored as received; nothing here checks its format.
     */
    private String levelColor;
    private String time;
    /**
     * weight is text, not a number, so a caller that needs arithmetic must parse it and handle a
     * null or non-numeric value.
     */
    private String weight;

    public String getId() {
        return id;
    }

    public String getLevelColor() {
        return levelColor;
    }

    public String getTime() {
        return time;
    }

    public String getWeight() {
        return weight;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevelColor(String levelColor) {
        this.levelColor = levelColor;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
