/*
 * Checks that reminder switches write and delete a daily event in the system calendar, using the
 * nested Calendar provider registered under CalendarContract.AUTHORITY with calendar read and
 * write permissions granted. The provider keeps inserted events in a static list the tests read
 * directly and deletes events whose title equals the first selection argument; the @After method
 * clears that list and the shared-preference instances so no reminder state reaches the next test.
 * The second test reaches the sport reminder through NycTest's flow to the NYC main screen and
 * checks that moving the time rewrites the event and that turning it off keeps the chosen time.
 */
package com.quatatix.smart.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.core.ui.SmartRemindActivity;
import com.quatatix.smart.core.ui.SmartSportRemindActivity;
import com.quatatix.smart.niuyaocheng.NycTest;
import com.quatatix.smart.niuyaocheng.activity.NycMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dialog2.HourMinuteDialog;
import stubs.devices.NycDevice;

/**
 * Reminders: the scale's weigh-in reminder and the NYC device's sport reminder write and delete a
 * daily event in the system calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRemindTest {

    /** The device's calendar, as the calendar provider keeps it: one calendar, its events. */
    public static class Calendar extends ContentProvider {
        /**
         * Static so the tests can read the events without holding the instance Robolectric
         * created; each is kept as the ContentValues the app passed, with an _ID added.
         */
        static final List<ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns one row with _ID 1 whatever the URI or selection, so a calendar
            // lookup always finds calendar 1.
            MatrixCursor cursor = new MatrixCursor(new String[] {CalendarContract.Calendars._ID});
            cursor.addRow(new Object[] {1L});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only inserts under /events are kept; ids count from 1 in insertion order, so the
            // third event gets 3.
            if (uri.getPath().startsWith("/events")) {
                values.put(CalendarContract.Events._ID, (long) events.size() + 1);
                events.add(values);
            }
            // After an event insert the list size equals the new event's id, so the returned URI
            // ends in that id.
            return ContentUris.withAppendedId(uri, events.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int before = events.size();
            // Matches by title against args[0] only, ignoring the URI and selection text, and
            // removes every event with that title.
            events.removeIf(event -> args[0].equals(event.getAsString(CalendarContract.Events.TITLE)));
            // The count of removed rows, 0 when no title matched.
            return before - events.size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @After
    public void forgetTheCalendar() {
        Calendar.events.clear();
        // Clearing the cached SharedPrefs instances drops the stored reminder flags along with
        // them.
        data.SharedPrefs.INSTANCES.clear();
    }

    @Test
    public void morningReminderSwitchedOnWritesADailyEventAndOffDeletesIt() {
        // The provider and permissions are in place before the reminder screen starts, so its
        // first calendar access finds them.
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        AppDriver.backend();
        AppDriver.loggedIn();
        AppDriver driver = new AppDriver();
        SmartRemindActivity remind = (SmartRemindActivity) driver.start(SmartRemindActivity.class);
        remind.morningSwitch.performClick();
        driver.run(Duration.ofSeconds(1));
        assertEquals(1, Calendar.events.size());
        ContentValues event = Calendar.events.get(0);
        // The title is the reminder time with seconds, 08:00:00 for the morning default, and the
        // rule FREQ=DAILY repeats the event each day.
        assertEquals("08:00:00", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals("FREQ=DAILY", event.getAsString(CalendarContract.Events.RRULE));
        // The switch state is also kept in the global preferences under this key.
        assertTrue(data.SharedPrefs.getGlobal().getBoolean("scale_measure_weight_morn_remind", false));

        // The second click turns the reminder off: the event with that title is deleted and the
        // flag cleared.
        remind.morningSwitch.performClick();
        driver.run(Duration.ofSeconds(1));
        assertTrue(Calendar.events.isEmpty());
        assertTrue(!data.SharedPrefs.getGlobal().getBoolean("scale_measure_weight_morn_remind", false));
    }

    @Test
    public void sportReminderFromTheNycMineTabMovesToTheChosenTimeAndIsKeptWhenOff() throws Exception {
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        NycTest nyc = new NycTest();
        // Bluetooth state is set up through NycTest before the device is opened from the home
        // screen.
        nyc.freshBluetooth();
        NycMainActivity main = nyc.openFromHome(new NycDevice("D1:00:00:00:00:07", "NYC-07"));
        AppDriver driver = nyc.driver;
        main.mineTab.performClick();
        // The restore button on the mine fragment opens the sport reminder screen, which is then
        // driver.current.
        main.mineFragment.restoreButton.performClick();
        driver.run(Duration.ofSeconds(1));
        SmartSportRemindActivity remind = (SmartSportRemindActivity) driver.current;
        // The noon reminder's time is shown before it is switched on; the event written next takes
        // that time as its title.
        assertEquals("13:00", remind.noonTimeText.getText().toString());
        remind.noonSwitch.performClick();
        driver.run(Duration.ofSeconds(1));
        assertEquals("13:00:00", Calendar.events.get(0).getAsString(CalendarContract.Events.TITLE));
        assertEquals("Noon workout", Calendar.events.get(0).getAsString(CalendarContract.Events.DESCRIPTION));

        // the noon row's picker, turned to 21:15: the reminder on is written again at that time
        remind.noonRow.performClick();
        HourMinuteDialog picker = (HourMinuteDialog) driver.showingDialog();
        // Index 21 on the hour wheel and 15 on the minute wheel must read as 21:15, so both wheels
        // are expected to count from 0.
        picker.hourWheel.setCurrentIndex(21);
        picker.minuteWheel.setCurrentIndex(15);
        picker.findViewById(res.R.id.tv_confirm).performClick();
        driver.run(Duration.ofSeconds(1));
        assertEquals("21:15", remind.noonTimeText.getText().toString());
        // The newest event is taken, so the check does not depend on whether the 13:00:00 event
        // was removed first.
        ContentValues moved = Calendar.events.get(Calendar.events.size() - 1);
        assertEquals("21:15:00", moved.getAsString(CalendarContract.Events.TITLE));
        // DTSTART is read in the JVM's default time zone, so the event must start at 21:15 local
        // time.
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.setTimeInMillis(moved.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(21, start.get(java.util.Calendar.HOUR_OF_DAY));
        assertEquals(15, start.get(java.util.Calendar.MINUTE));

        remind.noonSwitch.performClick();
        driver.run(Duration.ofSeconds(1));
        // Turning off deletes by the title 21:15:00; events with other titles are not checked.
        assertTrue(Calendar.events.stream().noneMatch(e -> "21:15:00".equals(e.getAsString(CalendarContract.Events.TITLE))));
        // switched off, the screen opened again shows the switch off and the last chosen time
        remind.finish();
        main.mineFragment.restoreButton.performClick();
        driver.run(Duration.ofSeconds(1));
        SmartSportRemindActivity again = (SmartSportRemindActivity) driver.current;
        assertTrue(again != remind);
        assertTrue(!again.noonSwitch.isChecked());
        assertEquals("21:15", again.noonTimeText.getText().toString());
    }
}
