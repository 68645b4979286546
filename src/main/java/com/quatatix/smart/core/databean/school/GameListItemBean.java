/*
 * Serializable row describing one activity in a list: its id, name, state codes, creator, prize,
 * start and end times, and a set of counters and intervals. Every field is set and read through
 * plain accessors with no checks or derived values, so callers get back exactly what the source
 * supplied. Missing numbers read as 0, missing text as null and the ownership flag as false.
 */
package com.quatatix.smart.core.databean.school;

import java.io.Serializable;

public class GameListItemBean implements Serializable{
    /**
     * activityId : 1
     * activityName : 测试活动名称
     * activitySkipCount : 0
     * activitySkipTime : 0
     * activityState : 0
     * beginTime : 2018-12-21 12:00:00
     * code : BRC2070
     * codeState : 0
     * endTime : 2018-12-21 15:00:00
     * frequency : 0
     * isMyActivity : true
     * model : 1
     * participationNumber : 0
     * prizeName : 100积分
     * timeInterval : 30
     * type : 1
     */

    private long activityId;
    private String activityName;
    private int activitySkipCount;
    private int activitySkipTime;
    private int activityState;
    /**
     * Begin and end times are plain strings; nothing here parses or orders them, so comparing
     * times needs the caller to parse them first.
     */
    private String beginTime;
    private String code;
    private int codeState;
    private String creatorAvatar;
    private String creatorName;
    private String endTime;
    private int frequency;
    /**
     * model, type, activityState and codeState are raw int codes with no constants defined in this
     * class to name their values.
     */
    private int model;
    /**
     * Under JavaBeans naming, the accessors isMyActivity and setMyActivity expose a property
     * called myActivity, while the field is named isMyActivity. A mapper that reads fields and one
     * that reads accessors therefore look for different keys, so keep this in mind before renaming
     * either.
     */
    private boolean isMyActivity;
    /**
     * participationNumber and the skip counters are not bounded here, so negative values pass
     * through unchanged.
     */
    private int participationNumber;
    private String prizeName;
    private int timeInterval;
    private int type;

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

    public int getFrequency() {
        return frequency;
    }

    public int getModel() {
        return model;
    }

    public boolean isMyActivity() {
        return isMyActivity;
    }

    public int getParticipationNumber() {
        return participationNumber;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public int getType() {
        return type;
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

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setMyActivity(boolean myActivity) {
        isMyActivity = myActivity;
    }

    public void setParticipationNumber(int participationNumber) {
        this.participationNumber = participationNumber;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setType(int type) {
        this.type = type;
    }
}
