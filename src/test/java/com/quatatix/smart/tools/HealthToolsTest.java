/*
 * Robolectric tests drive the drink, sleep, mood and menstruation tools through a shared
 * AppDriver, which starts activities, advances time with run(Duration) and reaches the backend
 * whose stored records the tests then read per user id. Most tests go through open(), which makes
 * sure the backend exists and a user is logged in, starts a plain host Activity, hands it to a
 * ToolNavigator entry and lets three seconds pass. Views and fragments are then found by resource
 * name and fragment tag inside whatever activity driver.current holds, so a step that changes
 * activity must also update driver.current. Tests that seed data with post() need login set first.
 */
package com.quatatix.smart.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.tools.drink.DrinkActivity;
import com.quatatix.smart.tools.feel.FeelDetailActivity;
import com.quatatix.smart.tools.feel.FeelHomeActivity;

import app.drink.ui.DrinkTrendFragment;
import app.drink.ui.WaterGoalDialog;
import app.feel.FeelFragment;
import app.menstruation.MenstruationCalendarFragment;
import app.navigation.ToolNavigator;
import app.sleep.SleepCalendarFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * The fixed 360x640dp xhdpi screen keeps layouts and list positions the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HealthToolsTest {

    /**
     * JUnit makes a new instance per test, so driver and its current activity never carry over
     * between tests.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Null until open() or the test itself logs in; post() and every records(login.getUserId())
     * lookup read it.
     */
    private LoginBean login;

    @After
    public void clearStyle() {
        // Without this, the style set by one test would stay in the JVM's system properties for
        // the tests that run after it.
        System.clearProperty("hotModelStyle");
    }

    @Test
    public void anyOtherHomeStyleStartsOnTheMoodTool() {
        System.setProperty("hotModelStyle", "9");
        AppDriver.backend();
        // The returned login is not kept, which is fine because this test neither posts nor reads
        // records.
        AppDriver.loggedIn();
        driver.startTo(FeelHomeActivity.class, 8);
        assertEquals(FeelHomeActivity.class, driver.current.getClass());
    }

    /** Whole days between two dates, as the menstruation calendar and the weight history count them. */
    @Test
    public void daysBetweenCountsEveryWholeDay() {
        // January to June 2025 hold 31+28+31+30+31+30 = 181 days, and 18 more reach July 19,
        // giving 199.
        assertEquals(199, app.utils.DateUtil.daysBetween("2025-01-01", "2025-07-19"));
    }

    /** A day beyond the calendar's month limits leaves it where it is; it used to recurse until the stack ran out. */
    @Test
    public void calendarAskedForADayBeyondItsLimitsStaysOnItsMonth() {
        open(ToolNavigator::openDrinkTool);
        // The view is built straight on the live activity's context; the drink tool is opened only
        // to have that activity.
        com.quatatix.smart.core.calendar.CalendarView calendar = new com.quatatix.smart.core.calendar.CalendarView(driver.current);
        calendar.setBeforeLimitCount(3);
        // The month is read before both requests, so each out-of-range date is checked against the
        // same starting month.
        String month = calendar.getMonth();
        // 2001-05-10 lies far in the past and a year from today lies in the future, so the two
        // dates fall outside the limits on both sides.
        calendar.setCheckYmd("2001-05-10");
        calendar.setCheckYmd(LocalDate.now().plusYears(1).toString());
        assertEquals(month, calendar.getMonth());
    }

    @Test
    public void drinkShortcutAddsToTheDayAndTheGoalIsPickedFrom1000To3500() {
        open(ToolNavigator::openDrinkTool);
        assertEquals(DrinkActivity.class, driver.current.getClass());
        View home = fragment("drinkHomeFragment").getView();
        RecyclerView shortcuts = home.findViewById(id("fastBeverageList"));
        // the shortcuts are seeded on first open: the first is 250 ml of water
        shortcuts.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The two seconds let the save and the refresh finish before amountText is read.
        driver.run(Duration.ofSeconds(2));
        assertEquals("250", text(home, "amountText"));
        assertEquals(1, AppDriver.backend().tools.records(login.getUserId()).drinks.size());

        home.findViewById(id("targetLayout")).performClick();
        driver.run(Duration.ofSeconds(1));
        WaterGoalDialog dialog = (WaterGoalDialog) driver.showingDialog();
        assertEquals(Integer.valueOf(1000), dialog.goalValues.get(0));
        assertEquals(Integer.valueOf(3500), dialog.goalValues.get(dialog.goalValues.size() - 1));
        // Picking the last index selects 3500, the top value the wheel offers.
        dialog.goalWheel.setCurrentIndex(dialog.goalValues.size() - 1);
        dialog.findViewById(id("tv_confirm")).performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals("目标：3500ml", text(home, "goalText"));
        // The remaining amount is the goal minus today's intake: 3500 - 250 = 3250.
        assertEquals("剩余：3250ml", text(home, "remainingText"));
    }

    @Test
    public void drinkGoalOutside1000To3500IsRefused() {
        AppDriver.backend();
        login = AppDriver.loggedIn();
        // 4000 is above and 900 below the accepted range; the raw response text is checked only
        // for its code field.
        assertTrue(post("/data-center/user/drinks/goal/save/or/update", "{\"drinkWaterGoal\":4000}").contains("\"code\":400"));
        assertTrue(post("/data-center/user/drinks/goal/save/or/update", "{\"drinkWaterGoal\":900}").contains("\"code\":400"));
        // 3500, the top of the range, is accepted with code 0.
        assertTrue(post("/data-center/user/drinks/goal/save/or/update", "{\"drinkWaterGoal\":3500}").contains("\"code\":0"));
    }

    @Test
    public void drinkTrendTabsCoverSevenDaysAMonthAndNinetyDays() throws Exception {
        open(ToolNavigator::openDrinkTool);
        // Drinks land today (500 ml), 20 days back (300 ml) and 60 days back (800 ml).
        drinkOn(0, 500);
        drinkOn(-20, 300);
        drinkOn(-60, 800);
        String[] days = new String[3];
        String[] max = new String[3];
        for (int index = 0; index < 3; index++) {
            DrinkTrendFragment trend = new DrinkTrendFragment();
            android.os.Bundle args = new android.os.Bundle();
            // The index argument picks the tab: 0, 1 and 2 in turn.
            args.putInt("index", index);
            trend.setArguments(args);
            ((FragmentActivity) driver.current).getSupportFragmentManager().beginTransaction()
                    .add(id("W3"), trend, "trend" + index).commitNow();
            driver.run(Duration.ofSeconds(1));
            // dayNumText and maxAmountText are read through the reflective field helper.
            days[index] = ((TextView) field(trend, "dayNumText")).getText().toString();
            max[index] = ((TextView) field(trend, "maxAmountText")).getText().toString();
        }
        // Seven days hold only today, the month adds the day 20 back, and ninety days add the day
        // 60 back: 1, 2 and 3 days.
        assertEquals(Arrays.asList("1", "2", "3"), Arrays.asList(days));
        // The peak stays 500 until the 90-day window takes in the 800 ml day.
        assertEquals(Arrays.asList("500ml", "500ml", "800ml"), Arrays.asList(max));
    }

    @Test
    public void trendsLeftBeforeTheirAnswersLandDropThem() {
        open(ToolNavigator::openDrinkTool);
        drinkOn(0, 500);
        List<Fragment> trends = Arrays.asList(new DrinkTrendFragment(), new app.sleep.SleepTrendFragment(), new app.feel.FeelTrendFragment());
        // Each fragment gets an empty Bundle, so none carries an index argument.
        trends.forEach(trend -> trend.setArguments(new android.os.Bundle()));
        // There is no assertion: the test fails only if leaveBeforeAnswers throws.
        driver.leaveBeforeAnswers((FragmentActivity) driver.current, id("W3"), trends);
    }

    @Test
    public void sleepNightRecordShowsOnTheDayAndGivesAnIndex() {
        open(ToolNavigator::openSleepTool);
        SleepCalendarFragment calendar = (SleepCalendarFragment) fragment("sleepHomeFragment");
        calendar.getView().findViewById(id("Vd")).performClick();
        driver.run(Duration.ofSeconds(1));
        assertNotNull("the night dialog shows", driver.showingDialog());
        driver.showingDialog().findViewById(id("tv_confirm")).performClick();
        driver.run(Duration.ofSeconds(2));
        java.util.List<com.google.gson.JsonObject> sleeps = AppDriver.backend().tools.records(login.getUserId()).sleeps;
        assertEquals(1, sleeps.size());
        // preset 23:00 the evening before to 07:00: eight hours
        assertEquals(LocalDate.now().minusDays(1) + " 23:00:00", sleeps.get(0).get("startTime").getAsString());
        driver.current.findViewById(id("suggestTab")).performClick();
        driver.run(Duration.ofSeconds(2));
        TextView index = ((app.sleep.SleepFragment) fragment("sleepSuggestFragment")).indexText;
        // The message carries every visible text for diagnosis; the length check runs first, so an
        // empty index fails the assertion before parseInt sees it.
        assertTrue(driver.texts().toString(), index.getText().length() > 0 && Integer.parseInt(index.getText().toString()) >= 60);
    }

    @Test
    public void moodRecordOpensItsDetailAndSuggestion() {
        open(ToolNavigator::openFeelTool);
        FeelFragment feel = (FeelFragment) fragment("feelHomeFragment");
        // what the picker hands on: the mood (5, very good), its tags and a note
        feel.submitFeel(0L, LocalDate.now().toString(), 5, Arrays.asList("运动"), "ran 5 km");
        driver.run(Duration.ofSeconds(2));
        ((View) field(feel, "detailLayout")).performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals(FeelDetailActivity.class, driver.current.getClass());
        assertTrue(driver.texts().toString(), driver.texts().contains("ran 5 km"));
        driver.current.finish();
        // Finishing the detail activity does not move driver.current back, so it is pointed at the
        // mood tool's activity again for id() and fragment().
        driver.current = feel.getActivity();
        driver.current.findViewById(id("suggest_tab")).performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals("100", text(fragment("feelSuggestFragment").getView(), "feel_number"));
    }

    @Test
    public void moodCalendarPagedBackShowsTheMonthItsTitleNames() {
        open(ToolNavigator::openFeelTool);
        FeelFragment feel = (FeelFragment) fragment("feelHomeFragment");
        feel.getView().findViewById(id("d9")).performClick();
        driver.run(Duration.ofSeconds(1));
        // The pattern pads the month to two digits, so a previous month of February gives
        // 2025年02月.
        String previous = LocalDate.now().minusMonths(1).format(DateTimeFormatter.ofPattern("yyyy年MM月"));
        assertEquals(previous, feel.yearMonthText.getText().toString());
        // paging back to the second page prepends a past month; the page shown keeps its month
        assertEquals(previous, feel.calendarView.getYear() + "年" + feel.calendarView.getMonth() + "月");
    }

    @Test
    public void periodSignedTodayPredictsTheNextPeriodAndOvulation() {
        open(ToolNavigator::openMenstruationTool);
        MenstruationCalendarFragment calendar = (MenstruationCalendarFragment) fragment("menstruationFragment");
        calendar.getView().findViewById(id("Zg")).performClick();
        driver.run(Duration.ofSeconds(2));
        // Tapping Zg with today selected signs a single period record.
        assertEquals(1, AppDriver.backend().tools.records(login.getUserId()).periods.size());
        // default period 5 days, cycle 28: next period in 28 days, ovulation 14 days before it
        assertEquals(1, status(calendar, 0));
        assertEquals(2, status(calendar, 3));
        // Day 14 is 28 - 14, the ovulation day the comment above derives.
        assertEquals(4, status(calendar, 14));
        assertEquals(3, status(calendar, 9));
        assertEquals(3, status(calendar, 18));
        // Days 28 through 32 are the five predicted period days; day 33 carries no mark.
        assertEquals(2, status(calendar, 28));
        assertEquals(2, status(calendar, 32));
        assertEquals(0, status(calendar, 33));
    }

    @Test
    public void noOvulationIsPredictedWhenTheCycleLeavesUnder20DaysOutsideThePeriod() {
        AppDriver.backend();
        login = AppDriver.loggedIn();
        // With a 6-day period and a 24-day cycle, only 24 - 6 = 18 days fall outside the period,
        // fewer than 20.
        post("/data-center/api/v1/user/menstrual/config/save/or/update", "{\"persistDays\":6,\"cycle\":24}");
        // Config and sign are posted before the tool opens so its first load already sees them.
        post("/data-center/api/v1/user/menstrual/sign", "{\"day\":\"" + LocalDate.now() + "\",\"signType\":1,\"dateType\":1}");
        open(ToolNavigator::openMenstruationTool);
        MenstruationCalendarFragment calendar = (MenstruationCalendarFragment) fragment("menstruationFragment");
        assertEquals(2, status(calendar, 24));
        // Days 1 to 23 must carry neither status 3 nor status 4.
        for (int d = 1; d < 24; d++) {
            assertTrue("day " + d, status(calendar, d) != 3 && status(calendar, d) != 4);
        }
    }

    // ---- helpers ----

    private void open(Consumer<Activity> tool) {
        AppDriver.backend();
        if (login == null) {
            login = AppDriver.loggedIn();
        }
        // A bare Activity is enough as a host: the navigator only needs something to start the
        // tool from.
        Activity host = driver.start(Activity.class);
        tool.accept(host);
        // After three seconds the tool's activity is current and its first loads have returned.
        driver.run(Duration.ofSeconds(3));
    }

    private int status(MenstruationCalendarFragment calendar, int daysFromToday) {
        // Marks are keyed by the ISO date string yyyy-MM-dd; a day without a mark reads as 0.
        Object mark = calendar.calendarView.dayMarks.get(LocalDate.now().plusDays(daysFromToday).toString());
        return mark == null ? 0 : ((app.menstruation.CalendarDayMark) mark).getStatus();
    }

    private Fragment fragment(String tag) {
        // Returns null when no fragment has the tag, so callers would then fail on getView or a
        // cast.
        return ((FragmentActivity) driver.current).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private int id(String name) {
        Activity a = driver.current;
        // Looks the name up in the current activity's package; getIdentifier returns 0 for an
        // unknown name.
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    private String text(View root, String idName) {
        return ((TextView) root.findViewById(id(idName))).getText().toString();
    }

    static Object field(Object o, String name) {
        try {
            // getDeclaredField searches only the runtime class itself, so a field declared in a
            // superclass ends in IllegalStateException.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void drinkOn(int daysFromToday, int ml) {
        // daysFromToday is negative for past days; the day is sent as an ISO date.
        post("/data-center/daily/user/drinks/save", "{\"amount\":" + ml + ",\"drinksId\":1,\"day\":\""
                + LocalDate.now().plusDays(daysFromToday) + "\"}");
    }

    /** A JSON POST as the logged-in user. */
    private String post(String path, String json) {
        // login must already be set, since the call is made as that user.
        return AppDriver.call(login, path, json);
    }
}
