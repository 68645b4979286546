/*
 * Stores one cycle's calendar marks as day strings: the start and end of the period, an ovulation
 * day, the start and end of an ovulation window, and a numeric id.
 */
package com.quatatix.smart.core.databean.menstruation;

import java.io.Serializable;

public class MenstruationCalendarRecordBean implements Serializable {
    private long id;
    /**
     * Every date here is text that is neither parsed nor compared, so nothing ensures startDay
     * precedes endDay or that ovulationDay falls between ovulationStartDay and ovulationEndDay.
     */
    private String endDay;
    private String ovulationDay;
    private String ovulationEndDay;
    private String ovulationStartDay;
    private String startDay;

    public String getEndDay() {
        return endDay;
    }

    public long getId() {
        return id;
    }

    public String getOvulationDay() {
        return ovulationDay;
    }

    public String getOvulationEndDay() {
        return ovulationEndDay;
    }

    public String getOvulationStartDay() {
        return ovulationStartDay;
    }

    public String getStartDay() {
        return startDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOvulationDay(String ovulationDay) {
        this.ovulationDay = ovulationDay;
    }

    public void setOvulationEndDay(String ovulationEndDay) {
        this.ovulationEndDay = ovulationEndDay;
    }

    public void setOvulationStartDay(String ovulationStartDay) {
        this.ovulationStartDay = ovulationStartDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }
}
