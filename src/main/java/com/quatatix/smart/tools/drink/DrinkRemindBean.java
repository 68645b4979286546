/*
 * Holds one drink reminder: its time of day, whether it is switched on, whether it is checked for
 * deletion, its creation time, and the title and id of its calendar event. DrinkRemindActivity
 * saves lists of these as JSON.
 */
package com.quatatix.smart.tools.drink;

import java.io.Serializable;

public class DrinkRemindBean implements Serializable {
    private String remindTime;
    private boolean check;
    private boolean isOn;
    private String createTime;
    private String title;
    /**
     * 0 means no calendar event is recorded for this reminder.
     */
    private long eventId;

    public String getCreateTime() {
        return createTime;
    }

    public long getEventId() {
        return eventId;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isOn() {
        return isOn;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

    public void setRemindTime(String remainTime) {
        this.remindTime = remainTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
