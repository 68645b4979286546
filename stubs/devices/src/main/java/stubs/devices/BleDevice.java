// Stand-in for a Bluetooth LE device under Robolectric (not a real device): see the class comment below.
package stubs.devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Base of the device stand-ins: a Bluetooth LE device that the app, run under Robolectric, finds
 * and talks to through Robolectric's Bluetooth shadows.
 * <ul>
 * <li>{@link #present()} switches Bluetooth on (with LE), makes the device known to the adapter by
 * its address and name, and has it answer GATT connections.</li>
 * <li>{@link #advertise()} hands its advertisement (the raw record a subclass builds from its
 * values) to every LE scan that is running, as ShadowBluetoothLeScanner's scan callbacks.</li>
 * <li>A GATT connection finds the subclass's services; subscriptions, writes and notifications pass
 * through the app's own BluetoothGattCallback, which the device sits in front of: every write is
 * recorded in {@link #writes} and handed to {@link #onWrite}, and {@link #notify} sends bytes on a
 * subscribed characteristic.</li>
 * </ul>
 * Everything runs on the main looper; the device's answers are posted to it, as a device answers
 * some time after it was asked.
 */
public abstract class BleDevice {

    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * One write the app made to the device.
     */
    public static class Write {
        public final UUID service;
        public final UUID character;
        public final byte[] value;

        public Write(UUID service, UUID character, byte[] value) {
            this.service = service;
            this.character = character;
            this.value = value;
        }

        public String hex() {
            return BleDevice.hex(value);
        }

        @Override
        public String toString() {
            return character + ":" + hex();
        }
    }

    public final String mac;
    public final String name;
    public int rssi = -60;

    public final List<Write> writes = Collections.synchronizedList(new ArrayList<>());
    /**
     * Characteristics the app has switched notifications or indications on for.
     */
    public final Set<UUID> subscribed = new HashSet<>();

    public BluetoothDevice device;
    public BluetoothGatt gatt;
    public BluetoothGattCallback appCallback;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable advertising;

    protected BleDevice(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    /**
     * The raw advertisement record, built from the device's present values.
     */
    protected abstract byte[] advertisement();

    /**
     * The GATT services; none for a device that only advertises (it never answers a connection).
     */
    protected List<BluetoothGattService> services() {
        return new ArrayList<>();
    }

    /**
     * A write of the app, already recorded; a subclass answers it here.
     */
    protected void onWrite(UUID service, UUID character, byte[] value) {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static BluetoothAdapter adapter() {
        return context().getSystemService(BluetoothManager.class).getAdapter();
    }

    public BleDevice present() {
        BluetoothAdapter adapter = adapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onGattConnection);
        return this;
    }

    /**
     * Sends the advertisement once to the scans running now.
     */
    public void advertise() {
        byte[] record = advertisement();
        // Each scan callback the shadow scanner holds gets the result directly, whatever
        // ScanFilter list the scan was started with. Android's scanner hands a scan only the
        // results its filters match, so a scan here can see devices that a filtered scan on a
        // phone would not.
        for (ScanCallback callback : shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                    new ScanResult(device, ScanRecord.parseFromBytes(record), rssi, SystemClock.elapsedRealtimeNanos()));
        }
    }

    /**
     * Keeps advertising every intervalMillis until stopAdvertising, as a device that is switched on.
     */
    public void advertiseEvery(long intervalMillis) {
        stopAdvertising();
        advertising = new Runnable() {
            @Override
            public void run() {
                advertise();
                handler.postDelayed(this, intervalMillis);
            }
        };
        handler.post(advertising);
    }

    public void stopAdvertising() {
        if (advertising != null) {
            handler.removeCallbacks(advertising);
            advertising = null;
        }
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    /**
     * Sends value on a characteristic, if the app has subscribed to it.
     */
    public boolean notify(UUID service, UUID character, byte[] value) {
        if (!isConnected() || !subscribed.contains(character)) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = gatt.getService(service).getCharacteristic(character);
        characteristic.setValue(value);
        // The app's callback runs at once on the calling thread, the main looper when called from
        // posted work. Android delivers a notification later, on a Bluetooth binder thread, to a
        // gatt opened without a handler.
        appCallback.onCharacteristicChanged(gatt, characteristic, value);
        return true;
    }

    /**
     * The device goes out of range: the link drops.
     */
    public void dropLink() {
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(mac);
        }
    }

    public void onGattConnection(BluetoothGatt newGatt) {
        List<BluetoothGattService> list = services();
        // With no services the shadow is never told of a connection, so the app's callback gets no
        // connection state change at all. Android would in the end report the failed connection to
        // that callback.
        if (list.isEmpty()) {
            return;
        }
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        for (BluetoothGattService service : list) {
            shadowGatt.addDiscoverableService(service);
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                shadowGatt.allowCharacteristicNotification(characteristic);
            }
        }
        gatt = newGatt;
        subscribed.clear();
        appCallback = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new DeviceSide());
        shadowGatt.notifyConnection(mac);
    }

    /**
     * Sits between the GATT shadow and the app's callback.
     */
    public class DeviceSide extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            appCallback.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            appCallback.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID character = descriptor.getCharacteristic().getUuid();
            if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                subscribed.remove(character);
            } else {
                subscribed.add(character);
            }
            appCallback.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            UUID service = characteristic.getService().getUuid();
            UUID character = characteristic.getUuid();
            byte[] value = characteristic.getValue().clone();
            writes.add(new Write(service, character, value));
            appCallback.onCharacteristicWrite(gatt, characteristic, status);
            handler.post(() -> onWrite(service, character, value));
        }
    }

    // Building blocks for the subclasses.

    public static BluetoothGattService service(String uuid, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            service.addCharacteristic(characteristic);
        }
        return service;
    }

    public static BluetoothGattCharacteristic notifying(String uuid) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(uuid),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE,
                BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    public static BluetoothGattCharacteristic writable(String uuid) {
        return new BluetoothGattCharacteristic(UUID.fromString(uuid),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
    }

    /**
     * One [length][type][data] item of an advertisement.
     */
    public static byte[] item(int type, byte[] data) {
        byte[] item = new byte[data.length + 2];
        item[0] = (byte) (data.length + 1);
        item[1] = (byte) type;
        System.arraycopy(data, 0, item, 2, data.length);
        return item;
    }

    public static final int TYPE_FLAGS = 0x01;
    public static final int TYPE_COMPLETE_NAME = 0x09;
    public static final int TYPE_MANUFACTURER_DATA = 0xFF;

    public static byte[] flags() {
        return item(TYPE_FLAGS, new byte[]{0x06});
    }

    public static byte[] nameItem(String name) {
        return item(TYPE_COMPLETE_NAME, name.getBytes());
    }

    /**
     * The items one after another, filled up with zeros to the 31 bytes of an advertisement.
     */
    public static byte[] record(byte[]... items) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] item : items) {
            out.write(item, 0, item.length);
        }
        byte[] bytes = out.toByteArray();
        // A record longer than 31 bytes is returned whole, and advertise still parses and delivers
        // it. A legacy Bluetooth LE advertisement carries at most 31 bytes of data.
        return bytes.length < 31 ? Arrays.copyOf(bytes, 31) : bytes;
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static byte[] bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
