/*
 * Single-method interface, so a caller can pass an anonymous class or a lambda.
 */
package app.ble.response;

import app.ble.model.BleResponse;

/**
 * Result of BleClient.connect: code 0 once the link is up and its services are found, otherwise a
 * negative code and a null profile.
 */
public interface ConnectCallback2 {
    void onConnectResult(int code, BleResponse response);
}
