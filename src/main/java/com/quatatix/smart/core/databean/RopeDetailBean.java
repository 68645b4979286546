package com.quatatix.smart.core.databean;

import java.io.Serializable;
import java.util.List;

public class RopeDetailBean implements Serializable {

    private List<StatisticsToDayVOSBean> statisticsToDayVOS;

    public List<StatisticsToDayVOSBean> getStatisticsToDayVOS() {
        return statisticsToDayVOS;
    }

    public void setStatisticsToDayVOS(List<StatisticsToDayVOSBean> statisticsToDayVOS) {
        this.statisticsToDayVOS = statisticsToDayVOS;
    }

    public static class StatisticsToDayVOSBean implements Serializable{

        private String time;
        private int totalCount;

        public String getTime() {
            return time;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
