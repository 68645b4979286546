package com.quatatix.smart.core.databean;

import java.io.Serializable;

public class LiveDeviceBean implements Serializable {

    private Integer equipType;
    private String equipName;
    private String equipSubtitle;
    private String equipIconUrl;
    private String equipColor;
    private Boolean equipBound;
    private Integer sort;

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getEquipColor() {
        return equipColor;
    }

    public String getEquipIconUrl() {
        return equipIconUrl;
    }

    public String getEquipName() {
        return equipName;
    }

    public String getEquipSubtitle() {
        return equipSubtitle;
    }

    public Integer getEquipType() {
        return equipType;
    }

    public Boolean isEquipBound() {
        return equipBound;
    }

    public void setEquipBound(Boolean equipBound) {
        this.equipBound = equipBound;
    }

    public void setEquipColor(String equipColor) {
        this.equipColor = equipColor;
    }

    public void setEquipIconUrl(String equipIconUrl) {
        this.equipIconUrl = equipIconUrl;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public void setEquipSubtitle(String equipSubtitle) {
        this.equipSubtitle = equipSubtitle;
    }

    public void setEquipType(Integer equipType) {
        this.equipType = equipType;
    }

}
