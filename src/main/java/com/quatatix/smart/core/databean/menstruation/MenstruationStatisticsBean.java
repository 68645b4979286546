/*
 * Holds six summary ints, the maximum, minimum and average for both the day count and the cycle
 * length, declared in one statement and exposed through separate getters and setters.
 */
package com.quatatix.smart.core.databean.menstruation;

import java.io.Serializable;

public class MenstruationStatisticsBean implements Serializable {
    /**
     * No rule ties these together, so min can exceed max, or an average fall outside them, if
     * callers set them so; each starts at 0, and averages hold whole numbers only.
     */
    private int maxDay, minDay, averageDay, maxCycle, minCycle, averageCycle;

    public int getAverageCycle() {
        return averageCycle;
    }

    public int getAverageDay() {
        return averageDay;
    }

    public int getMaxCycle() {
        return maxCycle;
    }

    public int getMaxDay() {
        return maxDay;
    }

    public int getMinCycle() {
        return minCycle;
    }

    public int getMinDay() {
        return minDay;
    }

    public void setAverageCycle(int averageCycle) {
        this.averageCycle = averageCycle;
    }

    public void setAverageDay(int averageDay) {
        this.averageDay = averageDay;
    }

    public void setMaxCycle(int maxCycle) {
        this.maxCycle = maxCycle;
    }

    public void setMaxDay(int maxDay) {
        this.maxDay = maxDay;
    }

    public void setMinCycle(int minCycle) {
        this.minCycle = minCycle;
    }

    public void setMinDay(int minDay) {
        this.minDay = minDay;
    }
}
