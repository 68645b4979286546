/*
 * Serializable profile of a member's place in a class: a status code, class and organization
 * identifiers and names, class size, role type, and the user, student, teacher and family ids. It
 * only stores and returns what it is given; nothing links the role type to which of the per-role
 * ids is filled in.
 */
package com.quatatix.smart.core.databean.school;

import java.io.Serializable;

public class MemberClassInfoBean implements Serializable{
    /**
     * cerStatus : 200
     * classId : 4
     * className : 1班
     * classSize : 14
     * familyId : 0
     * nickName :
     * organizationId : 2
     * organizationName : 1班幼儿园
     * roleType : 2
     * studentId : 5
     * teacherId : 0
     * userId : 4
     */

    private String avatar;
    private int cerStatus;
    /**
     * classId and organizationId are ints while the user, student, teacher and family ids are
     * longs, so copying these into beans that use a different width needs a cast.
     */
    private int classId;
    private String className;
    private int classSize;
    private long familyId;
    private String nickName;
    private int organizationId;
    private String organizationName;
    /**
     * roleType and cerStatus are raw codes with no constants here; nothing in this class gives
     * them meaning or limits their values.
     */
    private int roleType;
    /**
     * Unset ids read as 0, so through this class alone callers cannot tell a missing id from an id
     * of 0.
     */
    private long studentId;
    private long teacherId;
    private long userId;

    public String getAvatar() {
        return avatar;
    }

    public int getCerStatus() {
        return cerStatus;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getClassSize() {
        return classSize;
    }

    public long getFamilyId() {
        return familyId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public int getRoleType() {
        return roleType;
    }

    public long getStudentId() {
        return studentId;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public long getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCerStatus(int cerStatus) {
        this.cerStatus = cerStatus;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassSize(int classSize) {
        this.classSize = classSize;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
