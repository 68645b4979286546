/*
 * Holds one drink entry as plain mutable state: an identifier, an amount, the drink's id and name,
 * an icon reference and a creation time, each set and read through paired accessors with no checks
 * or conversions.
 */
package com.quatatix.smart.core.databean.drink;

import java.io.Serializable;

public class DrinkContentRecordBean implements Serializable {
    private String icon;
    private long id;
    private int amount;
    private long drinksId;
    private String drinksName;
    /**
     * Kept as raw text that nothing here parses or validates, so getCreateTime returns whatever
     * string was passed to the setter, or null if none was.
     */
    private String createTime;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDrinksId(long drinksId) {
        this.drinksId = drinksId;
    }

    public void setDrinksName(String drinksName) {
        this.drinksName = drinksName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getDrinksId() {
        return drinksId;
    }

    public String getDrinksName() {
        return drinksName;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }


}
