/*
 * Receives scan results, and for timed searches an end or cancel signal.
 */
package bluetooth;

import com.quatatix.smart.thermometer.ble.ThermometerInfo;

public interface SearchListener {
    void onSearchResult(ThermometerInfo info);

    void onSearchCancel();

    void onSearchEnd();
}
