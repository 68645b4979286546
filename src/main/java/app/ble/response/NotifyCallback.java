/*
 * Two-step listener for one subscription; onNotify names the service and characteristic, so one
 * listener can serve several sources.
 */
package app.ble.response;

import java.util.UUID;

/**
 * onSubscribed gives the result of the subscription (0 on success); onNotify then receives every
 * value the characteristic sends.
 */
public interface NotifyCallback {
    void onSubscribed(int code);

    void onNotify(UUID service, UUID character, byte[] value);
}
