/*
 * Serializable suggestion for one day: an int index with its text, and a list of title and
 * description pairs held in the nested TitleDesc.
 */
package com.quatatix.smart.core.databean.sleep;

import java.io.Serializable;
import java.util.List;

/**
 * The suggestion for one day: the sleep index, its description and the titled advice rows.
 */
public class SleepSuggestBean implements Serializable {
    /**
     * sleepIndex is a plain int with no range check here; an absent value reads as 0.
     */
    private int sleepIndex;
    private String sleepIndexDesc;
    /**
     * The list is kept by reference and may be null when the answer has no rows.
     */
    private List<TitleDesc> voList;

    public int getSleepIndex() {
        return sleepIndex;
    }

    public String getSleepIndexDesc() {
        return sleepIndexDesc;
    }

    public List<TitleDesc> getVoList() {
        return voList;
    }

    public void setSleepIndex(int sleepIndex) {
        this.sleepIndex = sleepIndex;
    }

    public void setSleepIndexDesc(String sleepIndexDesc) {
        this.sleepIndexDesc = sleepIndexDesc;
    }

    public void setVoList(List<TitleDesc> voList) {
        this.voList = voList;
    }

    /**
     * This class is static and Serializable so that the outer bean can be serialized together with
     * its rows.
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
