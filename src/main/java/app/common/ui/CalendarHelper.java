/*
 * Adds and removes repeating events in the device calendar through the CalendarContract content
 * provider. addEvent uses the calendar getCalendarId returns, inserts a daily event, and then
 * inserts a reminder row tied to the new event's id. The delete methods match events by title
 * alone or by id and title together. Every method turns provider errors, such as a missing
 * permission, into -1 or false and prints the stack trace instead of throwing.
 */
package app.common.ui;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 系统日历提醒：每天重复的事件，开始时提醒。Needs the calendar permissions.
 */
public class CalendarHelper {

    /**
     * Adds a daily event starting at startMillis and lasting durationMinutes, with an alert at its
     * start. Returns the event id, or -1 when there is no calendar or the insert fails.
     */
    public static long addEvent(Context context, String title, String description, long startMillis, int durationMinutes) {
        long calendarId = getCalendarId(context);
        if (calendarId < 0) {
            return -1;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        // Repeating events take a DURATION instead of an end time; 30 minutes gives the RFC 5545
        // text PT30M.
        event.put(CalendarContract.Events.DURATION, "PT" + durationMinutes + "M");
        event.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
        // HAS_ALARM marks the event as having reminders, and the reminder row itself can only be
        // inserted once the event exists and has an id.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider needs a time zone on every inserted event, and using the device default
        // makes the daily repeat follow local time.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        try {
            Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return -1;
            }
            // parseId reads the new event's id from the last path segment of the returned URI.
            long eventId = ContentUris.parseId(eventUri);
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
            // 0 minutes makes the alert fire at the event's start rather than before it.
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The result of the reminder insert is not checked, so the event id is returned even
            // if only the event row was written.
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return eventId;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * True when at least one event with the title was deleted.
     */
    public static boolean deleteEventByTitle(Context context, String title) {
        try {
            // Every event whose title matches exactly is removed, in any calendar, because no
            // calendar or id condition is added.
            int rows = context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + "=?", new String[]{title});
            return rows > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteEventByTitleAndId(Context context, String title, long eventId) {
        try {
            // Both the id and the title must match, so an id that now belongs to an event with
            // another title is left alone.
            int rows = context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events._ID + "=? AND " + CalendarContract.Events.TITLE + "=?",
                    new String[]{String.valueOf(eventId), title});
            return rows > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The first calendar of the device, or -1 when there is none.
     */
    public static long getCalendarId(Context context) {
        // Only the _ID column is read and no sort order is given, so "first" is whatever row the
        // provider returns first; try-with-resources closes the cursor on every path.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
