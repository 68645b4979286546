package com.quatatix.smart.core.databean;

import java.io.Serializable;

public class ReportDetailBean implements Serializable {

    private String burnCalories;
    private String dataTime;
    private String avgSpeedUrl;
    private int continuousCount;
    private String resultUrl;
    private int source;
    private int interruptionCount;
    private String avgSpeed;
    private int targetCount;
    private int model;
    private int equipmentType;
    private int sourceId;
    private int actualCount;
    private int result;
    private int actualTime;
    private int targetTime;
    private int resultType;
    private long id;
    private String resultDesc;

    public int getActualCount() {
        return actualCount;
    }

    public int getActualTime() {
        return actualTime;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public String getAvgSpeedUrl() {
        return avgSpeedUrl;
    }

    public String getBurnCalories() {
        return burnCalories;
    }

    public int getContinuousCount() {
        return continuousCount;
    }

    public String getDataTime() {
        return dataTime;
    }

    public int getEquipmentType() {
        return equipmentType;
    }

    public long getId() {
        return id;
    }

    public int getInterruptionCount() {
        return interruptionCount;
    }

    public int getModel() {
        return model;
    }

    public int getResult() {
        return result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public int getResultType() {
        return resultType;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public int getSource() {
        return source;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public int getTargetTime() {
        return targetTime;
    }

    public void setActualCount(int actualCount) {
        this.actualCount = actualCount;
    }

    public void setActualTime(int actualTime) {
        this.actualTime = actualTime;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setAvgSpeedUrl(String avgSpeedUrl) {
        this.avgSpeedUrl = avgSpeedUrl;
    }

    public void setBurnCalories(String burnCalories) {
        this.burnCalories = burnCalories;
    }

    public void setContinuousCount(int continuousCount) {
        this.continuousCount = continuousCount;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public void setEquipmentType(int equipmentType) {
        this.equipmentType = equipmentType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInterruptionCount(int interruptionCount) {
        this.interruptionCount = interruptionCount;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    public void setTargetTime(int targetTime) {
        this.targetTime = targetTime;
    }

}
