/*
 * Carries the discovered GATT services from the client's connect to its callback; the list is kept
 * as given, not copied.
 */
package app.ble.model;

import android.bluetooth.BluetoothGattService;

import java.util.List;

/**
 * The GATT profile handed to a connect callback: the services found on the device.
 */
public class BleResponse {

    public List<BluetoothGattService> services;

    public BleResponse(List<BluetoothGattService> services) {
        this.services = services;
    }
}
