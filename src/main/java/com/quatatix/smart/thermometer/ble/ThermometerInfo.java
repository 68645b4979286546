/*
 * Serializable value holder for one thermometer's data: temperature and humidity are stored as
 * strings, alongside mac, name, oriData and an int type, each reachable only through a plain
 * getter and setter that neither converts nor checks the value.
 */
package com.quatatix.smart.thermometer.ble;

import java.io.Serializable;

public class ThermometerInfo implements Serializable {
    private String temperature;
    private String humidity;
    private String mac;
    private String name;
    private String oriData;
    /**
     * Primitive, so it reads 0 until setType is called, while every String field reads null.
     */
    private int type;

    public String getHumidity() {
        return humidity;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getOriData() {
        return oriData;
    }

    public String getTemperature() {
        return temperature;
    }

    public int getType() {
        return type;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriData(String oriData) {
        this.oriData = oriData;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setType(int type) {
        this.type = type;
    }
}
