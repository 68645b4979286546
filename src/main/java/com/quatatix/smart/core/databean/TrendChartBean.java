/*
 * Holds one point of a trend chart: a day-of-week number, a sports count, a time count and a
 * weight, set and read with no checks.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;

public class TrendChartBean implements Serializable {

    /**
     * dayOfWeek : 2
     * sportsCount : 235
     * timeCount : 145689
     * weight : 23.12
     */

    private int dayOfWeek;
    private int sportsCount;
    /**
     * timeCount is an int, so a value such as the sample 145689 fits easily; weight is a float and
     * keeps a value such as 23.12 only to float precision.
     */
    private int timeCount;
    private float weight;

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public int getSportsCount() {
        return sportsCount;
    }

    public int getTimeCount() {
        return timeCount;
    }

    public float getWeight() {
        return weight;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setSportsCount(int sportsCount) {
        this.sportsCount = sportsCount;
    }

    public void setTimeCount(int timeCount) {
        this.timeCount = timeCount;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
