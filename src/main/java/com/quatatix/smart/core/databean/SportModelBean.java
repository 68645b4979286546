/*
 * Describes one sport mode: its type code, its title, subtitle and icon address, and the minimum,
 * maximum and default counts offered for it. Its seven fields match those of
 * TodaySportRecordBean.ModelVOSBean, but the two classes are separate and neither converts to the
 * other.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;

public class SportModelBean implements Serializable {

    /**
     * 默认次数
     */
    private int defaultNum;

    /**
     * 最大次数
     */
    private int maxNum;

    /**
     * 最小次数
     */
    private int minNum;

    /**
     * 模式副标题
     */
    private String modelSubTitle;

    /**
     * 模式主页图标地址
     */
    private String sportModelIconUrl;

    /**
     * 模式名称
     */
    private String sportModelTitle;

    /**
     * 运动模式
     */
    private int sportModelType;


    /**
     * defaultNum is not kept between minNum and maxNum, because each setter stores its int as
     * given; with a min of 10 and a max of 100, a default of 5 is still accepted.
     */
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

    /**
     * sportModelType is a bare int with no constants defined here, and it reads as 0 until it is
     * set.
     */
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
