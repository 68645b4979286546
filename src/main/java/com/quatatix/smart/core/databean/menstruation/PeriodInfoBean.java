/*
 * Keeps an id with persistDays and cycle, both ints that default to 0 and are accepted by their
 * setters without any range check.
 */
package com.quatatix.smart.core.databean.menstruation;

import java.io.Serializable;

public class PeriodInfoBean implements Serializable {
    private long id;
    private int persistDays;
    private int cycle;

    public int getCycle() {
        return cycle;
    }

    public long getId() {
        return id;
    }

    public int getPersistDays() {
        return persistDays;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPersistDays(int persistDays) {
        this.persistDays = persistDays;
    }
}
