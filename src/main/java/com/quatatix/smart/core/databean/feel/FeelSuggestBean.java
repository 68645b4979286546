/*
 * Carries a feeling suggestion: an emotion code, an index with its description, a status code, an
 * id and a list of TitleDesc entries. Every value is stored and returned by its accessors without
 * conversion or validation.
 */
package com.quatatix.smart.core.databean.feel;

import java.io.Serializable;
import java.util.List;

public class FeelSuggestBean implements Serializable {
    private int emotion;
    private long id;
    private List<TitleDesc> listSuggest;
    /**
     * Independent of emotion; neither setter updates the other.
     */
    private int emotionIndex;
    private int status;
    private String emotionIndexDesc;

    public int getEmotion() {
        return emotion;
    }

    public int getEmotionIndex() {
        return emotionIndex;
    }

    public long getId() {
        return id;
    }

    public List<TitleDesc> getListSuggest() {
        return listSuggest;
    }

    public int getStatus() {
        return status;
    }

    public String getEmotionIndexDesc() {
        return emotionIndexDesc;
    }

    public void setEmotion(int emotion) {
        this.emotion = emotion;
    }

    public void setEmotionIndex(int emotionIndex) {
        this.emotionIndex = emotionIndex;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setListSuggest(List<TitleDesc> listSuggest) {
        this.listSuggest = listSuggest;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEmotionIndexDesc(String emotionIndexDesc) {
        this.emotionIndexDesc = emotionIndexDesc;
    }

    /**
     * Must stay Serializable, since serializing a non-empty listSuggest writes each element. It
     * has the same shape as DrinkSuggestBean.ListSuggestDTO, but the two are distinct types, so a
     * list of one can't be assigned to the other.
     */
    public static class TitleDesc implements Serializable {
        private String title;
        private String desc;

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }
    }
}
