/*
 * Holds sport statistics for a date range: outer begin and end dates plus a list of per-period
 * entries, each with speed, calories, counts and time. On both levels the date getters pass the
 * stored string through DateUtil.formatDateTime, while the setters store it unchanged, so a date
 * read back differs in form from the one written. The nested class also exposes its raw date
 * strings through the Cmt08 getters.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;
import java.util.ArrayList;

import app.utils.DateUtil;

public class SportStatisticsBean implements Serializable {

    private String beginDate;

    private String endDate;

    /**
     * The concrete ArrayList type keeps this field serializable together with its
     * SportsStatisticsListBean elements, and the field is null until set.
     */
    private ArrayList<SportsStatisticsListBean> sportsStatisticsList;

    /**
     * The date is formatted on every call, not once when it is set, so
     * setBeginDate(getBeginDate()) would store the formatted text in place of the raw one.
     */
    public String getBeginDate() {
        return DateUtil.formatDateTime(beginDate);
    }

    public String getEndDate() {
        return DateUtil.formatDateTime(endDate);
    }

    public ArrayList<SportsStatisticsListBean> getSportsStatisticsList() {
        return sportsStatisticsList;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setSportsStatisticsList(ArrayList<SportsStatisticsListBean> sportsStatisticsList) {
        this.sportsStatisticsList = sportsStatisticsList;
    }

    public static class SportsStatisticsListBean implements Serializable {

        private String averageSpeed;
        private String beginDate;
        private String endDate;
        private String totalBurnCalories;
        private int totalCount;
        private int totalNumber;
        private int totalTime;


        public String getAverageSpeed() {
            return averageSpeed;
        }

        public String getBeginDate() {
            return DateUtil.formatDateTime(beginDate);
        }


        /**
         * Returns the raw beginDate exactly as it was given to setBeginDate, for callers that need
         * it before formatting; the outer class has no such raw getter.
         */
        public String getCmt08BeginDate() {
            return beginDate;
        }

        public String getCmt08EndDate() {
            return endDate;
        }

        public String getEndDate() {
            return DateUtil.formatDateTime(endDate);
        }

        public String getTotalBurnCalories() {
            return totalBurnCalories;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalNumber() {
            return totalNumber;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public void setAverageSpeed(String averageSpeed) {
            this.averageSpeed = averageSpeed;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setTotalBurnCalories(String totalBurnCalories) {
            this.totalBurnCalories = totalBurnCalories;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalNumber(int totalNumber) {
            this.totalNumber = totalNumber;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }
    }
}
