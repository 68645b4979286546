/*
 * Declares the four callbacks a search reports through; results arrive only between the start call
 * and the one ending call.
 */
package app.search.listener;

import app.search.ScanResult;

/**
 * Callbacks of BleClient.search: onScanStart when it begins, onScanResult for every advertisement
 * seen, then onScanTimeout when all its steps have run out or onScanStop when it was stopped.
 */
public interface MeasureListener {
    void onScanStart();

    void onScanTimeout();

    void onScanStop();

    void onScanResult(ScanResult result);
}
