/*
 * Keeps the last name passed to record in one static field, and each call overwrites the one
 * before.
 */
package app.common.ui;

/**
 * Remembers the class name of the last screen opened through Navigator.
 */
public class ActivityTracker {

    public static String lastActivity;

    public static void record(String name) {
        lastActivity = name;
    }
}
