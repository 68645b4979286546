/*
 * Groups temperature and humidity history as two separate lists that share the
 * TemperatureHumidityBean element type, so each element carries both kinds of fields whichever
 * list holds it; either list is null until set.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;
import java.util.List;

public class TemperatureHistoryBean implements Serializable {

    private List<TemperatureHumidityBean> humidityVOS;
    private List<TemperatureHumidityBean> temVOS;

    public List<TemperatureHumidityBean> getHumidityVOS() {
        return humidityVOS;
    }

    public List<TemperatureHumidityBean> getTemVOS() {
        return temVOS;
    }

    public void setHumidityVOS(List<TemperatureHumidityBean> humidityVOS) {
        this.humidityVOS = humidityVOS;
    }

    public void setTemVOS(List<TemperatureHumidityBean> temVOS) {
        this.temVOS = temVOS;
    }

}
