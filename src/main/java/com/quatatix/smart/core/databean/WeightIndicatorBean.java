/*
 * Serializable row for one body-fat indicator: a name, a value with its unit, a level with its
 * colour, a change value and a direction flag.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;

/**
 * 体脂指标的一项 (compareVos of WeightDataBean). num and changeValue are strings, so a placeholder
 * such as "--" can stand in them.
 */
public class WeightIndicatorBean implements Serializable {

    private String changeValue;
    private String level;
    private String levelColor;
    private String name;
    /**
     * Callers that plot or compare num or changeValue must parse them first and skip any value
     * that is not a number.
     */
    private String num;
    private String unit;
    /**
     * upOrDown is an int flag whose values are not defined in this class; a missing value reads as
     * 0.
     */
    private int upOrDown;

    public String getChangeValue() {
        return changeValue;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelColor() {
        return levelColor;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getUnit() {
        return unit;
    }

    public int getUpOrDown() {
        return upOrDown;
    }

    public void setChangeValue(String changeValue) {
        this.changeValue = changeValue;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelColor(String levelColor) {
        this.levelColor = levelColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUpOrDown(int upOrDown) {
        this.upOrDown = upOrDown;
    }
}
