/*
 * Serializable pair of an int id and a display name, with no checks; a missing id reads as 0.
 */
package com.quatatix.smart.core.databean.school;

import java.io.Serializable;

/**
 * One school of /rope/api/v1/organization/list. id is the organizationId a join sends.
 */
public class SchoolBean implements Serializable{

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
