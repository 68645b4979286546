/*
 * Plain holder of device state, with public fields and getters and setters. parseResponse fills
 * temperature, humidity, the on/off and alarm flags, and the clock fields.
 */
package bluetooth.control;

/**
 * One instance per connection, updated by each notification. Fields that no response so far has
 * set keep their defaults.
 */
public class DeviceStatus {

    public boolean enabled; // 工作状态
    /**
     * Written by both the 5A0601 alarm frame and byte 9 of the time frame, so the most recent of
     * the two wins.
     */
    public boolean alarmOn; // 告警状态
    /**
     * Degrees: the signed 16-bit raw value divided by 10. For example, raw 250 gives 25.0.
     */
    public float temperature;    // 温度
    /**
     * Whole-number value from one unsigned byte.
     */
    public float humidity;       // 湿度

    /**
     * Holds the single byte at index 3 of the time frame, unlike the outgoing sync command, which
     * sends the year as four hex digits.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;


    public int battery;          // 电池电量
    public int mode;             // 模式

    public int getYear() {
        return year;
    }

    public int getHour() {
        return hour;
    }

    public float getHumidity() {
        return humidity;
    }

    public int getMonth() {
        return month;
    }

    public int getMinute() {
        return minute;
    }

    public int getBattery() {
        return battery;
    }

    public int getDay() {
        return day;
    }

    public int getSecond() {
        return second;
    }

    public float getTemperature() {
        return temperature;
    }

    public int getMode() {
        return mode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAlarmOn() {
        return alarmOn;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setAlarmOn(boolean alarmOn) {
        this.alarmOn = alarmOn;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
