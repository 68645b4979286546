/*
 * Holds one task's progress record as plain fields: completed groups against the group total, an
 * overall count, an int time and a String time, and the owning identity and task ids. Getters and
 * setters only read and write the fields, with no checks, so unset ints and longs read as 0 and
 * taskTime reads as null.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;

/**
 * 任务详情
 */
public class SkipTaskBean implements Serializable {

    /**
     * 任务完成group组数
     */
    private int completionGroupNumber;

    /**
     * 任务总完成组数
     */
    private int groupNumber;

    /**
     * 任务归属用户的id
     */
    private long identityId;

    /**
     * 任务总完成个数
     */
    private int skipCount;

    /**
     * 任务时间
     */
    private int skipTime;

    /**
     * 任务id
     */
    private long taskId;

    /**
     * 任务时间
     */
    private String taskTime;

    /**
     * Nothing ties completionGroupNumber to groupNumber, so a value above the total, such as 5 of
     * 3, is stored and returned as given.
     */
    public int getCompletionGroupNumber() {
        return completionGroupNumber;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public long getIdentityId() {
        return identityId;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setCompletionGroupNumber(int completionGroupNumber) {
        this.completionGroupNumber = completionGroupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setIdentityId(long identityId) {
        this.identityId = identityId;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }
}
