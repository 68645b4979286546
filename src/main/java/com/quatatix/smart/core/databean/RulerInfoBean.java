package com.quatatix.smart.core.databean;

import java.io.Serializable;

public class RulerInfoBean implements Serializable {

    private String index;
    private String name;
    private int value;
    private int systemFlag;
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public int getSystemFlag() {
        return systemFlag;
    }

    public int getValue() {
        return value;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSystemFlag(int systemFlag) {
        this.systemFlag = systemFlag;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
