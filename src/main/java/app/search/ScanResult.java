/*
 * Parcelable record of a single sighting: a BluetoothDevice, an RSSI and an optional advertisement
 * byte array. Name and address are read through to the device. writeToParcel and the Parcel
 * constructor must keep the same field order (device, rssi, scanRecord), or unparceling yields
 * wrong values.
 */
package app.search;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One device seen by a search: the device, its signal strength and its raw advertisement record
 * (null for a classic search).
 */
public class ScanResult implements Parcelable {

    public BluetoothDevice device;

    public int rssi;

    public byte[] scanRecord;

    public ScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public String getName() {
        // Reads straight from the device, so a null device throws here. BluetoothDevice.getName
        // itself may return null.
        return device.getName();
    }

    public String getAddress() {
        return device.getAddress();
    }

    /*
        parcelable
     */
    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        public ScanResult createFromParcel(Parcel source) {
            return new ScanResult(source);
        }

        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };

    public ScanResult(Parcel source) {
        device = source.readParcelable(BluetoothDevice.class.getClassLoader());
        rssi = source.readInt();
        // createByteArray returns null when null was written, so a classic-search result keeps a
        // null scanRecord across a parcel.
        scanRecord = source.createByteArray();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeInt(rssi);
        dest.writeByteArray(scanRecord);
    }
}
