/*
 * Serializable summary of sleep over several days, with the aggregate hours as floats and a
 * per-day list in the nested UserSleepListDTO, each row a date text and that day's hours.
 */
package com.quatatix.smart.core.databean.sleep;

import java.io.Serializable;
import java.util.List;

/**
 * Sleep over a range of days: the longest, shortest and average hours, the number of days with
 * sleep and each day's hours.
 */
public class SleepTrendBean implements Serializable {
    private float maxTimeCount;
    private float minTimeCount;
    /**
     * The max, min and average arrive with the answer and are not recomputed here from
     * userSleepList, so nothing in this class makes the two agree.
     */
    private float avgTimeCount;
    private int sleepTotalDay;
    /**
     * The list is kept by reference and may be null or empty when the range has no data.
     */
    private List<UserSleepListDTO> userSleepList;

    public float getAvgTimeCount() {
        return avgTimeCount;
    }

    public float getMaxTimeCount() {
        return maxTimeCount;
    }

    public float getMinTimeCount() {
        return minTimeCount;
    }

    public int getSleepTotalDay() {
        return sleepTotalDay;
    }

    public List<UserSleepListDTO> getUserSleepList() {
        return userSleepList;
    }

    public void setAvgTimeCount(float avgTimeCount) {
        this.avgTimeCount = avgTimeCount;
    }

    public void setMaxTimeCount(float maxTimeCount) {
        this.maxTimeCount = maxTimeCount;
    }

    public void setMinTimeCount(float minTimeCount) {
        this.minTimeCount = minTimeCount;
    }

    public void setSleepTotalDay(int sleepTotalDay) {
        this.sleepTotalDay = sleepTotalDay;
    }

    public void setUserSleepList(List<UserSleepListDTO> userSleepList) {
        this.userSleepList = userSleepList;
    }

    /**
     * This class is static and Serializable so that the outer bean can be serialized together with
     * its rows.
     */
    public static class UserSleepListDTO implements Serializable {
        private String day;
        /**
         * timeCount is hours as a float, so 7.5 means seven and a half hours; multiplying by 60
         * gives 450 minutes.
         */
        private float timeCount;

        public void setDay(String day) {
            this.day = day;
        }

        public void setTimeCount(float timeCount) {
            this.timeCount = timeCount;
        }

        public String getDay() {
            return day;
        }

        public float getTimeCount() {
            return timeCount;
        }
    }
}
