/*
 * Checks two layers of the BLE path. AdvParser is fed an advertising record built with BleDevice
 * helpers, and it must split that record into typed items. The other tests put a RulerDevice in
 * range, start a scan through BleScaleManager with a Readings listener, and idle the main looper
 * so that scan results, connection events and notifications get delivered. Each listener call
 * becomes one string in Readings.events, so the assertions check both the values and the order in
 * which they arrived.
 */
package app.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ble.adv.AdvParser;
import app.ruler.BleScaleManager;
import app.ruler.ScaleListener;
import stubs.devices.BleDevice;
import stubs.devices.RulerDevice;

/**
 * The advertisement parser, and BleClient between the project's BleScaleManager and the ruler
 * stand-in: a scan result and notification bytes reach the project's listener, a write reaches the
 * device.
 */
@RunWith(RobolectricTestRunner.class)
public class BleClientTest {

    /**
     * Turns each ScaleListener call into one line of text; the position of a line in events is the
     * order of the calls.
     */
    static class Readings implements ScaleListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onDeviceConnected(String mac) {
            events.add("connected " + mac);
        }

        @Override
        public void onWeightReceived(String mac, float kg, float height, boolean isStable) {
            events.add("reading " + mac + " " + kg + " " + height + " " + isStable);
        }

        @Override
        public void onConnectFail() {
            events.add("fail");
        }

        @Override
        public void onDisconnected() {
            events.add("disconnected");
        }
    }

    /**
     * Moves Robolectric's main looper clock forward by the given time and runs what was posted for
     * it. The tests call it after each device action so the resulting callbacks can run.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void parserSplitsTheRecordIntoItems() {
        // The record holds three items: the flags item, an item of type 0xFF carrying three bytes,
        // and a name item. The assertions expect them back in that order, with the flags item
        // holding the single byte 0x06.
        byte[] record = BleDevice.record(BleDevice.flags(),
                BleDevice.item(0xFF, new byte[]{0x04, (byte) 0xD2, 0x00}),
                BleDevice.nameItem("XLA"));
        AdvParser parser = new AdvParser(record);
        // Besides the list of items, the parser keeps the whole record as given in data.
        assertArrayEquals(record, parser.data);
        assertEquals(3, parser.records.size());
        assertEquals(0x01, parser.records.get(0).type);
        assertArrayEquals(new byte[]{0x06}, parser.records.get(0).bytes);
        assertEquals(0xFF, parser.records.get(1).type);
        assertArrayEquals(new byte[]{0x04, (byte) 0xD2, 0x00}, parser.records.get(1).bytes);
        assertEquals("XLA", new String(parser.records.get(2).bytes));
    }

    @Test
    public void advertisedReadingReachesTheListener() {
        RulerDevice ruler = new RulerDevice("A1:B2:C3:D4:E5:F6", "XLA");
        ruler.present();
        BleScaleManager manager = new BleScaleManager(RuntimeEnvironment.getApplication());
        Readings readings = new Readings();
        manager.setListener(readings);
        // With scan(false), the reading is taken from the advertisement. The expected events show
        // that it arrives before the connected event, with the MAC address written without colons.
        manager.scan(false);
        // The 200 ms give the scan time to run before the device measures.
        idle(200);

        ruler.measure(123.4f, true);
        idle(10);

        assertEquals("reading A1B2C3D4E5F6 123.4 0.0 true", readings.events.get(0));
        assertEquals("connected A1B2C3D4E5F6", readings.events.get(1));
        // Stopping the search keeps the scan from running past the test.
        manager.stopSearch();
    }

    @Test
    public void connectedRulerNotifiesAndTakesWrites() {
        RulerDevice ruler = new RulerDevice("0B:00:00:00:00:01", "XL0B-01");
        ruler.present();
        BleScaleManager manager = new BleScaleManager(RuntimeEnvironment.getApplication());
        Readings readings = new Readings();
        manager.setListener(readings);
        // With scan(true), the manager connects once the device advertises, and in this path the
        // MAC address keeps its colons in every event.
        manager.scan(true);
        idle(200);

        ruler.advertise();
        idle(100);

        // After the advertisement, the manager has connected, subscribed and written the start
        // command. The command's last byte, AC, is the low byte of 0xA5 + 0x05 + 0x02 + 0x00.
        assertTrue(manager.isAddressConnected("0B:00:00:00:00:01"));
        assertEquals("connected 0B:00:00:00:00:01", readings.events.get(0));
        // The subscription is followed by the start command, with its sum byte.
        assertEquals("A5050200AC", ruler.writes.get(0).hex());
        assertTrue(ruler.measuring);

        // The setting written to the device sets its height limit to 180, and that value comes
        // back as the height of every later reading.
        manager.sendSetting("0B:00:00:00:00:01", 180);
        idle(100);
        assertEquals(180, ruler.limitHeight);

        ruler.measure(95.5f, true);
        idle(10);
        assertEquals("reading 0B:00:00:00:00:01 95.5 180.0 true", readings.events.get(1));

        // An unstable reading is still passed on, with isStable false.
        ruler.measure(96.0f, false);
        idle(10);
        assertEquals("reading 0B:00:00:00:00:01 96.0 180.0 false", readings.events.get(2));

        // Losing the link reports onDisconnected and clears the address from isAddressConnected.
        ruler.dropLink();
        idle(10);
        assertEquals("disconnected", readings.events.get(3));
        assertFalse(manager.isAddressConnected("0B:00:00:00:00:01"));
        manager.stopSearch();
    }
}
