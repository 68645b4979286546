/*
 * Serializable holder of one beverage, with a long id, a name, an icon address and the water
 * share.
 */
package com.quatatix.smart.core.databean.drink;

import java.io.Serializable;

/**
 * One beverage of the drinks list; waterContent is the water share in percent.
 */
public class BeverageBean implements Serializable {
    private long id;
    private String name;
    private String icon;
    /**
     * Being a percent, the water in an amount is amount * waterContent / 100, e.g. 250 ml at 90
     * gives 225 ml; multiply before dividing, because in int arithmetic 90 / 100 is 0.
     */
    private int waterContent;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWaterContent(int waterContent) {
        this.waterContent = waterContent;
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

    public int getWaterContent() {
        return waterContent;
    }
}
