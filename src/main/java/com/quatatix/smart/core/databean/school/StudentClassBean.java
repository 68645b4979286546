/*
 * Serializable summary of the student's class: two numeric ids plus three display texts, all set
 * field by field with no checks.
 */
package com.quatatix.smart.core.databean.school;

import java.io.Serializable;

/**
 * The student's class (/rope/api/v1/class/student/personal/homepage), shown by
 * StudentClassActivity. classId and studentId open the homework and the class members.
 */
public class StudentClassBean implements Serializable{

    /**
     * Both ids are primitive ints, so a missing value reads as 0 rather than null, and a homework
     * or member request built from it would send 0.
     */
    private int classId;
    private int studentId;
    /**
     * name, className and organizationName are display text stored as received; any of them may be
     * null.
     */
    private String name;
    private String className;
    private String organizationName;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
