/*
 * Gathers the fields of one saved exercise record into a serializable bean, with a plain getter
 * and setter per field. Every field is a String, counts and times included, so whoever fills or
 * reads the bean does any number parsing and formatting.
 */
package com.quatatix.smart.core.model;

import java.io.Serializable;

public class SportSaveDataModel implements Serializable {

    /**
     * Counts and times are kept as text exactly as set, with no conversion or validation here. An
     * unset field reads back as null, not as "0".
     */
    private String actualCount;
    private String actualTime;
    private String continuousCount;
    private String dataTime;
    private String equipmentType;
    /**
     * familyId and the later sourceId are opaque strings passed through unchanged.
     */
    private String familyId;
    private String interruptionCount;
    private String model;
    /**
     * result is free text, and this class gives its values no meaning.
     */
    private String result;
    private String source;
    private String sourceId;

    /**
     * The target pair is separate from the actual pair. No code here compares actual values
     * against targets, so that comparison is left to callers.
     */
    private String targetCount;
    private String targetTime;



    public String getActualCount() {
        return actualCount;
    }

    public String getActualTime() {
        return actualTime;
    }

    public String getContinuousCount() {
        return continuousCount;
    }

    public String getDataTime() {
        return dataTime;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getInterruptionCount() {
        return interruptionCount;
    }

    public String getModel() {
        return model;
    }

    public String getResult() {
        return result;
    }

    public String getSource() {
        return source;
    }

    public String getSourceId() {
        return sourceId;
    }


    public String getTargetCount() {
        return targetCount;
    }

    public String getTargetTime() {
        return targetTime;
    }

    public void setActualCount(String actualCount) {
        this.actualCount = actualCount;
    }

    public void setActualTime(String actualTime) {
        this.actualTime = actualTime;
    }

    public void setContinuousCount(String continuousCount) {
        this.continuousCount = continuousCount;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setInterruptionCount(String interruptionCount) {
        this.interruptionCount = interruptionCount;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }


    public void setTargetCount(String targetCount) {
        this.targetCount = targetCount;
    }

    public void setTargetTime(String targetTime) {
        this.targetTime = targetTime;
    }
}
