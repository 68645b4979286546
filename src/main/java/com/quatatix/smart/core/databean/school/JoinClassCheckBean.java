/*
 * Serializable outcome of checking whether a class can be joined: the class id, a state code meant
 * to be compared with the four constants declared here, a member count, and a list of member
 * entries each carrying an avatar, a name and a role type.
 */
package com.quatatix.smart.core.databean.school;

import java.io.Serializable;
import java.util.List;

public class JoinClassCheckBean implements Serializable{
    private long classId;
    /**
     * The setter accepts any int, so a value outside the four declared constants is stored as is,
     * and callers need a default branch.
     */
    private int classState;
    /**
     * classMembers is a separate count and is not derived from classMemberVOS, so the two can
     * disagree.
     */
    private int classMembers;
    private List<ClassMemberVOSBean> classMemberVOS;

    public static final int STATE_UNLIMITE = 0;//不受限制
    public static final int STATE_CODE = 1;//输班级密码
    public static final int STATE_LIMITE = 2;//非该幼儿园区域
    public static final int STATE_CODE_ERR = 3;//密码错误

    public long getClassId() {
        return classId;
    }

    public List<ClassMemberVOSBean> getClassMemberVOS() {
        return classMemberVOS;
    }

    public int getClassMembers() {
        return classMembers;
    }

    public int getClassState() {
        return classState;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setClassMemberVOS(List<ClassMemberVOSBean> classMemberVOS) {
        this.classMemberVOS = classMemberVOS;
    }

    public void setClassMembers(int classMembers) {
        this.classMembers = classMembers;
    }

    public void setClassState(int classState) {
        this.classState = classState;
    }

    public static class ClassMemberVOSBean implements Serializable{
        private String avatar;
        private String name;
        private int roleType;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public int getRoleType() {
            return roleType;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRoleType(int roleType) {
            this.roleType = roleType;
        }
    }
}
