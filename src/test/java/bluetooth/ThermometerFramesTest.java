package bluetooth;

import static org.junit.Assert.assertEquals;

import com.quatatix.smart.core.databean.TemperatureHumidityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The thermometer's frame rules that the detail screen rests on: the CRC of the frames it sends,
 * a history record, the end-of-history frame, and a below-zero reading.
 */
@RunWith(RobolectricTestRunner.class)
public class ThermometerFramesTest {

    final List<String> events = new ArrayList<>();

    final DataListener listener = new DataListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onReading(String temperature, String humidity, String originData) {
            events.add("reading " + temperature + " " + humidity);
        }

        @Override
        public void onHistoryRecord(TemperatureHumidityBean bean) {
            events.add("record " + bean.getTime() + " " + bean.getTemperature() + " " + bean.getHumidity());
        }

        @Override
        public void onHistoryEnd() {
            events.add("end");
        }
    };

    @Test
    public void crcIsModbus() {
        // CRC-16/MODBUS of "123456789" is 0x4B37; it is given low byte first, as the frames carry it.
        assertEquals("374B", Crc16Util.crcOfHex("313233343536373839").toUpperCase());
    }

    @Test
    public void aHistoryRecordThenTheEndFrame() {
        BleThermometerManager.parseNotification(new byte[]{1, 9, 8, 24, 3, 5, 7, 0, (byte) 0xF5, 0, 55, 0, 0}, listener);
        BleThermometerManager.parseNotification(new byte[]{1, 9, 1, 1, 0, 0}, listener);
        assertEquals(2, events.size());
        assertEquals("record 2024-03-05 07:00:00 24.5 55", events.get(0));
        assertEquals("end", events.get(1));
    }

    @Test
    public void aReadingBelowZero() {
        BleThermometerManager.parseNotification(new byte[]{1, 4, 4, (byte) 0xFF, (byte) 0xCE, 0, 40, 0, 0}, listener);
        assertEquals("reading -5.0 40", events.get(0));
    }
}
