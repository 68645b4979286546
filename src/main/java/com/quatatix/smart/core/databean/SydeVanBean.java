/*
 * Holds three trend series for serialization, each a TrendVOBean that pairs summary figures
 * (change, day count, maximum, minimum) with a list of TrendVOSBean points carrying an id, a time
 * string and a value. The outer class and both nested classes are plain mutable holders: setters
 * store what they receive and getters return it. The one exception is a point's time, which is
 * passed through DateUtil.formatDateTime on every read while the raw string stays stored. Fields
 * stay null or zero until their setters are called.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;
import java.util.List;

import app.utils.DateUtil;

public class SydeVanBean implements Serializable {
    private TrendVOBean bmiTrendVO;
    private TrendVOBean fatTrendVO;
    private TrendVOBean sydeVanVO;

    public TrendVOBean getBmiTrendVO() {
        return bmiTrendVO;
    }

    public TrendVOBean getFatTrendVO() {
        return fatTrendVO;
    }

    public TrendVOBean getSydeVanVO() {
        return sydeVanVO;
    }

    public void setBmiTrendVO(TrendVOBean bmiTrendVO) {
        this.bmiTrendVO = bmiTrendVO;
    }

    public void setFatTrendVO(TrendVOBean fatTrendVO) {
        this.fatTrendVO = fatTrendVO;
    }

    public void setSydeVanVO(TrendVOBean sydeVanVO) {
        this.sydeVanVO = sydeVanVO;
    }

    public static class TrendVOSBean implements Serializable {
        private long id;
        private String time;
        private float value;

        public long getId() {
            return id;
        }

        public String getTime() {
            // Formats on each call and leaves the stored field raw, so getTime() after setTime(x)
            // can return text that differs from x.
            return DateUtil.formatDateTime(time);
        }

        public float getValue() {
            return value;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    public static class TrendVOBean implements Serializable {
        private float changeValue;
        private int days;
        private float maxValue;
        private float minValue;
        private List<TrendVOSBean> trendVOS;

        public float getChangeValue() {
            return changeValue;
        }

        public int getDays() {
            return days;
        }

        public float getMaxValue() {
            return maxValue;
        }

        public float getMinValue() {
            return minValue;
        }

        public List<TrendVOSBean> getTrendVOS() {
            return trendVOS;
        }

        public void setChangeValue(float changeValue) {
            this.changeValue = changeValue;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setMaxValue(float maxValue) {
            this.maxValue = maxValue;
        }

        public void setMinValue(float minValue) {
            this.minValue = minValue;
        }

        /**
         * Stores the reference as given, without copying, so later changes made through the
         * caller's list show up here too.
         */
        public void setTrendVOS(List<TrendVOSBean> trendVOS) {
            this.trendVOS = trendVOS;
        }
    }
}
