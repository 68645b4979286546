/*
 * Runs a classic Bluetooth discovery as a single shared instance. setListener registers a receiver
 * for found-device broadcasts once and starts discovery, and each broadcast becomes a ScanResult
 * passed to notifyFound. stop and release both cancel discovery and unregister the receiver before
 * the base class ends the search. The registered flag keeps registering and unregistering paired,
 * because the platform throws when asked to unregister a receiver that is not registered.
 */
package app.typeone;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.ble.BleClient;
import app.listener.SearchListener;
import app.search.ScanResult;
import app.search.SearchSession;

/**
 * Search type one: a classic Bluetooth discovery; devices found carry no advertisement record.
 */
public class TypeOneSearchSession extends SearchSession {

    public static TypeOneSearchSession instance;

    public static TypeOneSearchSession getInstance() {
        if (instance == null) {
            instance = new TypeOneSearchSession();
        }
        return instance;
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // When the broadcast carries no RSSI, the result gets Short.MIN_VALUE instead.
            int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
            notifyFound(new ScanResult(device, rssi, null));
        }
    };

    public boolean registered;

    @Override
    public void setListener(SearchListener listener) {
        super.setListener(listener);
        // The adapter is fetched here and nowhere else, so stop and release need setListener to
        // have run first.
        adapter = BleClient.getAdapter();
        if (!registered) {
            BleClient.context.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            registered = true;
        }
        // Discovery is started on every call, including calls where the receiver was already
        // registered.
        adapter.startDiscovery();
    }

    @Override
    public void stop() {
        // Discovery is cancelled and the receiver removed before super.stop, so no further found
        // broadcasts reach notifyFound once the base class has ended the search.
        stopDiscovery();
        super.stop();
    }

    @Override
    public void release() {
        stopDiscovery();
        super.release();
    }

    public void stopDiscovery() {
        adapter.cancelDiscovery();
        if (registered) {
            BleClient.context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
