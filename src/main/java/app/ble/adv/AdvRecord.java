/*
 * Plain holder pairing one item's type code, read as 0 to 255, with its data bytes.
 */
package app.ble.adv;

/**
 * One [length][type][data] item of an advertisement record; bytes is the data after the type byte.
 */
public class AdvRecord {

    public int type;

    public byte[] bytes;

    public AdvRecord(int type, byte[] bytes) {
        this.type = type;
        this.bytes = bytes;
    }
}
