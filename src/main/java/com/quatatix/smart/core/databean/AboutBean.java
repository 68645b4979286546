/*
 * Serializable holder for a name, a description, an integer jump type and a jump URL, each read
 * and written through a plain getter and setter with no checks, so unset fields stay null or zero.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;

public class AboutBean implements Serializable {

    private String desc;
    private int jumpType;
    private String jumpUrl;
    private String name;

    public String getDesc() {
        return desc;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getName() {
        return name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
