/*
 * Wraps Android's GATT API behind calls keyed by MAC address. Every operation finds or creates the
 * Device for the address and enqueues a Request. The Device runs one Request at a time, starts its
 * timeout and advances only when Device.finish receives that same Request, whether from a GATT
 * callback, a failed start or the timeout. GATT callbacks are reposted to the main-thread handler,
 * so queue state is touched only there. close fails everything at once and drops subscriptions.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.ble.model.BleResponse;
import app.ble.options.ConnectOptions;
import app.ble.response.ConnectCallback2;
import app.ble.response.NotifyCallback;
import app.ble.response.WriteCallback;
import app.ble.status.BluetoothStateListener;
import app.ble.status.DisconnectCallback;
import app.response.SearchResponse;
import app.search.ScanResult;
import app.search.SearchLauncher;
import app.search.SearchResults;
import app.search.listener.MeasureListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Bluetooth LE client: search (through SearchLauncher), connect, subscribe, write and disconnect.
 * Every client shares the same links, one GATT connection per device address, and the requests of
 * one device run one after another. Callbacks are delivered on the main thread.
 */
public class BleClient {

    /**
     * Result codes passed to every request callback.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAIL = -1;

    /**
     * Status values given to DisconnectCallback.
     */
    public static final int STATUS_CONNECTED = 16;
    public static final int STATUS_DISCONNECTED = 32;

    /**
     * The standard Client Characteristic Configuration descriptor. It is written to switch
     * notifications or indications on at the remote side.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Application context, set by each constructor call and shared by all instances. getAdapter
     * and connectGatt need it, so a BleClient must be built before any static use.
     */
    public static Context context;

    /**
     * Main-thread handler for timeouts and for reposted GATT callbacks.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Static, so every BleClient sees the same Device for an address. close does not remove the
     * entry, so callbacks registered on it survive a disconnect.
     */
    public static Map<String, Device> devices = new HashMap<>();

    public BleClient(Context context) {
        BleClient.context = context.getApplicationContext();
    }

    public static BluetoothAdapter getAdapter() {
        // Null when the system has no Bluetooth service.
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    // ===================================================================
    //  搜索
    // ===================================================================

    public void search(SearchResults request, MeasureListener listener) {
        SearchLauncher.launch(request, new SearchResponse() {
            @Override
            public void onResponse(int code, Bundle data) {
                // SearchLauncher reports 1 for start, 2 for timeout, 3 for stop and 4 for one
                // result; any other code is dropped.
                if (code == 1) {
                    listener.onScanStart();
                } else if (code == 2) {
                    listener.onScanTimeout();
                } else if (code == 3) {
                    listener.onScanStop();
                } else if (code == 4) {
                    // The result is read from the bundle key extra.search.result as a parcelable
                    // ScanResult.
                    listener.onScanResult((ScanResult) data.getParcelable("extra.search.result"));
                }
            }
        });
    }

    public void stopSearch() {
        SearchLauncher.cancel();
    }

    // ===================================================================
    //  蓝牙开关
    // ===================================================================

    public boolean isOpenBluetooth() {
        BluetoothAdapter adapter = getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void addBluetoothStateListener(BluetoothStateListener listener) {
        // Every call registers a fresh receiver on the application context. Only the final on and
        // off states reach the listener; the turning-on and turning-off states are skipped.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    listener.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                }
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    // ===================================================================
    //  连接
    // ===================================================================

    public void connect(String mac, ConnectCallback2 callback) {
        connect(mac, new ConnectOptions.BleConfigBuilder().build(), callback);
    }

    public void connect(String mac, ConnectOptions options, ConnectCallback2 callback) {
        Device device = getDevice(mac);
        // Options are stored on the Device before enqueueing, so the timeouts of all its later
        // requests use them.
        device.options = options;
        // The retry count goes to the request, which reconnects that many extra times before
        // failing.
        device.enqueue(new ConnectRequest(device, options.getConnectRetryCount(), callback));
    }

    /**
     * Closes the link and drops the device's waiting requests; a device that was connected reports
     * STATUS_DISCONNECTED to its DisconnectCallbacks.
     */
    public void disconnect(String mac) {
        // Looks up without creating, so disconnecting an unknown address does nothing.
        Device device = devices.get(mac);
        if (device != null) {
            // CODE_FAIL is what the running and waiting requests report.
            device.close(CODE_FAIL);
        }
    }

    public void registerDisconnectCallback(String mac, DisconnectCallback callback) {
        // Creates the Device if needed, so a callback can be registered before the first connect.
        getDevice(mac).disconnectCallbacks.add(callback);
    }

    /**
     * One of BluetoothProfile.STATE_DISCONNECTED (0), STATE_CONNECTING (1), STATE_CONNECTED (2,
     * once the services are found) and STATE_DISCONNECTING (3).
     */
    public int getConnectState(String mac) {
        Device device = devices.get(mac);
        // An unknown address reads as disconnected without creating a Device.
        return device != null ? device.state : BluetoothProfile.STATE_DISCONNECTED;
    }

    /**
     * Drops the requests still waiting for the device; type 0 means all of them.
     */
    public void setScanMode(String mac, int type) {
        Device device = devices.get(mac);
        // Other types change nothing, and the running request is kept either way.
        if (device != null && type == 0) {
            device.clearRequests();
        }
    }

    /**
     * Clears the phone's cache of the device's services (BluetoothGatt's hidden refresh()).
     */
    public void clearDeviceCache(String mac) {
        Device device = devices.get(mac);
        if (device != null && device.gatt != null) {
            try {
                // Looked up by reflection because refresh is not public API; any failure is only
                // printed.
                Method refresh = BluetoothGatt.class.getMethod("refresh");
                refresh.invoke(device.gatt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ===================================================================
    //  读写
    // ===================================================================

    public void subscribe(String mac, UUID service, UUID character, NotifyCallback callback) {
        Device device = getDevice(mac);
        // The request fails unless the link is connected and the characteristic is found there.
        device.enqueue(new DescriptorRequest(device, service, character, callback, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE));
    }

    public void indicate(String mac, UUID service, UUID character, NotifyCallback callback) {
        Device device = getDevice(mac);
        device.enqueue(new DescriptorRequest(device, service, character, callback, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE));
    }

    public void unsubscribe(String mac, UUID service, UUID character, WriteCallback callback) {
        Device device = getDevice(mac);
        // Writes the disable value and reports through WriteCallback.
        device.enqueue(new DescriptorRequest(device, service, character, callback));
    }

    public void write(String mac, UUID service, UUID character, byte[] value, WriteCallback callback) {
        Device device = getDevice(mac);
        // Writes wait behind any connect or subscribe queued before them.
        device.enqueue(new WriteRequest(device, service, character, value, callback));
    }

    /**
     * Find-or-create, used by every operation that queues work.
     */
    public static Device getDevice(String mac) {
        Device device = devices.get(mac);
        if (device == null) {
            device = new Device(mac);
            devices.put(mac, device);
        }
        return device;
    }

    /**
     * One remote device: its GATT link, its request queue and its listeners.
     */
    public static class Device extends BluetoothGattCallback {

        public String mac;
        /**
         * Set by connectGatt and nulled by close or retryOrFail. Callbacks from an older gatt are
         * ignored by comparing against it.
         */
        public BluetoothGatt gatt;
        /**
         * CONNECTING while a connect runs, and CONNECTED only after service discovery succeeds.
         */
        public int state = BluetoothProfile.STATE_DISCONNECTED;
        public ConnectOptions options = new ConnectOptions.BleConfigBuilder().build();
        /**
         * Waiting requests in FIFO order; current is the one running, and null when idle.
         */
        public LinkedList<Request> requests = new LinkedList<>();
        public Request current;
        /**
         * Keyed by the "service/characteristic" UUID string that DescriptorRequest stores under
         * and onCharacteristicChanged looks up.
         */
        public Map<String, NotifyCallback> notifyCallbacks = new HashMap<>();
        public List<DisconnectCallback> disconnectCallbacks = new ArrayList<>();

        public Device(String mac) {
            this.mac = mac;
        }

        public void enqueue(Request request) {
            requests.add(request);
            runNext();
        }

        public void runNext() {
            // Android's GATT handles one operation at a time, so only one request is in flight per
            // device. runNext does nothing while current is set.
            if (current == null && !requests.isEmpty()) {
                current = requests.poll();
                current.start();
            }
        }

        public void clearRequests() {
            requests.clear();
        }

        /**
         * Ends the running request with code and moves on to the next one.
         */
        public void finish(Request request, int code) {
            // Ignores a late callback or timeout for a request that already ended, such as a
            // timeout firing after its write finished.
            if (current != request) {
                return;
            }
            handler.removeCallbacks(request.timeout);
            // current is cleared before onResult, so a callback that enqueues more work starts it
            // at once from enqueue. The runNext below then finds current set and does nothing.
            current = null;
            request.onResult(code);
            runNext();
        }

        /**
         * Closes the GATT link; every request, running or waiting, fails with code.
         */
        public void close(int code) {
            // Read before the state is reset, so only a link that completed discovery reports
            // STATUS_DISCONNECTED.
            boolean wasConnected = state == BluetoothProfile.STATE_CONNECTED;
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
                gatt = null;
            }
            state = BluetoothProfile.STATE_DISCONNECTED;
            notifyCallbacks.clear();
            // The queue is copied and cleared before any callback runs, so a callback that
            // enqueues a new request starts it on an empty queue.
            List<Request> failed = new ArrayList<>(requests);
            requests.clear();
            if (current != null) {
                handler.removeCallbacks(current.timeout);
                // The running request is failed first, then the waiting ones in queue order.
                failed.add(0, current);
                current = null;
            }
            for (Request request : failed) {
                request.onResult(code);
            }
            if (wasConnected) {
                notifyStatus(STATUS_DISCONNECTED);
            }
        }

        public void notifyStatus(int status) {
            // Iterates a copy, so a callback may add or remove callbacks while being notified.
            for (DisconnectCallback callback : new ArrayList<>(disconnectCallbacks)) {
                callback.onDisconnect(mac, status);
            }
        }

        public BluetoothGattCharacteristic findCharacteristic(UUID service, UUID character) {
            // A link that is still connecting has no usable services, so requests fail until
            // discovery has succeeded.
            if (gatt == null || state != BluetoothProfile.STATE_CONNECTED) {
                return null;
            }
            BluetoothGattService gattService = gatt.getService(service);
            return gattService != null ? gattService.getCharacteristic(character) : null;
        }

        // GATT callbacks arrive on a binder thread: each one is handed to the main thread.

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // gatt here is the callback's parameter, so a callback from a closed or
                    // replaced connection does nothing.
                    if (gatt != Device.this.gatt) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                        // A connected link is not yet usable; the connect request ends only in
                        // onServicesDiscovered.
                        gatt.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // A drop while connecting goes to the retry path. A drop at any other time
                        // closes the device and fails every request.
                        if (current instanceof ConnectRequest) {
                            ((ConnectRequest) current).retryOrFail();
                        } else {
                            close(CODE_FAIL);
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Discovery results matter only while a connect is running.
                    if (gatt != Device.this.gatt || !(current instanceof ConnectRequest)) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        // Listeners hear of the link before the connect callback, which may
                        // register new ones for its later changes.
                        state = BluetoothProfile.STATE_CONNECTED;
                        notifyStatus(STATUS_CONNECTED);
                        finish(current, CODE_SUCCESS);
                    } else {
                        ((ConnectRequest) current).retryOrFail();
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The result is matched by request type only, not by which descriptor was
                    // written.
                    if (current instanceof DescriptorRequest) {
                        finish(current, status == BluetoothGatt.GATT_SUCCESS ? CODE_SUCCESS : CODE_FAIL);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (current instanceof WriteRequest) {
                        finish(current, status == BluetoothGatt.GATT_SUCCESS ? CODE_SUCCESS : CODE_FAIL);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // The UUIDs are read on the binder thread before posting; value is the array handed
            // in.
            UUID service = characteristic.getService().getUuid();
            UUID character = characteristic.getUuid();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A notification with no callback for its key is dropped.
                    NotifyCallback callback = notifyCallbacks.get(service + "/" + character);
                    if (callback != null) {
                        callback.onNotify(service, character, value);
                    }
                }
            });
        }

        /**
         * Before Android 13 the value comes only through this form.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Passes the characteristic's stored value to the three-argument form, so
            // notifications are dispatched in one place.
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }
    }

    /**
     * A request of one device; it runs alone and ends through Device.finish, or fails when its
     * time is up.
     */
    public abstract static class Request {

        public Device device;

        /**
         * Each request has its own Runnable, so removeCallbacks with it cancels only this
         * request's timeout.
         */
        public Runnable timeout = new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        };

        public Request(Device device) {
            this.device = device;
        }

        public void start() {
            // The timeout is posted before run, so a run that finishes at once removes it again in
            // finish.
            handler.postDelayed(timeout, getTimeout());
            run();
        }

        public int getTimeout() {
            // Read on each start, so it follows the device's latest options.
            return device.options.getOperateTimeout();
        }

        public void onTimeout() {
            // finish's guard ignores this for a request that has already ended.
            device.finish(this, CODE_FAIL);
        }

        public abstract void run();

        public abstract void onResult(int code);
    }

    public static class ConnectRequest extends Request {

        /**
         * Extra attempts left after the first; each retry decrements it and restarts with a new
         * timeout.
         */
        public int retries;
        public ConnectCallback2 callback;

        public ConnectRequest(Device device, int retries, ConnectCallback2 callback) {
            super(device);
            this.retries = retries;
            this.callback = callback;
        }

        @Override
        public int getTimeout() {
            // Connects use the connect timeout instead of the operate timeout.
            return device.options.getConnectTimeout();
        }

        @Override
        public void run() {
            // A device already connected answers at once.
            if (device.state == BluetoothProfile.STATE_CONNECTED) {
                device.finish(this, CODE_SUCCESS);
                return;
            }
            // getRemoteDevice throws IllegalArgumentException for a string that is not a valid
            // Bluetooth address.
            BluetoothDevice remote = getAdapter().getRemoteDevice(device.mac);
            device.state = BluetoothProfile.STATE_CONNECTING;
            // autoConnect false makes a direct attempt, and TRANSPORT_LE forces LE on dual-mode
            // devices. The Device itself receives the callbacks.
            device.gatt = remote.connectGatt(context, false, device, BluetoothDevice.TRANSPORT_LE);
        }

        @Override
        public void onTimeout() {
            retryOrFail();
        }

        public void retryOrFail() {
            // The failed gatt is closed and dropped first, so its late callbacks fail the gatt
            // comparison.
            if (device.gatt != null) {
                device.gatt.disconnect();
                device.gatt.close();
                device.gatt = null;
            }
            device.state = BluetoothProfile.STATE_DISCONNECTED;
            if (retries > 0) {
                retries--;
                // The old timeout is removed before start posts a new one. With 2 retries there
                // are three attempts, each with the full connect timeout.
                handler.removeCallbacks(timeout);
                start();
            } else {
                device.finish(this, CODE_FAIL);
            }
        }

        @Override
        public void onResult(int code) {
            // On success the discovered services are wrapped for the caller; a failure passes
            // null.
            callback.onConnectResult(code, code == CODE_SUCCESS ? new BleResponse(device.gatt.getServices()) : null);
        }
    }

    /**
     * Turns notifications or indications of a characteristic on (NotifyCallback) or off
     * (WriteCallback) by writing its client configuration descriptor.
     */
    public static class DescriptorRequest extends Request {

        public UUID service;
        public UUID character;
        public NotifyCallback notifyCallback;
        public WriteCallback writeCallback;
        public byte[] value;

        public DescriptorRequest(Device device, UUID service, UUID character, NotifyCallback callback, byte[] value) {
            super(device);
            this.service = service;
            this.character = character;
            this.notifyCallback = callback;
            this.value = value;
        }

        public DescriptorRequest(Device device, UUID service, UUID character, WriteCallback callback) {
            super(device);
            this.service = service;
            this.character = character;
            this.writeCallback = callback;
            this.value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        }

        @Override
        public void run() {
            BluetoothGattCharacteristic characteristic = device.findCharacteristic(service, character);
            // A NotifyCallback marks a subscribe, and its absence an unsubscribe.
            boolean enable = notifyCallback != null;
            // The local switch is set before the remote descriptor, and if it fails the request
            // ends at once.
            if (characteristic == null || !device.gatt.setCharacteristicNotification(characteristic, enable)) {
                device.finish(this, CODE_FAIL);
                return;
            }
            String key = service + "/" + character;
            // The callback is stored before the descriptor write, so notifications that arrive
            // right after it are delivered. onResult removes it again if the request fails.
            if (enable) {
                device.notifyCallbacks.put(key, notifyCallback);
            } else {
                device.notifyCallbacks.remove(key);
            }
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor == null) {
                // Without a configuration descriptor the local switch is all there is.
                device.finish(this, CODE_SUCCESS);
                return;
            }
            // value is ENABLE_NOTIFICATION_VALUE, ENABLE_INDICATION_VALUE or
            // DISABLE_NOTIFICATION_VALUE, as the constructor or caller picked.
            descriptor.setValue(value);
            // Once the write has started, the request waits for onDescriptorWrite or its timeout.
            if (!device.gatt.writeDescriptor(descriptor)) {
                device.finish(this, CODE_FAIL);
            }
        }

        @Override
        public void onResult(int code) {
            if (notifyCallback != null) {
                if (code != CODE_SUCCESS) {
                    device.notifyCallbacks.remove(service + "/" + character);
                }
                // Subscribers learn the outcome through onSubscribed, and unsubscribers through
                // onWriteResult.
                notifyCallback.onSubscribed(code);
            } else {
                writeCallback.onWriteResult(code);
            }
        }
    }

    public static class WriteRequest extends Request {

        public UUID service;
        public UUID character;
        public byte[] value;
        public WriteCallback callback;

        public WriteRequest(Device device, UUID service, UUID character, byte[] value, WriteCallback callback) {
            super(device);
            this.service = service;
            this.character = character;
            this.value = value;
            this.callback = callback;
        }

        @Override
        public void run() {
            BluetoothGattCharacteristic characteristic = device.findCharacteristic(service, character);
            if (characteristic == null) {
                device.finish(this, CODE_FAIL);
                return;
            }
            characteristic.setValue(value);
            // A write the stack refuses to start fails at once; otherwise onCharacteristicWrite or
            // the timeout finishes it.
            if (!device.gatt.writeCharacteristic(characteristic)) {
                device.finish(this, CODE_FAIL);
            }
        }

        @Override
        public void onResult(int code) {
            callback.onWriteResult(code);
        }
    }
}
