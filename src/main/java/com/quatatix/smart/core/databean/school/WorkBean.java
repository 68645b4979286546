/*
 * Serializable task record, read from the server or filled in by hand, that keeps one shape as it
 * passes from screen to screen. The numeric targets and counters are primitives, so missing values
 * read as 0, which is also the stated meaning of none or unlimited. The text fields can be null.
 * sportType is the only field not filled from the homework answer, and it must be Serializable too
 * for the whole bean to travel as an extra.
 */
package com.quatatix.smart.core.databean.school;

import com.quatatix.smart.core.constant.SportType;

import java.io.Serializable;

/**
 * One homework task of a student (/rope/api/v1/class/student/task), or a PK match built by
 * GameDetailActivity. It travels as the "workBean" extra through the ready, skip and report
 * screens. skipCount and skipTime are the targets (0 for none); groupNumber is the number of
 * groups or attempts (0 for unlimited) and completionGroupNumber the ones done. sportType is
 * null for homework from the server.
 */
public class WorkBean implements Serializable{

    /**
     * taskId and studentId are longs, while StudentClassBean keeps its studentId as an int; an int
     * value widens into these without loss.
     */
    private long taskId;
    private long studentId;
    /**
     * taskTime and taskCompleteTime are kept as text; nothing here parses or compares them.
     */
    private String taskTime;
    private String taskName;
    private String taskDescription;
    private String taskRemarks;
    /**
     * taskState and itemType are int codes whose values are not defined in this class; an absent
     * value reads as 0.
     */
    private int taskState;
    private int itemType;
    /**
     * With skipCount 100 and skipTime 0 there is a count target but no time target; when both are
     * 0, no target is set.
     */
    private int skipCount;
    private int skipTime;
    /**
     * The attempts left are groupNumber - completionGroupNumber only when groupNumber is above 0,
     * e.g. 3 - 1 = 2. A groupNumber of 0 means unlimited, where the same subtraction would go
     * negative.
     */
    private int groupNumber;
    private int completionGroupNumber;
    /**
     * bestResult and completeNumbers are plain ints with no range check, and their units are not
     * fixed here.
     */
    private int bestResult;
    private int completeNumbers;
    /**
     * teacherName, avatar, student and studentAvatar are display values stored as received; any of
     * them may be null.
     */
    private String teacherName;
    private String avatar;
    private String student;
    private String studentAvatar;
    private String className;
    private String organizationName;
    private String taskCompleteTime;
    /**
     * Because this is null for server homework, code that uses it in a switch must check for null
     * first, since a switch on a null reference throws NullPointerException.
     */
    private SportType sportType;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public String getTaskRemarks() {
        return taskRemarks;
    }

    public void setTaskRemarks(String taskRemarks) {
        this.taskRemarks = taskRemarks;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public int getCompletionGroupNumber() {
        return completionGroupNumber;
    }

    /**
     * Nothing here keeps completionGroupNumber at or below groupNumber; callers that count
     * attempts must check that themselves.
     */
    public void setCompletionGroupNumber(int completionGroupNumber) {
        this.completionGroupNumber = completionGroupNumber;
    }

    public int getBestResult() {
        return bestResult;
    }

    public void setBestResult(int bestResult) {
        this.bestResult = bestResult;
    }

    public int getCompleteNumbers() {
        return completeNumbers;
    }

    public void setCompleteNumbers(int completeNumbers) {
        this.completeNumbers = completeNumbers;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStudent() {
        return student;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public void setStudentAvatar(String studentAvatar) {
        this.studentAvatar = studentAvatar;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getTaskCompleteTime() {
        return taskCompleteTime;
    }

    public void setTaskCompleteTime(String taskCompleteTime) {
        this.taskCompleteTime = taskCompleteTime;
    }

    public SportType getSportType() {
        return sportType;
    }

    public void setSportType(SportType sportType) {
        this.sportType = sportType;
    }
}
