package com.quatatix.smart.rope.lib.callback;

import app.model2.DeviceState;

import java.util.List;

/**
 * Receives the stored history records as a list of DeviceState.
 */
public interface HistoryDataCallback {
    void onReceiveHistoryData(List<DeviceState> stateList);
}
