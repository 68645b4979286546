/*
 * Walks a BLE scan record as a chain of [length][type][data] items and collects each one as an
 * AdvRecord; a null record leaves records empty and data null.
 */
package app.ble.adv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits a raw scan record into its items. data is the record as received; records holds the items
 * in order and stops at the first zero length (the padding after the last item).
 */
public class AdvParser {

    public byte[] data;

    public List<AdvRecord> records = new ArrayList<>();

    public AdvParser(byte[] scanRecord) {
        // data refers to the caller's array itself, not a copy.
        data = scanRecord;
        if (scanRecord == null) {
            return;
        }
        int i = 0;
        while (i < scanRecord.length) {
            // length counts the type byte plus the data, so one item spans length + 1 bytes;
            // masking with 0xFF reads it as 0 to 255.
            int length = scanRecord[i] & 0xFF;
            // A zero length ends the record; an item running past the end is cut off and dropped.
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            // Data runs from i + 2 to i + length inclusive. For example, bytes 02 01 06 give type
            // 0x01 and data {06}, and i then moves on by 3. A length of 1 gives empty data.
            records.add(new AdvRecord(type, Arrays.copyOfRange(scanRecord, i + 2, i + 1 + length)));
            i += length + 1;
        }
    }
}
