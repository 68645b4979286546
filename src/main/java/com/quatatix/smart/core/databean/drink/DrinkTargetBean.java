/*
 * Holds a single integer goal paired with an id; both are 0 until set, and nothing here checks
 * that the goal is positive.
 */
package com.quatatix.smart.core.databean.drink;

import java.io.Serializable;

public class DrinkTargetBean implements Serializable {

    private long id;
    private int drinkWaterGoal;

    public int getDrinkWaterGoal() {
        return drinkWaterGoal;
    }

    public long getId() {
        return id;
    }

    public void setDrinkWaterGoal(int drinkWaterGoal) {
        this.drinkWaterGoal = drinkWaterGoal;
    }

    public void setId(long id) {
        this.id = id;
    }
}
