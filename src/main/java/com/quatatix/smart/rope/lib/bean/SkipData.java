/*
 * Serializable holder for one skipping session: mode, skip state, count, time, continuous count,
 * targets, calories, trip count and a completion flag. Every field is read and written through
 * plain getters and setters with no checks. Fields left unset keep Java defaults: null for the two
 * enums, zero for the numbers and false for complete.
 */
package com.quatatix.smart.rope.lib.bean;

import com.quatatix.smart.rope.lib.RopeMode;
import com.quatatix.smart.rope.lib.RopeSkipState;

import java.io.Serializable;

/**
 * 跳绳数据
 */
public class SkipData implements Serializable {
    /**
     * Java serializes enum values by constant name, so renaming a RopeMode or RopeSkipState
     * constant makes earlier serialized SkipData unreadable. With no serialVersionUID declared,
     * adding or removing fields also changes the computed one.
     */
    private RopeMode ropeMode;
    private RopeSkipState skipState;
    private int skipCount;
    private int skipTime;
    private int continuousCount;
    private int targetCount;
    private int targetTime;
    /**
     * The only fractional value here, so a calorie value such as 12.5 keeps its fraction.
     */
    private float burnCalories;
    private int tripCount;
    private boolean complete;

    public RopeMode getRopeMode() {
        return ropeMode;
    }

    public void setRopeMode(RopeMode ropeMode) {
        this.ropeMode = ropeMode;
    }

    public RopeSkipState getSkipState() {
        return skipState;
    }

    public void setSkipState(RopeSkipState skipState) {
        this.skipState = skipState;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public int getContinuousCount() {
        return continuousCount;
    }

    public void setContinuousCount(int continuousCount) {
        this.continuousCount = continuousCount;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    public int getTargetTime() {
        return targetTime;
    }

    public void setTargetTime(int targetTime) {
        this.targetTime = targetTime;
    }

    public float getBurnCalories() {
        return burnCalories;
    }

    public void setBurnCalories(float burnCalories) {
        this.burnCalories = burnCalories;
    }

    public int getTripCount() {
        return tripCount;
    }

    public void setTripCount(int tripCount) {
        this.tripCount = tripCount;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    /**
     * Prints only count, time and the two targets. Mode, state, continuous count, calories, trip
     * count and complete are left out, so two sessions differing only in calories produce
     * identical text.
     */
    @Override
    public String toString() {
        return "SkipData{" +
                "skipCount=" + skipCount +
                ", skipTime=" + skipTime +
                ", targetCount=" + targetCount +
                ", targetTime=" + targetTime +
                '}';
    }
}
