/*
 * Holds one temperature and humidity reading from a device: the current values and their minimum
 * and maximum, comfort texts for the current, min and max values, and the device id, location,
 * measurement mode, time and raw data string. Fields are written and read through plain setters
 * and getters with no conversion, and this class is the element type of both lists in
 * TemperatureHistoryBean.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;

public class TemperatureHumidityBean implements Serializable {

    private String comfortDesc;
    private String comfortLevel;
    private String equipId;
    /**
     * Humidity and its bounds are ints while temperature and its bounds are floats, so a humidity
     * with a fraction must be rounded by the caller before it can be set.
     */
    private int humidity;
    private String location;
    private String maxComfortDesc;
    private int maxHumidity;
    /**
     * No check keeps minTemperature ≤ temperature ≤ maxTemperature, and an unset float reads as
     * 0.0, the same as a real reading of zero.
     */
    private float maxTemperature;
    private String measurementMode;
    private String minComfortDesc;
    private int minHumidity;
    private float minTemperature;
    /**
     * originalData and time are kept as unparsed strings, so any parsing is left to the caller.
     */
    private String originalData;
    private float temperature;
    private String time;

    public String getComfortDesc() {
        return comfortDesc;
    }

    public String getComfortLevel() {
        return comfortLevel;
    }

    public String getEquipId() {
        return equipId;
    }

    public int getHumidity() {
        return humidity;
    }

    public String getLocation() {
        return location;
    }

    public String getMaxComfortDesc() {
        return maxComfortDesc;
    }

    public int getMaxHumidity() {
        return maxHumidity;
    }

    public float getMaxTemperature() {
        return maxTemperature;
    }

    public String getMeasurementMode() {
        return measurementMode;
    }

    public String getMinComfortDesc() {
        return minComfortDesc;
    }

    public int getMinHumidity() {
        return minHumidity;
    }

    public float getMinTemperature() {
        return minTemperature;
    }

    public String getOriginalData() {
        return originalData;
    }

    public float getTemperature() {
        return temperature;
    }

    public String getTime() {
        return time;
    }

    public void setComfortDesc(String comfortDesc) {
        this.comfortDesc = comfortDesc;
    }

    public void setComfortLevel(String comfortLevel) {
        this.comfortLevel = comfortLevel;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMaxComfortDesc(String maxComfortDesc) {
        this.maxComfortDesc = maxComfortDesc;
    }

    public void setMaxHumidity(int maxHumidity) {
        this.maxHumidity = maxHumidity;
    }

    public void setMaxTemperature(float maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public void setMeasurementMode(String measurementMode) {
        this.measurementMode = measurementMode;
    }

    public void setMinComfortDesc(String minComfortDesc) {
        this.minComfortDesc = minComfortDesc;
    }

    public void setMinHumidity(int minHumidity) {
        this.minHumidity = minHumidity;
    }

    public void setMinTemperature(float minTemperature) {
        this.minTemperature = minTemperature;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
