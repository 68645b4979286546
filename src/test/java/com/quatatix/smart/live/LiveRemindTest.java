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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Reminders: the scale's weigh-in reminder writes and deletes a daily event in the system calendar. */
@RunWith(RobolectricTestRunner.class)
public class LiveRemindTest {

    /** The device's calendar, as the calendar provider keeps it: one calendar, its events. */
    public static class Calendar extends ContentProvider {
        static final List<ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {CalendarContract.Calendars._ID});
            cursor.addRow(new Object[] {1L});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.getPath().startsWith("/events")) {
                values.put(CalendarContract.Events._ID, (long) events.size() + 1);
                events.add(values);
            }
            return ContentUris.withAppendedId(uri, events.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int before = events.size();
            events.removeIf(event -> args[0].equals(event.getAsString(CalendarContract.Events.TITLE)));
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
        data.SharedPrefs.INSTANCES.clear();
    }

    @Test
    public void morningReminderSwitchedOnWritesADailyEventAndOffDeletesIt() {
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
        assertEquals("08:00:00", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals("FREQ=DAILY", event.getAsString(CalendarContract.Events.RRULE));
        assertTrue(data.SharedPrefs.getGlobal().getBoolean("scale_measure_weight_morn_remind", false));

        remind.morningSwitch.performClick();
        driver.run(Duration.ofSeconds(1));
        assertTrue(Calendar.events.isEmpty());
        assertTrue(!data.SharedPrefs.getGlobal().getBoolean("scale_measure_weight_morn_remind", false));
    }
}
