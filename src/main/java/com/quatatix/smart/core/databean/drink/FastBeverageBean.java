/*
 * Serializable shortcut entry: its own id, plus the beverage's id, name and icon and the fixed
 * amount it records.
 */
package com.quatatix.smart.core.databean.drink;

import java.io.Serializable;

/**
 * A drink shortcut: the beverage (drinksId, name, icon) and the amount in ml it records.
 */
public class FastBeverageBean implements Serializable {
    /**
     * id names the shortcut itself, while drinksId points at the beverage it records, so two
     * shortcuts for the same drink share drinksId but differ in id.
     */
    private long id;
    private long drinksId;
    private String name;
    private String icon;
    /**
     * amount is a whole number of millilitres, so fractions of a millilitre cannot be stored.
     */
    private int amount;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDrinksId(long drinksId) {
        this.drinksId = drinksId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmount() {
        return amount;
    }

    public long getDrinksId() {
        return drinksId;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
