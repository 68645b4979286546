/*
 * Groups a goal, an amount, a remaining amount and an id with a list of DrinkContentRecordBean
 * entries; no field is computed from another, so restAmount is whatever a caller sets, not goal
 * minus amount.
 */
package com.quatatix.smart.core.databean.drink;

import java.io.Serializable;
import java.util.List;

public class DrinkDetailBean implements Serializable {
    private int drinkWaterGoal;
    private long id;
    private int amount;
    private int restAmount;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * edits made through either side show up in this bean; it stays null until set.
     */
    private List<DrinkContentRecordBean> listSnapshot;

    public void setDrinkWaterGoal(int drinkWaterGoal) {
        this.drinkWaterGoal = drinkWaterGoal;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setListSnapshot(List<DrinkContentRecordBean> listSnapshot) {
        this.listSnapshot = listSnapshot;
    }

    public void setRestAmount(int restAmount) {
        this.restAmount = restAmount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public List<DrinkContentRecordBean> getListSnapshot() {
        return listSnapshot;
    }

    public long getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }

    public int getDrinkWaterGoal() {
        return drinkWaterGoal;
    }

    public int getRestAmount() {
        return restAmount;
    }


}
