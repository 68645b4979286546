/*
 * Summarises feeling over a span: an average index and a day count, plus a list of per-day
 * entries, each holding an emotion index and a day label.
 */
package com.quatatix.smart.core.databean.feel;

import java.io.Serializable;
import java.util.List;

public class FeelTrendBean implements Serializable {
    /**
     * Set directly rather than computed from listItem, so it holds whatever the caller supplies,
     * even when the list is empty or null.
     */
    private int averageEmotionIndex;
    private int dayNum;

    private List<ListItemDTO> listItem;

    public void setAverageEmotionIndex(int averageEmotionIndex) {
        this.averageEmotionIndex = averageEmotionIndex;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public void setListItem(List<ListItemDTO> listItem) {
        this.listItem = listItem;
    }

    public int getAverageEmotionIndex() {
        return averageEmotionIndex;
    }

    public int getDayNum() {
        return dayNum;
    }

    public List<ListItemDTO> getListItem() {
        return listItem;
    }

    /**
     * Serializable so that it can be written with the outer list. It shares the name ListItemDTO
     * with DrinkTrendBean's nested class, so a file using both must qualify one of them.
     */
    public static class ListItemDTO implements Serializable {
        private int emotionIndex;
        private String day;


        public void setEmotionIndex(int emotionIndex) {
            this.emotionIndex = emotionIndex;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getEmotionIndex() {
            return emotionIndex;
        }

        public String getDay() {
            return day;
        }
    }
}
