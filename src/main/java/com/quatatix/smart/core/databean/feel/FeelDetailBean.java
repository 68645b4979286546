/*
 * Holds one day's feeling entry: an integer emotion, a separate text form of it, an id, a note and
 * a list of reason strings.
 */
package com.quatatix.smart.core.databean.feel;

import java.io.Serializable;
import java.util.List;

public class FeelDetailBean implements Serializable {
    private String day;
    private int emotion;
    /**
     * Not derived from emotion; each is set on its own, so the two disagree if only one is
     * updated.
     */
    private String emotionStr;
    private long id;
    private String note;
    /**
     * The list reference is stored and returned as is, and stays null until setListReason is
     * called.
     */
    private List<String> listReason;

    public String getDay() {
        return day;
    }

    public int getEmotion() {
        return emotion;
    }

    public String getEmotionStr() {
        return emotionStr;
    }

    public List<String> getListReason() {
        return listReason;
    }

    public long getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEmotion(int emotion) {
        this.emotion = emotion;
    }

    public void setEmotionStr(String emotionStr) {
        this.emotionStr = emotionStr;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setListReason(List<String> listReason) {
        this.listReason = listReason;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
