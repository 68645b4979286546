package com.quatatix.smart.core.databean;

import java.io.Serializable;

public class RopeRecordBean  implements Serializable {

    private float burnCalories;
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
    private long id;
    private String resultDesc;

    public float getBurnCalories() {
        return burnCalories;
    }

    public void setBurnCalories(float burnCalories) {
        this.burnCalories = burnCalories;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public String getAvgSpeedUrl() {
        return avgSpeedUrl;
    }

    public void setAvgSpeedUrl(String avgSpeedUrl) {
        this.avgSpeedUrl = avgSpeedUrl;
    }

    public int getContinuousCount() {
        return continuousCount;
    }

    public void setContinuousCount(int continuousCount) {
        this.continuousCount = continuousCount;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getInterruptionCount() {
        return interruptionCount;
    }

    public void setInterruptionCount(int interruptionCount) {
        this.interruptionCount = interruptionCount;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(int equipmentType) {
        this.equipmentType = equipmentType;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getActualCount() {
        return actualCount;
    }

    public void setActualCount(int actualCount) {
        this.actualCount = actualCount;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getActualTime() {
        return actualTime;
    }

    public void setActualTime(int actualTime) {
        this.actualTime = actualTime;
    }

    public int getTargetTime() {
        return targetTime;
    }

    public void setTargetTime(int targetTime) {
        this.targetTime = targetTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }
}
