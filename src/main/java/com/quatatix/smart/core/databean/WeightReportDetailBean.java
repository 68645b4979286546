/*
 * Carries one weight report for a user. It holds the owner (avatar, nick name, ids), the reading
 * (weight, score, body type), weight and body-fat change figures with their up-or-down values, and
 * advice text. It also holds share and emoji links, plus indicator details as
 * IndicatorsDetailsVOBean entries: one held alone and others in a list. Every member is a bare
 * field with a getter and setter, and none checks a value or derives it from another field.
 * Related fields, such as a change and its string form, agree only if the caller sets both. The
 * only read-time step is getCreateTime, which formats the stored string through
 * DateUtil.formatDateTime.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;
import java.util.List;

import app.utils.DateUtil;

/**
 * 体重报告详情
 */

public class WeightReportDetailBean implements Serializable {
    private String avatar;
    /**
     * Numeric body-fat change; bodyFatChangeStr below is a separate text field and is never
     * derived from this one.
     */
    private float bodyFatChange;//体脂变化
    private String bodyFatChangeStr;
    private float bodyFatUpOrDown; //体脂升降
    private float bodyType;
    /**
     * Raw string as received; only getCreateTime formats it on the way out.
     */
    private String createTime;
    /**
     * Separate from scaleEmojiStatus below: this one is a float, that one an int, and each has its
     * own setter.
     */
    private float emojiStatus;
    private float familyId;
    private String id;
    /**
     * Single entry held apart from the list below; nothing in this class links it to any element
     * of indicatorsDetailsVOS.
     */
    private IndicatorsDetailsVOBean indicatorsDetailsVO;
    /**
     * The list reference is stored and returned as given, with no copy or null check. Serializing
     * this bean needs the list object itself to be serializable, such as an ArrayList.
     */
    private List<IndicatorsDetailsVOBean> indicatorsDetailsVOS;
    /**
     * Returned unformatted by getLastCreateTime, so code comparing it with getCreateTime()
     * compares a raw string with a formatted one.
     */
    private String lastCreateTime;
    private String nickName;
    /**
     * Top-level emoji pair; each IndicatorsDetailsVOBean keeps its own scaleEmojiStatus and
     * scaleEmojiUrl, which are set independently of these.
     */
    private int scaleEmojiStatus;
    private String scaleEmojiUrl;
    private float score;
    private String shareUrl;
    private String suggest; //建议
    private float tag;
    private float userId;
    private float weight;
    private float weightChange; //体重变化
    private float weightUpOrDown; //升降

    public String getAvatar() {
        return this.avatar;
    }

    public float getBodyFatChange() {
        return this.bodyFatChange;
    }

    public String getBodyFatChangeStr() {
        return this.bodyFatChangeStr;
    }

    public float getBodyFatUpOrDown() {
        return this.bodyFatUpOrDown;
    }

    public float getBodyType() {
        return this.bodyType;
    }

    public String getCreateTime() {
        // Formats on every read while setCreateTime stores the raw string, so a get after a set
        // need not return the same text.
        return DateUtil.formatDateTime(createTime);
    }

    public float getEmojiStatus() {
        return this.emojiStatus;
    }

    public float getFamilyId() {
        return this.familyId;
    }

    public String getId() {
        return this.id;
    }

    public IndicatorsDetailsVOBean getIndicatorsDetailsVO() {
        return this.indicatorsDetailsVO;
    }

    public List<IndicatorsDetailsVOBean> getIndicatorsDetailsVOS() {
        return this.indicatorsDetailsVOS;
    }

    public String getLastCreateTime() {
        // No formatting here, in contrast to getCreateTime.
        return this.lastCreateTime;
    }

    public String getNickName() {
        return this.nickName;
    }

    public int getScaleEmojiStatus() {
        return this.scaleEmojiStatus;
    }

    public String getScaleEmojiUrl() {
        return this.scaleEmojiUrl;
    }

    public float getScore() {
        return this.score;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public String getSuggest() {
        return this.suggest;
    }

    public float getTag() {
        return this.tag;
    }

    public float getUserId() {
        return this.userId;
    }

    public float getWeight() {
        return this.weight;
    }

    public float getWeightChange() {
        return this.weightChange;
    }

    public float getWeightUpOrDown() {
        return this.weightUpOrDown;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBodyFatChange(float bodyFatChange) {
        this.bodyFatChange = bodyFatChange;
    }

    public void setBodyFatChangeStr(String bodyFatChangeStr) {
        this.bodyFatChangeStr = bodyFatChangeStr;
    }

    public void setBodyFatUpOrDown(float bodyFatUpOrDown) {
        this.bodyFatUpOrDown = bodyFatUpOrDown;
    }

    public void setBodyType(float bodyType) {
        this.bodyType = bodyType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEmojiStatus(float emojiStatus) {
        this.emojiStatus = emojiStatus;
    }

    public void setFamilyId(float familyId) {
        this.familyId = familyId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndicatorsDetailsVO(IndicatorsDetailsVOBean indicatorsDetailsVO) {
        this.indicatorsDetailsVO = indicatorsDetailsVO;
    }

    public void setIndicatorsDetailsVOS(List<IndicatorsDetailsVOBean> indicatorsDetailsVOS) {
        this.indicatorsDetailsVOS = indicatorsDetailsVOS;
    }

    public void setLastCreateTime(String lastCreateTime) {
        this.lastCreateTime = lastCreateTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setScaleEmojiStatus(int scaleEmojiStatus) {
        this.scaleEmojiStatus = scaleEmojiStatus;
    }

    public void setScaleEmojiUrl(String scaleEmojiUrl) {
        this.scaleEmojiUrl = scaleEmojiUrl;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public void setTag(float tag) {
        this.tag = tag;
    }

    public void setUserId(float userId) {
        this.userId = userId;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setWeightChange(float weightChange) {
        this.weightChange = weightChange;
    }

    public void setWeightUpOrDown(float weightUpOrDown) {
        this.weightUpOrDown = weightUpOrDown;
    }

    /**
     * One indicator of the report: display name, value and unit as strings, a level with its
     * colour, the level scale as three lists, an optional second-indicator trio, and analysis
     * text. Being a static nested class, it serializes without any reference to an outer report.
     */
    public static class IndicatorsDetailsVOBean implements Serializable {
        private String actType;
        private String details;
        private String healthAnalyse;
        private String icon;
        /**
         * Held as an int flag; this class defines and checks no particular values for it.
         */
        private int isNormal;
        private String level;
        private String levelColor;
        /**
         * levelNormColorArr, levelNormNameArr and levelNormNumArr are separate lists. Nothing here
         * keeps them the same length or order, so code that reads them by a shared index must
         * check each size.
         */
        private List<String> levelNormColorArr;
        private List<String> levelNormNameArr;
        private List<String> levelNormNumArr;
        private String name;
        /**
         * The value is kept as text, not a number, so it must be parsed before any arithmetic or
         * comparison.
         */
        private String num;
        private int scaleEmojiStatus;
        private String scaleEmojiUrl;
        /**
         * Second-indicator name, unit and value are three independent strings, each null until its
         * own setter is called.
         */
        private String secondIndicatorName;
        private String secondIndicatorUnit;
        private String secondIndicatorValue;
        private String type;
        private String unit;

        public String getActType() {
            return this.actType;
        }

        public String getDetails() {
            return this.details;
        }

        public String getHealthAnalyse() {
            return this.healthAnalyse;
        }

        public String getIcon() {
            return this.icon;
        }

        public int getIsNormal() {
            return this.isNormal;
        }

        public String getLevel() {
            return this.level;
        }

        public String getLevelColor() {
            return this.levelColor;
        }

        public List<String> getLevelNormColorArr() {
            return this.levelNormColorArr;
        }

        public List<String> getLevelNormNameArr() {
            return this.levelNormNameArr;
        }

        public List<String> getLevelNormNumArr() {
            return this.levelNormNumArr;
        }

        public String getName() {
            return this.name;
        }

        public String getNum() {
            return this.num;
        }

        public int getScaleEmojiStatus() {
            return this.scaleEmojiStatus;
        }

        public String getScaleEmojiUrl() {
            return this.scaleEmojiUrl;
        }

        public String getSecondIndicatorName() {
            return this.secondIndicatorName;
        }

        public String getSecondIndicatorUnit() {
            return this.secondIndicatorUnit;
        }

        public String getSecondIndicatorValue() {
            return this.secondIndicatorValue;
        }

        public String getType() {
            return this.type;
        }

        public String getUnit() {
            return this.unit;
        }

        public void setActType(String actType) {
            this.actType = actType;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setHealthAnalyse(String healthAnalyse) {
            this.healthAnalyse = healthAnalyse;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIsNormal(int isNormal) {
            this.isNormal = isNormal;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLevelColor(String levelColor) {
            this.levelColor = levelColor;
        }

        public void setLevelNormColorArr(List<String> levelNormColorArr) {
            // Stores the list reference as given; later changes to the caller's list show through
            // getLevelNormColorArr.
            this.levelNormColorArr = levelNormColorArr;
        }

        public void setLevelNormNameArr(List<String> levelNormNameArr) {
            this.levelNormNameArr = levelNormNameArr;
        }

        public void setLevelNormNumArr(List<String> levelNormNumArr) {
            this.levelNormNumArr = levelNormNumArr;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setScaleEmojiStatus(int scaleEmojiStatus) {
            this.scaleEmojiStatus = scaleEmojiStatus;
        }

        public void setScaleEmojiUrl(String scaleEmojiUrl) {
            this.scaleEmojiUrl = scaleEmojiUrl;
        }

        public void setSecondIndicatorName(String secondIndicatorName) {
            this.secondIndicatorName = secondIndicatorName;
        }

        public void setSecondIndicatorUnit(String secondIndicatorUnit) {
            this.secondIndicatorUnit = secondIndicatorUnit;
        }

        public void setSecondIndicatorValue(String secondIndicatorValue) {
            this.secondIndicatorValue = secondIndicatorValue;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
