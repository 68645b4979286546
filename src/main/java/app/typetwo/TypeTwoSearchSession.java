/*
 * Runs a Bluetooth LE scan as a single shared instance. setListener starts the scan with one
 * shared callback, each result is converted to the app's ScanResult and passed to notifyFound, and
 * stop or release stops that same callback before the base class ends the search. The scanner is
 * looked up again each time, because getBluetoothLeScanner gives null while Bluetooth is off.
 */
package app.typetwo;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;

import app.ble.BleClient;
import app.listener.SearchListener;
import app.search.ScanResult;
import app.search.SearchSession;

/**
 * Search type two: a Bluetooth LE scan, handing on each advertisement with its raw record.
 */
public class TypeTwoSearchSession extends SearchSession {

    public static TypeTwoSearchSession instance;

    public static TypeTwoSearchSession getInstance() {
        if (instance == null) {
            instance = new TypeTwoSearchSession();
        }
        return instance;
    }

    /**
     * One callback object serves the whole life of the session, because stopScan must pass the
     * very instance that started the scan.
     */
    public ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
            ScanRecord record = result.getScanRecord();
            // A result may carry no scan record; the raw bytes are then passed on as null.
            notifyFound(new ScanResult(result.getDevice(), result.getRssi(), record != null ? record.getBytes() : null));
        }
    };

    @Override
    public void setListener(SearchListener listener) {
        super.setListener(listener);
        adapter = BleClient.getAdapter();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        // With no scanner, for example while Bluetooth is off, no scan starts and the callback
        // never fires.
        if (scanner != null) {
            scanner.startScan(scanCallback);
        }
    }

    @Override
    public void stop() {
        stopScan();
        super.stop();
    }

    @Override
    public void release() {
        stopScan();
        super.release();
    }

    public void stopScan() {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }
}
