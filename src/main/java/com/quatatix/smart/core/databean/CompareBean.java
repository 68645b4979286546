/*
 * Serializable holder for a comparison between two records: names, avatar, sex, day spacing,
 * weight and BMI changes with their integer flags, plus a list of per-indicator comparison beans.
 * Most accessors are plain, but the two time getters pass the stored raw strings through
 * DateUtil.formatDateTime, so the values read back differ in form from the values set. Anything
 * that copies or serializes this bean through its getters therefore carries the formatted times,
 * while Java serialization writes the raw fields.
 */
package com.quatatix.smart.core.databean;

import app.utils.DateUtil;
import java.io.Serializable;
import java.util.List;

public class CompareBean implements Serializable {

    private String avatar;
    private String avatarType;
    /**
     * A float change paired with the int bmiFlag; this class does not tie the flag's value to the
     * sign of the change, so the caller must set both consistently.
     */
    private float bmiChange;
    private int bmiFlag;
    private String firstTime;
    private String name;
    private String secondTime;
    /**
     * An int code with no mapping defined in this class.
     */
    private int sex;
    /**
     * Plain int; nothing here derives it from firstTime and secondTime, so it must be supplied.
     */
    private int spacingDay;
    private float weightChange;
    private int weightFlag;
    /**
     * List of nested rows; null until set, and the getter returns the stored reference.
     */
    private List<CompareIndicatorsVOSBean> compareIndicatorsVOS;

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarType() {
        return avatarType;
    }

    public float getBmiChange() {
        return bmiChange;
    }

    public int getBmiFlag() {
        return bmiFlag;
    }

    public List<CompareIndicatorsVOSBean> getCompareIndicatorsVOS() {
        return compareIndicatorsVOS;
    }

    /**
     * Formats on every call rather than once, so the raw string stays in the field; what comes
     * back for null or unparsable input depends on DateUtil.
     */
    public String getFirstTime() {
        return DateUtil.formatDateTime(firstTime);
    }

    public String getName() {
        return name;
    }

    /**
     * Same formatting as getFirstTime, applied to the second stored time.
     */
    public String getSecondTime() {
        return DateUtil.formatDateTime(secondTime);
    }

    public int getSex() {
        return sex;
    }

    public int getSpacingDay() {
        return spacingDay;
    }

    public float getWeightChange() {
        return weightChange;
    }

    public int getWeightFlag() {
        return weightFlag;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarType(String avatarType) {
        this.avatarType = avatarType;
    }

    public void setBmiChange(float bmiChange) {
        this.bmiChange = bmiChange;
    }

    public void setBmiFlag(int bmiFlag) {
        this.bmiFlag = bmiFlag;
    }

    public void setCompareIndicatorsVOS(List<CompareIndicatorsVOSBean> compareIndicatorsVOS) {
        this.compareIndicatorsVOS = compareIndicatorsVOS;
    }

    /**
     * Stores the raw string; passing in the output of getFirstTime stores an already formatted
     * value that the getter will then format again.
     */
    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSecondTime(String secondTime) {
        this.secondTime = secondTime;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSpacingDay(int spacingDay) {
        this.spacingDay = spacingDay;
    }

    public void setWeightChange(float weightChange) {
        this.weightChange = weightChange;
    }

    public void setWeightFlag(int weightFlag) {
        this.weightFlag = weightFlag;
    }

    /**
     * Per-indicator row: the first and second prefixed fields hold each side's number, unit, level
     * and level colour as strings, alongside unprefixed num, unit, level and levelColor and an int
     * type.
     */
    public static class CompareIndicatorsVOSBean implements Serializable{

        private String level;
        private String levelColor;
        /**
         * Numbers are strings, so any arithmetic or comparison needs parsing by the caller.
         */
        private String num;
        private String unit;
        private String secondUnit;
        private String firstNum;
        private String icon;
        private String name;
        private String firstLevel;
        private String firstLevelColor;
        private String secondLevel;
        private String secondLevelColor;
        /**
         * The only non-string field in the row; defaults to zero.
         */
        private int type;
        private String firstUnit;
        private String secondNum;

        public String getFirstLevel() {
            return firstLevel;
        }

        public String getFirstLevelColor() {
            return firstLevelColor;
        }

        public String getFirstNum() {
            return firstNum;
        }

        public String getFirstUnit() {
            return firstUnit;
        }

        public String getIcon() {
            return icon;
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

        public String getSecondLevel() {
            return secondLevel;
        }

        public String getSecondLevelColor() {
            return secondLevelColor;
        }

        public String getSecondNum() {
            return secondNum;
        }

        public String getSecondUnit() {
            return secondUnit;
        }

        public int getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }

        public void setFirstLevel(String firstLevel) {
            this.firstLevel = firstLevel;
        }

        public void setFirstLevelColor(String firstLevelColor) {
            this.firstLevelColor = firstLevelColor;
        }

        public void setFirstNum(String firstNum) {
            this.firstNum = firstNum;
        }

        public void setFirstUnit(String firstUnit) {
            this.firstUnit = firstUnit;
        }

        public void setIcon(String icon) {
            this.icon = icon;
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

        public void setSecondLevel(String secondLevel) {
            this.secondLevel = secondLevel;
        }

        public void setSecondLevelColor(String secondLevelColor) {
            this.secondLevelColor = secondLevelColor;
        }

        public void setSecondNum(String secondNum) {
            this.secondNum = secondNum;
        }

        public void setSecondUnit(String secondUnit) {
            this.secondUnit = secondUnit;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
