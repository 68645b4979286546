/*
 * Walks the drink, sleep, mood and period tools through their screens the way a user would.
 * Records are seeded through the stub backend's endpoints, and each test checks both what the
 * screens show and what the backend stored for the logged-in user. Each test goes through open,
 * which logs in once (reusing a login that a test made earlier for seeding), starts a bare host
 * activity and hands it to a ToolNavigator entry point. Fragments are then found by tag and views
 * by resource name in driver.current, and every click is followed by driver.run so that dialogs,
 * requests and activity starts finish before the assertions. A fake calendar provider captures the
 * events that the drink reminder writes, and the SharedPrefs instances are dropped after each
 * test.
 */
package com.quatatix.smart.tools;

import static com.quatatix.smart.tools.HealthToolsTest.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.tools.drink.DrinkRemindActivity;
import com.quatatix.smart.tools.drink.DrinkSetActivity;
import com.quatatix.smart.tools.drink.WaterContentActivity;
import com.quatatix.smart.tools.feel.FeelDetailActivity;
import com.quatatix.smart.tools.menstruation.MenstruationNoteActivity;
import com.quatatix.smart.tools.menstruation.MenstruationSetActivity;
import com.quatatix.smart.tools.sleep.SleepDetailActivity;
import com.quatatix.smart.tools.sleep.SleepSuggestActivity;

import app.drink.ui.AddDrinkDialog;
import app.navigation.ToolNavigator;

import data.SharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** The health tools' remaining jobs: each from the tool's start as a user runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HealthToolsMoreTest {

    private final AppDriver driver = new AppDriver();
    /**
     * Null until open or a seeding test logs in; get, post and the backend record lookups all use
     * it, so it must be set before they are called.
     */
    private LoginBean login;

    @After
    public void clearPrefs() {
        // Drops the cached SharedPrefs instances so that a saved reminder or setting cannot carry
        // over into the next test.
        SharedPrefs.INSTANCES.clear();
    }

    @Test
    public void drinkRecordIsEditedThenDeleted() {
        open(ToolNavigator::openDrinkTool);
        View home = fragment("drinkHomeFragment").getView();
        RecyclerView shortcuts = home.findViewById(id("fastBeverageList"));
        // Tapping the first shortcut adds a drink record that has the shortcut's amount, which the
        // edit dialog below shows as 250.
        shortcuts.findViewHolderForAdapterPosition(0).itemView.performClick();
        driver.run(Duration.ofSeconds(2));
        RecyclerView records = home.findViewById(id("recordList"));
        records.findViewHolderForAdapterPosition(0).itemView.performClick();
        driver.run(Duration.ofSeconds(2));
        AddDrinkDialog dialog = (AddDrinkDialog) driver.showingDialog();
        assertEquals("250", dialog.inputView.getText().toString());
        // Two deletes take "250" down to "2", and two zeros then make "200", which confirm saves
        // both on screen and in the backend.
        dialog.findViewById(id("key_delete")).performClick();
        dialog.findViewById(id("key_delete")).performClick();
        dialog.findViewById(id("key_0")).performClick();
        dialog.findViewById(id("key_0")).performClick();
        dialog.findViewById(id("tv_confirm")).performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals("200", text(home, "amountText"));
        assertEquals(200, AppDriver.backend().tools.records(login.getUserId()).drinks.get(0).get("amount").getAsInt());

        // The expand click precedes the click on iv_report inside the first record row; after it
        // the backend holds no drinks and the total reads "0".
        home.findViewById(id("expand")).performClick();
        driver.run(Duration.ofSeconds(1));
        records.findViewHolderForAdapterPosition(0).itemView.findViewById(id("iv_report")).performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals(0, AppDriver.backend().tools.records(login.getUserId()).drinks.size());
        assertEquals("0", text(home, "amountText"));
    }

    @Test
    public void waterContentListsEachBeverageWithItsShare() {
        open(ToolNavigator::openDrinkTool);
        fragment("drinkHomeFragment").getView().findViewById(id("settings")).performClick();
        driver.run(Duration.ofSeconds(1));
        assertEquals(DrinkSetActivity.class, driver.current.getClass());
        driver.current.findViewById(id("ll_water_content")).performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals(WaterContentActivity.class, driver.current.getClass());
        assertTrue(driver.texts().toString(), driver.texts().contains("咖啡"));
        // The share is matched as a substring containing 98 because the text around the number is
        // not fixed here.
        assertTrue(driver.texts().toString(), driver.texts().stream().anyMatch(t -> t.contains("98")));
    }

    @Test
    public void drinkReminderIsSavedAndBecomesADailyCalendarEvent() {
        // Registers the in-memory Calendars provider under the calendar authority and grants both
        // calendar permissions, so the reminder can write events without a device calendar.
        Calendars calendar = Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        open(ToolNavigator::openDrinkTool);
        fragment("drinkHomeFragment").getView().findViewById(id("settings")).performClick();
        driver.run(Duration.ofSeconds(1));
        driver.current.findViewById(id("ll_drink_remind")).performClick();
        driver.run(Duration.ofSeconds(1));
        assertEquals(DrinkRemindActivity.class, driver.current.getClass());
        driver.current.findViewById(id("ll_add")).performClick();
        driver.run(Duration.ofSeconds(1));
        // the picker opens at 07:00
        driver.showingDialog().findViewById(id("R3")).performClick();
        driver.run(Duration.ofSeconds(1));
        // The reminder list is stored as a string under drink_remind_smart in the drink_smart
        // prefs; the 07:00:00 time proves that the picker's default was saved.
        assertTrue(SharedPrefs.getInstance("drink_smart").getString("drink_remind_smart").contains("07:00:00"));
        RecyclerView list = driver.current.findViewById(id("recycler_view"));
        // The decor is drawn once before the switch is clicked, so that views which build parts
        // while drawing are ready.
        draw(driver.current);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(id("sw_current")).performClick();
        driver.run(Duration.ofSeconds(1));
        // Turning the switch on inserts one event; the provider numbers it from 1, so the stored
        // reminder records eventId 1.
        assertEquals(1, calendar.events.size());
        ContentValues event = calendar.events.values().iterator().next();
        assertEquals("FREQ=DAILY", event.getAsString(CalendarContract.Events.RRULE));
        assertTrue(SharedPrefs.getInstance("drink_smart").getString("drink_remind_smart").contains("\"eventId\":1"));

        // A second click turns the reminder off and deletes the event by id and title, leaving no
        // events.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(id("sw_current")).performClick();
        driver.run(Duration.ofSeconds(1));
        assertEquals(0, calendar.events.size());
    }

    @Test
    public void sleepNapIsAddedThenDeletedFromItsRow() {
        open(ToolNavigator::openSleepTool);
        View day = fragment("sleepHomeFragment").getView();
        // The Ud click opens the nap dialog; confirming with its defaults stores a nap of type 2
        // that ends at 13:30 today.
        day.findViewById(id("Ud")).performClick();
        driver.run(Duration.ofSeconds(1));
        driver.showingDialog().findViewById(id("tv_confirm")).performClick();
        driver.run(Duration.ofSeconds(2));
        List<JsonObject> sleeps = AppDriver.backend().tools.records(login.getUserId()).sleeps;
        assertEquals(1, sleeps.size());
        assertEquals(2, sleeps.get(0).get("type").getAsInt());
        assertEquals(LocalDate.now() + " 13:30:00", sleeps.get(0).get("endTime").getAsString());

        // The mb list holds the day's naps; clicking a row opens its dialog, whose iv_confirm
        // leads to the delete prompt.
        RecyclerView naps = day.findViewById(id("mb"));
        naps.findViewHolderForAdapterPosition(0).itemView.performClick();
        driver.run(Duration.ofSeconds(1));
        driver.showingDialog().findViewById(id("iv_confirm")).performClick();
        driver.run(Duration.ofSeconds(1));
        // the delete prompt: "确认删除" is its primary button
        driver.showingDialog().findViewById(id("tv_cancel")).performClick();
        driver.run(Duration.ofSeconds(2));
        // sleeps is the backend's live list fetched earlier, so its size reflects the deletion
        // without a fresh lookup.
        assertEquals(0, sleeps.size());
        assertEquals(0, naps.getAdapter().getItemCount());
    }

    @Test
    public void sleepNightDetailEditsOpensItsSuggestionAndDeletes() {
        AppDriver.backend();
        // Logging in before open lets the seeding post run as this user; open then reuses the same
        // login.
        login = AppDriver.loggedIn();
        String today = LocalDate.now().toString();
        post("/data-center/api/v1/daily/user/sleep/night/save/or/update", "{\"day\":\"" + today + "\",\"startTime\":\""
                + LocalDate.now().minusDays(1) + " 23:00:00\",\"endTime\":\"" + today
                + " 07:00:00\",\"sleepDepth\":\"深度睡眠\",\"sleepFeel\":\"舒适\",\"wakeUpCount\":\"0次\"}");
        open(ToolNavigator::openSleepTool);
        fragment("sleepHomeFragment").getView().findViewById(id("If")).performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals(SleepDetailActivity.class, driver.current.getClass());
        // The seeded night runs from 23:00 yesterday to 07:00 today, so the screen shows 8 hours
        // and 0 minutes.
        assertTrue(driver.texts().toString(), driver.texts().contains("本次睡眠时长：08时00分"));

        driver.current.findViewById(id("editButton")).performClick();
        driver.run(Duration.ofSeconds(1));
        app.sleep.SleepRecordEditDialog edit = (app.sleep.SleepRecordEditDialog) driver.showingDialog();
        // Moving the end hour to 06 shortens the night to 23:00 to 06:00, and the duration reads 7
        // hours 0 minutes.
        edit.endHourWheel.setCurrentIndex(edit.endHourItems.indexOf("06时"));
        edit.findViewById(id("tv_confirm")).performClick();
        driver.run(Duration.ofSeconds(2));
        JsonObject night = AppDriver.backend().tools.records(login.getUserId()).sleeps.get(0);
        assertEquals(today + " 06:00:00", night.get("endTime").getAsString());
        assertTrue(driver.texts().toString(), driver.texts().contains("本次睡眠时长：07时00分"));

        Activity detail = driver.current;
        detail.findViewById(id("suggestButton")).performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals(SleepSuggestActivity.class, driver.current.getClass());
        assertEquals(today, driver.current.getIntent().getStringExtra("signDate"));
        // The suggestion screen is closed and driver.current is pointed back at the detail screen,
        // so the later dialog lookup and driver calls act on it again.
        driver.current.finish();
        driver.current = detail;

        detail.findViewById(id("deleteButton")).performClick();
        driver.run(Duration.ofSeconds(1));
        driver.showingDialog().findViewById(id("tv_cancel")).performClick();
        driver.run(Duration.ofSeconds(2));
        // Confirming the deletion finishes the detail screen and removes the only sleep record.
        assertTrue(detail.isFinishing());
        assertEquals(0, AppDriver.backend().tools.records(login.getUserId()).sleeps.size());
    }

    @Test
    public void sleepTrendSumsTheWeeksNightsAndNaps() {
        AppDriver.backend();
        login = AppDriver.loggedIn();
        // Within this week: today's night is 8 h and its 0.5 h nap adds up to 8.5 h, and the night
        // two days ago is 7 h; the night ten days back falls outside, so 2 days are counted.
        sleep("night", 0, "23:00:00", "07:00:00");
        sleep("nap", 0, "13:00:00", "13:30:00");
        sleep("night", -2, "23:00:00", "06:00:00");
        sleep("night", -10, "22:00:00", "07:00:00");
        open(ToolNavigator::openSleepTool);
        driver.current.findViewById(id("trendTab")).performClick();
        driver.run(Duration.ofSeconds(1));
        View trend = fragment("sleepTrendFragment").getView();
        assertEquals("2", text(trend, "tv_total_days"));
        assertEquals("8.5小时", text(trend, "tv_max_time"));
        assertEquals("7.0小时", text(trend, "tv_min_time"));
    }

    @Test
    public void moodDetailEditsThenDeletesTheRecord() {
        AppDriver.backend();
        login = AppDriver.loggedIn();
        mood(0, 5, "ran 5 km");
        open(ToolNavigator::openFeelTool);
        ((View) field(fragment("feelHomeFragment"), "detailLayout")).performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals(FeelDetailActivity.class, driver.current.getClass());
        Activity detail = driver.current;
        detail.findViewById(id("icon_edit")).performClick();
        driver.run(Duration.ofSeconds(1));
        android.app.Dialog picker = driver.showingDialog();
        // Ke, the text typed into t6, and R3 are the picker's views as the screen defines them;
        // after saving, the record's emotion is 1 and the typed note is shown.
        picker.findViewById(id("Ke")).performClick();
        ((TextView) picker.findViewById(id("t6"))).setText("rainy day");
        picker.findViewById(id("R3")).performClick();
        driver.run(Duration.ofSeconds(2));
        JsonObject record = AppDriver.backend().tools.records(login.getUserId()).emotions.get(0);
        assertEquals(1, record.get("emotion").getAsInt());
        assertTrue(driver.texts().toString(), driver.texts().contains("rainy day"));

        detail.findViewById(id("icon_delete")).performClick();
        driver.run(Duration.ofSeconds(1));
        driver.showingDialog().findViewById(id("tv_cancel")).performClick();
        driver.run(Duration.ofSeconds(2));
        assertTrue(detail.isFinishing());
        assertEquals(0, AppDriver.backend().tools.records(login.getUserId()).emotions.size());
    }

    @Test
    public void moodTrendAveragesTheWeeksIndex() {
        AppDriver.backend();
        login = AppDriver.loggedIn();
        // Only the records from today and three days ago fall within the week, so the day count is
        // 2; the one twenty days back is left out.
        mood(0, 5, "");
        mood(-3, 2, "");
        mood(-20, 1, "");
        open(ToolNavigator::openFeelTool);
        driver.current.findViewById(id("trend_tab")).performClick();
        driver.run(Duration.ofSeconds(1));
        View trend = fragment("feelTrendFragment").getView();
        assertEquals("2", text(trend, "day_count_text"));
        assertEquals("70", text(trend, "avg_score_text"));
    }

    @Test
    public void periodSettingsSaveTheDaysAndKeepTheCycleSixDaysLonger() {
        open(ToolNavigator::openMenstruationTool);
        fragment("menstruationFragment").getView().findViewById(id("rf")).performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals(MenstruationSetActivity.class, driver.current.getClass());
        driver.current.findViewById(id("ll_persist_days")).performClick();
        driver.run(Duration.ofSeconds(1));
        app.menstruation.WheelPickerDialog days = (app.menstruation.WheelPickerDialog) driver.showingDialog();
        days.wheelView.setCurrentIndex(days.entries.indexOf("7天"));
        days.confirmButton.performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals("7天", text(driver.current.getWindow().getDecorView(), "tv_persist_days"));

        // 7 days in a 12-day cycle leaves under 6 days outside the period: refused, nothing saved
        driver.current.findViewById(id("ll_cycle")).performClick();
        driver.run(Duration.ofSeconds(1));
        app.menstruation.WheelPickerDialog cycle = (app.menstruation.WheelPickerDialog) driver.showingDialog();
        cycle.wheelView.setCurrentIndex(cycle.entries.indexOf("12天"));
        cycle.confirmButton.performClick();
        driver.run(Duration.ofSeconds(2));
        // The picker stays open after the refusal, and the config read back keeps 7 days with the
        // cycle still at 28.
        assertTrue(cycle.isShowing());
        JsonObject config = new com.google.gson.JsonParser().parse(
                get("/data-center/api/v1/user/menstrual/config/detail")).getAsJsonObject().getAsJsonObject("data");
        assertEquals(7, config.get("persistDays").getAsInt());
        assertEquals(28, config.get("cycle").getAsInt());
    }

    @Test
    public void periodNoteOpensFromTheCalendar() {
        open(ToolNavigator::openMenstruationTool);
        fragment("menstruationFragment").getView().findViewById(id("Rc")).performClick();
        driver.run(Duration.ofSeconds(1));
        assertEquals(MenstruationNoteActivity.class, driver.current.getClass());
    }

    @Test
    public void periodStatisticsMeasureDaysAndCycles() {
        AppDriver.backend();
        login = AppDriver.loggedIn();
        // Two period starts thirty days apart give a longest cycle of 30 and two rows in the
        // record list.
        post("/data-center/api/v1/user/menstrual/sign", "{\"day\":\"" + LocalDate.now().minusDays(30) + "\",\"signType\":1,\"dateType\":1}");
        post("/data-center/api/v1/user/menstrual/sign", "{\"day\":\"" + LocalDate.now() + "\",\"signType\":1,\"dateType\":1}");
        open(ToolNavigator::openMenstruationTool);
        driver.current.findViewById(id("ll_tab_statistics")).performClick();
        driver.run(Duration.ofSeconds(2));
        View stats = fragment("menstruationStatisticsFragment").getView();
        assertEquals("5", text(stats, "averageDay"));
        assertEquals("30", text(stats, "maxCycle"));
        assertEquals(2, ((RecyclerView) stats.findViewById(id("recordList"))).getAdapter().getItemCount());
    }

    /** The system calendar: one calendar, events kept in memory. */
    public static class Calendars extends ContentProvider {
        /**
         * Inserted events keyed by the id handed back from insert, kept in insertion order.
         */
        final Map<Long, ContentValues> events = new LinkedHashMap<>();
        /**
         * Ids start at 1 and rise with every insert, including inserts to other URIs that are not
         * stored.
         */
        long next = 1;

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query answers with a single calendar whose id is 1, whatever the selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            cursor.addRow(new Object[]{1L});
            return cursor;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            if (uri.equals(CalendarContract.Events.CONTENT_URI)) {
                // Only inserts into the events table are stored; the returned URI still carries
                // the new id.
                events.put(next, values);
            }
            return ContentUris.withAppendedId(uri, next++);
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            // args[0] is the event id and args[1] must equal the stored title; an unknown id or a
            // differing title deletes nothing and returns 0.
            ContentValues event = events.get(Long.parseLong(args[0]));
            if (event == null || !event.getAsString(CalendarContract.Events.TITLE).equals(args[1])) {
                return 0;
            }
            events.remove(Long.parseLong(args[0]));
            return 1;
        }

        /**
         * Updates are ignored and report no rows changed.
         */
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override public String getType(Uri uri) { return null; }
    }

    // ---- helpers ----

    /** A night (from the evening before) or a nap on the day daysFromToday away. */
    private void sleep(String kind, int daysFromToday, String start, String end) {
        LocalDate day = LocalDate.now().plusDays(daysFromToday);
        // A night is dated by the morning it ends, so it starts on the previous evening; a nap
        // starts and ends on the same day.
        LocalDate startDay = kind.equals("night") ? day.minusDays(1) : day;
        post("/data-center/api/v1/daily/user/sleep/" + kind + "/save/or/update", "{\"day\":\"" + day
                + "\",\"startTime\":\"" + startDay + " " + start + "\",\"endTime\":\"" + day + " " + end + "\"}");
    }

    private void mood(int daysFromToday, int emotion, String note) {
        // Posts one mood record with an empty reason list; the note is placed into the JSON
        // without escaping, so it must not contain a quote.
        post("/data-center/daily/user/emotion/save/or/update", "{\"day\":\"" + LocalDate.now().plusDays(daysFromToday)
                + "\",\"emotion\":" + emotion + ",\"listReason\":[],\"note\":\"" + note + "\"}");
    }

    private String get(String path) {
        return AppDriver.call(login, path, null);
    }

    /** A JSON POST as the logged-in user. */
    private String post(String path, String json) {
        return AppDriver.call(login, path, json);
    }

    /** Draws the screen once, as the device does (views that build parts in onDraw need it). */
    private static void draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the decor's size, so the decor must already be laid out; createBitmap
        // rejects a zero width or height.
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    private void open(Consumer<Activity> tool) {
        // The backend is set up before logging in, the same order the seeding tests use.
        AppDriver.backend();
        if (login == null) {
            login = AppDriver.loggedIn();
        }
        Activity host = driver.start(Activity.class);
        tool.accept(host);
        // Three seconds let the tool's first screen start and load its data before the test looks
        // up fragments.
        driver.run(Duration.ofSeconds(3));
    }

    private Fragment fragment(String tag) {
        // Fragments are found by tag in the current activity, so this works only while
        // driver.current is a FragmentActivity that hosts the tool.
        return ((FragmentActivity) driver.current).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private int id(String name) {
        Activity a = driver.current;
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    private String text(View root, String idName) {
        // Reads a TextView's text by resource name inside root, so dialog or fragment views can be
        // checked without keeping references to them.
        return ((TextView) root.findViewById(id(idName))).getText().toString();
    }
}
