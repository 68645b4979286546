package com.quatatix.smart.core.databean;

import java.io.Serializable;
import java.util.List;

public class LatestRulerInfoBean implements Serializable {

    private String id;
    private String day;
    private float whr;
    private List<RulerInfoBean> listIndex;

    public String getDay() {
        return day;
    }

    public String getId() {
        return id;
    }

    public List<RulerInfoBean> getListIndex() {
        return listIndex;
    }

    public float getWhr() {
        return whr;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setListIndex(List<RulerInfoBean> listIndex) {
        this.listIndex = listIndex;
    }

    public void setWhr(float whr) {
        this.whr = whr;
    }

}
