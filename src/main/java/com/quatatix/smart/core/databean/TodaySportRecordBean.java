/*
 * Sums up today's sport record: total calories, complete and overall counts, total time,
 * continuousCount and tripRopeCount with their icon addresses, and a list of sport modes. The
 * nested ModelVOSBean gives each mode its count range and default and has the same seven fields as
 * SportModelBean. Everything is stored and returned through plain accessors, and the nested type
 * implements Serializable so that the whole record can be serialized.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;
import java.util.List;

public class TodaySportRecordBean implements Serializable {

    /**
     * continuousCount : 0
     * continuousIconUrl : 连跳时图标
     * totalBurnCalories : 当日总消耗卡路里
     * totalCount : 当日总完整次数
     * totalNumber : 当日总次数
     * totalTime : 当日总时长
     * tripRopeCount : 0
     * tripRopeIconUrl : 跳绳时图标
     */

    private int continuousCount;
    private String continuousIconUrl;
    /**
     * totalBurnCalories and totalTime are Strings while the counts are ints, so any arithmetic on
     * calories or time needs a parse by the caller; this totalTime also differs in type from the
     * int totalTime in SportStatisticsBean.
     */
    private String totalBurnCalories;
    /**
     * No check ties totalCount to totalNumber, and each setter stores its value independently.
     */
    private int totalCount;
    private int totalNumber;
    private String totalTime;
    private int tripRopeCount;
    private String tripRopeIconUrl;
    /**
     * This field is declared as List, so the list object assigned must itself be serializable for
     * the bean to serialize; unset, it is null rather than empty.
     */
    private List<ModelVOSBean> modelVOS;

    public int getContinuousCount() {
        return continuousCount;
    }

    public String getContinuousIconUrl() {
        return continuousIconUrl;
    }

    public List<ModelVOSBean> getModelVOS() {
        return modelVOS;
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

    public String getTotalTime() {
        return totalTime;
    }

    public int getTripRopeCount() {
        return tripRopeCount;
    }

    public String getTripRopeIconUrl() {
        return tripRopeIconUrl;
    }

    public void setContinuousCount(int continuousCount) {
        this.continuousCount = continuousCount;
    }

    public void setContinuousIconUrl(String continuousIconUrl) {
        this.continuousIconUrl = continuousIconUrl;
    }

    public void setModelVOS(List<ModelVOSBean> modelVOS) {
        this.modelVOS = modelVOS;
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

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setTripRopeCount(int tripRopeCount) {
        this.tripRopeCount = tripRopeCount;
    }

    public void setTripRopeIconUrl(String tripRopeIconUrl) {
        this.tripRopeIconUrl = tripRopeIconUrl;
    }

    /**
     * This class mirrors SportModelBean field for field but is a separate type, so a field added
     * or changed in one does not appear in the other.
     */
    public static class ModelVOSBean implements Serializable {

        /**
         * As in SportModelBean, defaultNum is not checked against minNum or maxNum.
         */
        private int defaultNum;
        private int maxNum;
        private int minNum;
        private String modelSubTitle;
        private String sportModelIconUrl;
        private String sportModelTitle;
        private int sportModelType;

        public int getDefaultNum() {
            return defaultNum;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public int getMinNum() {
            return minNum;
        }

        public String getModelSubTitle() {
            return modelSubTitle;
        }

        public String getSportModelIconUrl() {
            return sportModelIconUrl;
        }

        public String getSportModelTitle() {
            return sportModelTitle;
        }

        public int getSportModelType() {
            return sportModelType;
        }

        public void setDefaultNum(int defaultNum) {
            this.defaultNum = defaultNum;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }

        public void setMinNum(int minNum) {
            this.minNum = minNum;
        }

        public void setModelSubTitle(String modelSubTitle) {
            this.modelSubTitle = modelSubTitle;
        }

        public void setSportModelIconUrl(String sportModelIconUrl) {
            this.sportModelIconUrl = sportModelIconUrl;
        }

        public void setSportModelTitle(String sportModelTitle) {
            this.sportModelTitle = sportModelTitle;
        }

        public void setSportModelType(int sportModelType) {
            this.sportModelType = sportModelType;
        }
    }
}
