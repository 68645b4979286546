/*
 * Static slots that SportPacketParser reads through the getters. Each slot stays null until set.
 * The switch and reset slots have no setter here and are filled by assigning their public fields.
 */
package app.bluetooth;

import app.listener.SportDataCallback;
import app.listener.ToggleCallback;
import app.listener.ValueCallback;

/**
 * Listeners for what the NYC device reports. SportPacketParser hands each parsed frame to the one
 * registered here: sport figures (5A1403), the weight (5A0704, with the raw frame), and the
 * switch (5A0506) and reset (5A0602) answers. Each slot holds one listener; setting it again
 * replaces the earlier one.
 */
public class SportDataManager {

    public static SportDataCallback dataListener;
    public static ValueCallback weightListener;
    public static ToggleCallback switchListener;
    public static ToggleCallback resetListener;

    public static void setSportDataListener(SportDataCallback listener) {
        dataListener = listener;
    }

    /**
     * Despite its name this replaces rather than adds, so a second screen's listener displaces the
     * first.
     */
    public static void addWeightListener(ValueCallback listener) {
        weightListener = listener;
    }

    public static SportDataCallback getDataListener() {
        return dataListener;
    }

    public static ValueCallback getWeightListener() {
        return weightListener;
    }

    public static ToggleCallback getSwitchListener() {
        return switchListener;
    }

    public static ToggleCallback getResetListener() {
        return resetListener;
    }
}
