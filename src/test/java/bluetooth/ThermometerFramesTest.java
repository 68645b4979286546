/*
 * Feeds raw notification frames to BleThermometerManager.parseNotification and records what
 * reaches a DataListener. It also runs ThermometerApi's timed search against two ThermometerDevice
 * instances. Every listener call is written as one string into events, so a test compares both
 * values and order. JUnit creates a new instance of the class for each test method, so events
 * starts empty in every test.
 */
package bluetooth;

import static org.junit.Assert.assertEquals;

import com.quatatix.smart.core.databean.TemperatureHumidityBean;
import com.quatatix.smart.thermometer.ble.ThermometerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.devices.ThermometerDevice;

/**
 * The thermometer's frame rules that the detail screen rests on: the CRC of the frames it sends,
 * a history record, the end-of-history frame, a below-zero reading, and the readings that the
 * timed search takes from XL08 and XL0603 advertisements.
 */
@RunWith(RobolectricTestRunner.class)
public class ThermometerFramesTest {

    final List<String> events = new ArrayList<>();

    /**
     * onConnected is not recorded, since these tests only look at readings, history records and
     * the end of history.
     */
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
        // The expected record shows 24 coming out as the year 2024, and 0x00F5, which is 245 in
        // tenths, coming out as 24.5. The second frame closes the history and produces the end
        // event.
        BleThermometerManager.parseNotification(new byte[]{1, 9, 8, 24, 3, 5, 7, 0, (byte) 0xF5, 0, 55, 0, 0}, listener);
        BleThermometerManager.parseNotification(new byte[]{1, 9, 1, 1, 0, 0}, listener);
        assertEquals(2, events.size());
        assertEquals("record 2024-03-05 07:00:00 24.5 55", events.get(0));
        assertEquals("end", events.get(1));
    }

    @Test
    public void aReadingBelowZero() {
        // 0xFF 0xCE read as a signed 16-bit value is -50, which in tenths is the expected -5.0;
        // the humidity 40 is passed through as it is.
        BleThermometerManager.parseNotification(new byte[]{1, 4, 4, (byte) 0xFF, (byte) 0xCE, 0, 40, 0, 0}, listener);
        assertEquals("reading -5.0 40", events.get(0));
    }

    @Test
    public void theTimedSearchReadsXl08AndXl0603Advertisements() {
        ThermometerDevice xl08 = new ThermometerDevice("08:00:00:00:00:01", "XL08-A");
        ThermometerDevice xl0603 = new ThermometerDevice("06:03:00:00:00:01", "XL0603-B");
        // Both devices are in range before init and before the search starts.
        xl08.present();
        xl0603.present();
        ThermometerApi.init(RuntimeEnvironment.getApplication());
        final List<ThermometerInfo> found = new ArrayList<>();
        // The search may run for up to 10000 ms. Only the results matter here, so the cancel and
        // end callbacks are left empty.
        ThermometerApi.startTimedSearch(10000, new SearchListener() {
            @Override
            public void onSearchResult(ThermometerInfo info) {
                found.add(info);
            }

            @Override
            public void onSearchCancel() {
            }

            @Override
            public void onSearchEnd() {
            }
        });
        // The first 200 ms of looper time let the scan start before the devices set their
        // readings, and the next 10 ms deliver the advertisements.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        xl08.set(-3.5f, 61);
        xl0603.set(24.1f, 60);
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        // Results are expected in the order the devices were set, XL08 first, and the XL08 reading
        // below zero must keep its sign.
        assertEquals("08:00:00:00:00:01 -3.5 61", found.get(0).getMac() + " " + found.get(0).getTemperature() + " " + found.get(0).getHumidity());
        assertEquals("06:03:00:00:00:01 24.1 60", found.get(1).getMac() + " " + found.get(1).getTemperature() + " " + found.get(1).getHumidity());
        // Stopping the scan keeps it from running on after the test.
        ThermometerApi.stopScan();
    }
}
