/*
 * Static pass-through to ScaleProtocol: each method forwards its arguments unchanged and returns
 * what ScaleProtocol returns, and the class keeps no state of its own, so any rules on call order
 * come from ScaleProtocol.
 */
package com.quatatix.smart.scale.lib;

import android.content.Context;

import com.quatatix.smart.scale.lib.callback.HeartRateCallback;
import com.quatatix.smart.scale.lib.callback.MeasureWeightCallback;

import app.scale2.ScaleProtocol;

public class ScaleBleManager {

    public static void init(Context context) {
        ScaleProtocol.init(context);
    }

    /**
     * The callback and step go to ScaleProtocol.measureWeight as given.
     */
    public static void search(MeasureWeightCallback measureWeightCallback, int step) {
        ScaleProtocol.measureWeight(measureWeightCallback, step);
    }

    /**
     * Ends a search by calling ScaleProtocol.stopSearch().
     */
    public static void cancelSearch() {
        ScaleProtocol.stopSearch();
    }

    /**
     * Returns ScaleProtocol.isOpenBluetooth().
     */
    public static boolean isOpenBluetooth() {
        return ScaleProtocol.isOpenBluetooth();
    }

    public static void setHeartRateCallback(HeartRateCallback heartRateCallback) {
        ScaleProtocol.setHeartRateCallback(heartRateCallback);
    }
}
