/*
 * Serializable snapshot of one class: its identifying fields and state, plus two rosters, one of
 * students and one of teachers, each entry a nested bean with its own id, name, sex code and
 * avatar. Every setter stores its argument as is and every getter returns the stored field, so the
 * lists handed back are the same references held here, and changes to them show through this
 * object. Unset ints read as 0, and unset strings and lists read as null.
 */
package com.quatatix.smart.core.databean.school;

import java.io.Serializable;
import java.util.List;

public class ClassMemberBean implements Serializable{
    /**
     * classCode : 7N4000
     * classId : 4
     * className : 1班
     * classState : 0
     * organizationName : 1班幼儿园
     */

    private String classCode;
    /**
     * classId is held as an int here, whereas some other beans in this package use long for it, so
     * moving a value above Integer.MAX_VALUE between them needs a narrowing cast.
     */
    private int classId;
    private String className;
    /**
     * classState is kept as a raw code; no constants or checks here restrict which values it may
     * take.
     */
    private int classState;
    private String organizationName;
    /**
     * Either roster is null when it was never set, so callers iterating over it should guard
     * against that rather than assume an empty list.
     */
    private List<StudentVOListBean> studentVOList;
    private List<TeacherVOListBean> teacherVOList;

    public String getClassCode() {
        return classCode;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getClassState() {
        return classState;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public List<StudentVOListBean> getStudentVOList() {
        return studentVOList;
    }

    public List<TeacherVOListBean> getTeacherVOList() {
        return teacherVOList;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassState(int classState) {
        this.classState = classState;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setStudentVOList(List<StudentVOListBean> studentVOList) {
        this.studentVOList = studentVOList;
    }

    public void setTeacherVOList(List<TeacherVOListBean> teacherVOList) {
        this.teacherVOList = teacherVOList;
    }

    /**
     * Student and teacher entries have the same shape but are separate types, so code handling
     * both must treat them separately or convert between them.
     */
    public static class StudentVOListBean implements Serializable{
        /**
         * studentId : 6
         * studentName : 测试12
         * studentSex : 1
         */

        private String avatar;
        private int studentId;
        private String studentName;
        /**
         * Sex is a bare int code with no mapping defined in this class.
         */
        private int studentSex;

        public String getAvatar() {
            return avatar;
        }

        public int getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public int getStudentSex() {
            return studentSex;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public void setStudentSex(int studentSex) {
            this.studentSex = studentSex;
        }
    }

    public static class TeacherVOListBean implements Serializable{
        /**
         * teacherId : 2
         * teacherName : 测试二
         * teacherSex : 1
         */

        private String avatar;
        private int teacherId;
        private String teacherName;
        private int teacherSex;

        public String getAvatar() {
            return avatar;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getTeacherSex() {
            return teacherSex;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setTeacherSex(int teacherSex) {
            this.teacherSex = teacherSex;
        }
    }
}
