/*
 * Serializable class summary with an id, name, size, loc string and organization name, filled and
 * read through plain accessors with no checks.
 */
package com.quatatix.smart.core.databean.school;

import java.io.Serializable;

public class ScanQrcodeClassInfoBean implements Serializable{
    /**
     * classId : 4
     * className : 1班
     * classSize : 14
     * loc :
     * organizationName : 1班幼儿园
     */

    private long classId;
    private String className;
    private int classSize;
    /**
     * loc is kept as an opaque string; nothing here parses it.
     */
    private String loc;
    private String organizationName;

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getClassSize() {
        return classSize;
    }

    public String getLoc() {
        return loc;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassSize(int classSize) {
        this.classSize = classSize;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }
}
