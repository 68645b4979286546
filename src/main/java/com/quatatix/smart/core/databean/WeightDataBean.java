/*
 * Holds one weighing result with its trend: weight, BMI, fat and fat weight, each with a type code
 * and an up-or-down code, plus the weight change, a body type text, family, user and record ids,
 * two times and a list of comparison entries. All fields are plain and unchecked. The class
 * computes nothing, so derived values such as bmi and weightChange must be set already worked out.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;
import java.util.List;

public class WeightDataBean implements Serializable {

    /**
     * bmi : 21.5
     * bmiType : 2
     * bmiUpOrDown : 2
     * compareVos : []
     * daysBefore : 3
     * familyId : 1
     * fat : 35.50
     * fatType : 2
     * fatUpOrDown : 1
     * fatWeight : 10.50
     * fatWeightType : 4
     * fatWeightUpOrDown : 2
     * id : 148
     * lastWeightTime : 2018-09-01
     * physicalBodyType : 偏胖型
     * time : 2018-09-01
     * userId : 472
     * weight : 65.50
     * weightChange : -2.5
     * weightUpOrDown : 2
     */

    private float bmi;
    /**
     * The Type and UpOrDown fields are bare int codes with no constants defined here; unset, each
     * reads as 0, a code not seen among the sample values above.
     */
    private int bmiType;
    private int bmiUpOrDown;
    /**
     * daysBefore is a String although the sample holds 3, so a caller comparing days must parse it
     * first.
     */
    private String daysBefore;
    private int familyId;
    /**
     * fat and fatWeight are floats, so a sample value of 35.50 is held as 35.5 and loses its
     * trailing zero; showing two decimals needs formatting at display time.
     */
    private float fat;
    private int fatType;
    private int fatUpOrDown;
    private float fatWeight;
    private int fatWeightType;
    private int fatWeightUpOrDown;
    /**
     * id is a long while userId and familyId are ints, so the record id has a wider range than the
     * user and family ids.
     */
    private long id;
    private String lastWeightTime;
    private String physicalBodyType;
    private String time;
    private int userId;
    private float weight;
    /**
     * weightChange is signed, so the sample -2.5 is stored as a negative float; weightUpOrDown is
     * kept as its own code and is not derived from that sign.
     */
    private float weightChange;
    private int weightUpOrDown;
    /**
     * This field is declared as List, so the assigned list must itself be serializable; unset, it
     * is null, while the sample above shows an empty list.
     */
    private List<WeightIndicatorBean> compareVos;

    public float getBmi() {
        return bmi;
    }

    public int getBmiType() {
        return bmiType;
    }

    public int getBmiUpOrDown() {
        return bmiUpOrDown;
    }

    public List<WeightIndicatorBean> getCompareVos() {
        return compareVos;
    }

    public String getDaysBefore() {
        return daysBefore;
    }

    public int getFamilyId() {
        return familyId;
    }

    public float getFat() {
        return fat;
    }

    public int getFatType() {
        return fatType;
    }

    public int getFatUpOrDown() {
        return fatUpOrDown;
    }

    public float getFatWeight() {
        return fatWeight;
    }

    public int getFatWeightType() {
        return fatWeightType;
    }

    public int getFatWeightUpOrDown() {
        return fatWeightUpOrDown;
    }

    public long getId() {
        return id;
    }

    public String getLastWeightTime() {
        return lastWeightTime;
    }

    public String getPhysicalBodyType() {
        return physicalBodyType;
    }

    public String getTime() {
        return time;
    }

    public int getUserId() {
        return userId;
    }

    public float getWeight() {
        return weight;
    }

    public float getWeightChange() {
        return weightChange;
    }

    public int getWeightUpOrDown() {
        return weightUpOrDown;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public void setBmiType(int bmiType) {
        this.bmiType = bmiType;
    }

    public void setBmiUpOrDown(int bmiUpOrDown) {
        this.bmiUpOrDown = bmiUpOrDown;
    }

    public void setCompareVos(List<WeightIndicatorBean> compareVos) {
        this.compareVos = compareVos;
    }

    public void setDaysBefore(String daysBefore) {
        this.daysBefore = daysBefore;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public void setFatType(int fatType) {
        this.fatType = fatType;
    }

    public void setFatUpOrDown(int fatUpOrDown) {
        this.fatUpOrDown = fatUpOrDown;
    }

    public void setFatWeight(float fatWeight) {
        this.fatWeight = fatWeight;
    }

    public void setFatWeightType(int fatWeightType) {
        this.fatWeightType = fatWeightType;
    }

    public void setFatWeightUpOrDown(int fatWeightUpOrDown) {
        this.fatWeightUpOrDown = fatWeightUpOrDown;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastWeightTime(String lastWeightTime) {
        this.lastWeightTime = lastWeightTime;
    }

    public void setPhysicalBodyType(String physicalBodyType) {
        this.physicalBodyType = physicalBodyType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setWeightChange(float weightChange) {
        this.weightChange = weightChange;
    }

    public void setWeightUpOrDown(int weightUpOrDown) {
        this.weightUpOrDown = weightUpOrDown;
    }

}
