/*
 * Serializable holder for one rope session, passed between the report and share screens as an
 * intent extra. It has no logic apart from a default for state.
 */
package com.quatatix.smart.niuyaocheng.lib.data;

import java.io.Serializable;

public class SportData implements Serializable {

    private float kcal;
    private int sportCount;
    /**
     * Formatted by DateUtil.formatClock for the date text on both screens, and sent as an int when
     * the record is saved.
     */
    private int sportTime;
    private String state;
    private int tag;
    /**
     * Duration text that is already formatted; both screens show it as is and the save sends it
     * unchanged.
     */
    private String time;

    public float getKcal() {
        return kcal;
    }

    public int getSportCount() {
        return sportCount;
    }

    public int getSportTime() {
        return sportTime;
    }

    public String getState() {
        // A state that was never set reads as "03", so this getter never returns null.
        return state == null ? "03" : state;
    }

    public int getTag() {
        return tag;
    }

    public String getTime() {
        return time;
    }

    public void setKcal(float kcal) {
        this.kcal = kcal;
    }

    public void setSportCount(int sportCount) {
        this.sportCount = sportCount;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
