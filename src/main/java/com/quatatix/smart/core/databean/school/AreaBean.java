/*
 * Serializable pair of an id and a name, with plain accessors and no other state.
 */
package com.quatatix.smart.core.databean.school;

import java.io.Serializable;

/**
 * One province, city or district of /rope/api/v1/area/list. id is the parentId of the next
 * level and, for a district, the area of the school search.
 */
public class AreaBean implements Serializable{

    /**
     * A missing id reads as 0, which would then be sent on as a parentId or a search area.
     */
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
