/*
 * Serializable detail of one competitive activity: the fields of a list row, plus fields for a
 * single participant's standing such as whether they joined, their frequency, ranking and points,
 * and text for rules and rewards. It is a flat set of fields with plain accessors, and no method
 * derives one value from another, so callers must keep related fields consistent themselves.
 * Missing numbers read as 0, missing strings as null and the three flags as false.
 */
package com.quatatix.smart.core.databean.school;

import java.io.Serializable;

public class PKDetailBean implements Serializable{

    /**
     * activityId : 1
     * activityState : 0
     * code : 123456
     * codeState : 0
     * model : 1
     * prizeName : 太阳
     * type : 1
     * activitySkipCount : 0
     * alertOrNot : true
     * beginTime : 2019-01-02 13:00:00
     * endTime : 2019-01-31 13:00:00
     * isMyActivity : true
     * joinActivity : true
     */

    private int activityFrequency;
    /**
     * activityId is a long here and in the list-row bean, so ids pass between the two without
     * conversion.
     */
    private long activityId;
    private String activityName;
    private int activitySkipCount;
    private int activitySkipTime;
    private int activityState;
    private int myFrequency;
    /**
     * alertOrNot, isMyActivity and joinActivity all default to false, so an absent value and an
     * explicit false look the same.
     */
    private boolean alertOrNot;
    /**
     * Begin and end times are kept as unparsed strings; ordering or checking them is left to the
     * caller.
     */
    private String beginTime;
    private String code;
    private int codeState;
    private String creatorAvatar;
    private String creatorName;
    private String endTime;
    /**
     * The isMyActivity and setMyActivity pair exposes the JavaBeans property myActivity while the
     * field is named isMyActivity, so field-based and accessor-based mappers use different key
     * names for it.
     */
    private boolean isMyActivity;
    private boolean joinActivity;
    /**
     * model, type, activityState and codeState are bare int codes; this class defines no names for
     * their values.
     */
    private int model;
    private int participationNumber;
    private String prizeName;
    /**
     * Rule and reward explanations are free text stored unchanged, and they are null when unset.
     */
    private String rewardExplain;
    private String ruleExplain;
    private int timeInterval;
    private int type;
    /**
     * ranking is a plain int with no lower bound enforced here, and 0 is also its default, so an
     * unranked entry and one ranked 0 cannot be told apart.
     */
    private int ranking;
    private int pointNumber;

    public int getActivityFrequency() {
        return activityFrequency;
    }

    public int getMyFrequency() {
        return myFrequency;
    }

    public long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActivitySkipCount() {
        return activitySkipCount;
    }

    public int getActivitySkipTime() {
        return activitySkipTime;
    }

    public int getActivityState() {
        return activityState;
    }

    public boolean isAlertOrNot() {
        return alertOrNot;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getCode() {
        return code;
    }

    public int getCodeState() {
        return codeState;
    }

    public String getCreatorAvatar() {
        return creatorAvatar;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isMyActivity() {
        return isMyActivity;
    }

    public boolean isJoinActivity() {
        return joinActivity;
    }

    public int getModel() {
        return model;
    }

    public int getParticipationNumber() {
        return participationNumber;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getRewardExplain() {
        return rewardExplain;
    }

    public String getRuleExplain() {
        return ruleExplain;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public int getType() {
        return type;
    }

    /**
     * Setters only assign; none of them checks ranges or updates any other field.
     */
    public void setActivityFrequency(int activityFrequency) {
        this.activityFrequency = activityFrequency;
    }

    public void setMyFrequency(int myFrequency) {
        this.myFrequency = myFrequency;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivitySkipCount(int activitySkipCount) {
        this.activitySkipCount = activitySkipCount;
    }

    public void setActivitySkipTime(int activitySkipTime) {
        this.activitySkipTime = activitySkipTime;
    }

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }

    public void setAlertOrNot(boolean alertOrNot) {
        this.alertOrNot = alertOrNot;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeState(int codeState) {
        this.codeState = codeState;
    }

    public void setCreatorAvatar(String creatorAvatar) {
        this.creatorAvatar = creatorAvatar;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMyActivity(boolean myActivity) {
        isMyActivity = myActivity;
    }

    public void setJoinActivity(boolean joinActivity) {
        this.joinActivity = joinActivity;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setParticipationNumber(int participationNumber) {
        this.participationNumber = participationNumber;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setRewardExplain(String rewardExplain) {
        this.rewardExplain = rewardExplain;
    }

    public void setRuleExplain(String ruleExplain) {
        this.ruleExplain = ruleExplain;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getPointNumber() {
        return pointNumber;
    }

    public void setPointNumber(int pointNumber) {
        this.pointNumber = pointNumber;
    }
}
