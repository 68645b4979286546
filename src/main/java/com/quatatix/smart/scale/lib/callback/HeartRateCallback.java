/*
 * Receives live weight and heart-rate readings, then one call with both final values, each tagged
 * with device mac strings.
 */
package com.quatatix.smart.scale.lib.callback;

public interface HeartRateCallback {
    void onMeasureWeight(String mac, String newMac, float weight);  //实时体重

    void onMeasuringHeartRate(String mac, int heartRate);   //实时心率

    void onMeasureCompleted(String mac, String newMac, float weight, int heartRate);    //测量完成
}
