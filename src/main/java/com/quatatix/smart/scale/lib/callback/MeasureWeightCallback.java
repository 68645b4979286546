/*
 * Receives a weight reading with its device details, or a timeout.
 */
package com.quatatix.smart.scale.lib.callback;

public interface MeasureWeightCallback {
    void onMeasureWeight(String mac, float weight, String japanAddress, int measurementInfo);

    void onMeasureTimeout();
}
