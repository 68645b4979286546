/*
 * Serializable weight-target record: id, family id, target weight and completion status, each set
 * and read directly with no checks.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;

public class WeightTargetBean implements Serializable {
    private String completeStatus;
    /**
     * Kept as a String here, while WeightReportDetailBean keeps familyId as a float, so matching
     * the two needs a conversion.
     */
    private String familyId;
    private long id;
    private float weight;

    public String getCompleteStatus() {
        return completeStatus;
    }

    public String getFamilyId() {
        return familyId;
    }

    public long getId() {
        return id;
    }

    public float getWeight() {
        return weight;
    }

    public void setCompleteStatus(String completeStatus) {
        this.completeStatus = completeStatus;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
