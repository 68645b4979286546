/*
 * Bundles the max, average and min amounts and a day count with a list of per-day entries. The
 * summary numbers are stored as given and never derived from listItem, so they can disagree with
 * the list or with dayNum.
 */
package com.quatatix.smart.core.databean.drink;

import java.io.Serializable;
import java.util.List;

public class DrinkTrendBean implements Serializable {
    private int maxAmount;
    /**
     * Stored as an int, so any fractional average must already be rounded or truncated by the
     * caller.
     */
    private int averageAmount;
    private int minAmount;
    private int dayNum;
    private List<ListItemDTO> listItem;

    public void setAverageAmount(int averageAmount) {
        this.averageAmount = averageAmount;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public void setListItem(List<ListItemDTO> listItem) {
        this.listItem = listItem;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public int getAverageAmount() {
        return averageAmount;
    }

    public int getDayNum() {
        return dayNum;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public List<ListItemDTO> getListItem() {
        return listItem;
    }

    /**
     * Static nested and Serializable, so a list of these is written along with the outer bean; day
     * is plain text and isn't parsed here.
     */
    public static class ListItemDTO implements Serializable {
        private String day;
        private int amount;

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getAmount() {
            return amount;
        }

        public String getDay() {
            return day;
        }
    }
}
