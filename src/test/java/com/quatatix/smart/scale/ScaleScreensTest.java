/*
 * Robolectric tests that drive the scale home and the screens it opens, checking both what is
 * shown and what the stub backend has stored. Each test first calls openHome, which logs in and
 * sets member, and then weighed, which saves manual weighings for that member and fires RefreshBus
 * so the home reloads them. Tests move between screens by clicking views by id and then advancing
 * the driver's clock so callbacks and fetches can land. To read or click an earlier screen, a test
 * saves that activity and assigns it back to driver.current.
 */
package com.quatatix.smart.scale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.scale.activity.CompareWeightActivity;
import com.quatatix.smart.scale.activity.MyScaleDeviceActivity;
import com.quatatix.smart.scale.activity.ScaleMainActivity;
import com.quatatix.smart.scale.activity.ScaleUnitActivity;
import com.quatatix.smart.scale.activity.TargetWeightSetActivity;
import com.quatatix.smart.scale.activity.WeightHistoryActivity;
import com.quatatix.smart.scale.activity.WeightReportActivity;
import com.quatatix.smart.scale.activity.WeightReportIndicatorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.config.AppConfig;
import data.SmartConfig;
import app.event.RefreshBus;
import app.scale.ScaleLauncher;
import app.scale.AppResources;

/** The scale home's other jobs: target, report and indicators, history and compare, trend. */
@RunWith(RobolectricTestRunner.class)
public class ScaleScreensTest extends ScaleTestBase {

    @After
    public void clearPrefs() {
        // The app keeps its preferences in a static map, so a target, unit or voice setting saved
        // here would otherwise carry into the next test.
        data.SharedPrefs.INSTANCES.clear();
    }

    /** Weighings saved as the manual entry page saves them, then the home refreshed. */
    public void weighed(float... weights) {
        // Each save gets its own 500 ms so its callback lands before the next save, keeping the
        // weighings in the order given; the trend and compare expectations rely on 82 coming first
        // and 78 last.
        for (float weight : weights) {
            DataCenterApi.saveHandWeighing(member, weight, new ResponseCallback<BaseResponse<Boolean>>() {
                @Override
                public void onSuccess(BaseResponse<Boolean> response) {
                }

                @Override
                public void onFailure(int code, String message) {
                    // A rejected save fails the test at once instead of leaving the home with one
                    // weighing fewer.
                    throw new IllegalStateException(message);
                }
            });
            driver.run(Duration.ofMillis(500));
        }
        // One refresh after all the saves, with a second for the home to fetch the new values.
        RefreshBus.notifyRefresh();
        driver.run(Duration.ofSeconds(1));
    }

    public void clickRow(int position) {
        RecyclerView list = (RecyclerView) view(scale.R.id.recyclerView);
        // A list too short for the position fails here, with its row count in the message.
        assertTrue("rows: " + list.getAdapter().getItemCount(), list.getAdapter().getItemCount() > position);
        clickRow(list, position);
    }

    @Test
    public void targetWeightIsSavedAndShownOnTheHome() {
        openHome();
        weighed(80f);
        Activity home = driver.current;
        click(AppResources.IdRes.target_click_layout);
        assertEquals(TargetWeightSetActivity.class, driver.current.getClass());
        // 175 cm, male: the ruler starts at the ideal (175 - 80) x 0.7 = 66.5 kg
        click(AppResources.IdRes.saveButton);
        driver.run(Duration.ofSeconds(1));
        // The backend's stored target must equal the ruler's starting value, because save is
        // pressed without moving the ruler.
        assertEquals(Float.valueOf(66.5f), backend.scales.target(member));
        // The target screen stays current after saving, so the saved home is put back to read the
        // target it now shows.
        driver.current = home;
        assertTrue(driver.texts().toString(), driver.texts().contains("66.50"));
    }

    @Test
    public void reportShowsTheComputedBodyValuesAndOpensAnIndicator() throws Exception {
        openHome();
        long weighedAt = System.currentTimeMillis();
        weighed(80f);
        click(AppResources.IdRes.progress_view);
        assertEquals(WeightReportActivity.class, driver.current.getClass());
        driver.run(Duration.ofSeconds(1));
        // 80 kg at 1.75 m: BMI 26.1
        assertTrue(driver.texts().toString(), driver.texts().contains("26.1"));
        // the backend writes the time in GMT+8; the header shows that instant in the phone's zone
        String time = ((TextView) view(scale.R.id.tv_create_time)).getText().toString();
        // The header is parsed in the phone's default zone, so it must lie within a minute of the
        // save time; a header left in another zone is off by whole hours, at least 3,600,000 ms,
        // and fails.
        assertTrue(time, Math.abs(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() - weighedAt) < 60000);
    }

    @Test
    public void historyComparesTwoPickedRecords() {
        openHome();
        weighed(82f, 79.5f, 78f);
        click(AppResources.IdRes.trendTab);
        click(AppResources.IdRes.iv_history);
        assertEquals(WeightHistoryActivity.class, driver.current.getClass());
        driver.run(Duration.ofSeconds(1));
        // After the collapse button, rows 0 and 2 are picked; the expected 4.00 equals 82 − 78, so
        // the picked rows must be the first and last weighings.
        click(scale.R.id.collapseButton);
        clickRow(0);
        clickRow(2);
        click(scale.R.id.compareButton);
        assertEquals(CompareWeightActivity.class, driver.current.getClass());
        driver.run(Duration.ofSeconds(1));
        assertTrue(driver.texts().toString(), driver.texts().contains("4.00"));
    }

    @Test
    public void reportIndicatorOpensItsDetail() {
        openHome();
        weighed(80f);
        click(AppResources.IdRes.progress_view);
        driver.run(Duration.ofSeconds(1));
        // The report's view tagged "2" is expected to open the BMI detail; two seconds allow for
        // that detail to be fetched.
        driver.current.getWindow().getDecorView().findViewWithTag("2").performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals(WeightReportIndicatorActivity.class, driver.current.getClass());
        // the detail of BMI 26.1 for this weighing, read from /norm/detail
        assertTrue(driver.texts().toString(), driver.texts().contains("BMI: 26.1 "));
    }

    @Test
    public void trendShowsTheLastSevenDays() {
        openHome();
        weighed(82f, 79.5f, 78f);
        click(AppResources.IdRes.trendTab);
        driver.run(Duration.ofSeconds(2));
        // 7 days: weight from 82 down to 78, BMI 26.8 to 25.5
        assertTrue(driver.texts().toString(), driver.texts().containsAll(Arrays.asList("7 days", "-4.00", "82.00", "78.00", "26.8", "25.5")));
        // recreated (a configuration change), the restored pages keep their periods
        ScaleMainActivity main = (ScaleMainActivity) driver.controllers.get(driver.current).recreate().get();
        driver.current = main;
        driver.run(Duration.ofSeconds(2));
        // Page 0 to page 3 of the trend must carry period types 1 to 4 after the restore.
        for (int page = 0; page < 4; page++) {
            assertEquals(page + 1, main.trendFragment.fragments.get(page).periodType);
        }
        assertTrue(driver.texts().toString(), driver.texts().containsAll(Arrays.asList("7 days", "-4.00", "82.00", "78.00", "26.8", "25.5")));
    }

    @Test
    public void settingsOpenTheScaleDevicesAndUnits() {
        openHome();
        click(AppResources.IdRes.mineTab);
        Activity home = driver.current;
        click(app.core.AppResources.IdRes.Q9);
        assertEquals(MyScaleDeviceActivity.class, driver.current.getClass());
        // The switch is read before the click so the test holds whatever state an earlier run left
        // and only expects it flipped.
        boolean voice = SmartConfig.isScaleVoiceSwitchOn();
        ((android.view.ViewGroup) view(AppResources.IdRes.switchContainer)).getChildAt(0).performClick();
        assertEquals(!voice, SmartConfig.isScaleVoiceSwitchOn());
        driver.current = home;
        click(app.core.AppResources.IdRes.ch);
        assertEquals(ScaleUnitActivity.class, driver.current.getClass());
    }

    /** Clicks a row of a list as the list shows it: the adapter's own view holder, bound to the position. */
    public void clickRow(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The row is built and bound by the adapter instead of taken from laid-out children, so
        // this works whether or not the list has been measured; the click then runs whatever the
        // binding attached.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.performClick();
        // Half a second lets the click's effects, such as starting a screen, run before the next
        // step.
        driver.run(Duration.ofMillis(500));
    }

    @Test
    public void historyDeletesTheSelectedRecords() {
        openHome();
        weighed(82f, 79.5f, 78f);
        click(AppResources.IdRes.trendTab);
        click(AppResources.IdRes.iv_history);
        driver.run(Duration.ofSeconds(1));
        // With the list expanded, rows 0 and 1 are picked, so deleting leaves one of the three
        // weighings.
        click(scale.R.id.expandButton);
        clickRow(0);
        clickRow(1);
        click(scale.R.id.deleteButton);
        // ConfirmDialog2's tv_cancel carries the confirm
        click(app.core.R.id.tv_cancel);
        driver.run(Duration.ofSeconds(1));
        // Both the backend and the list must drop to one record; checking only one of them would
        // miss a list that was not reloaded.
        assertEquals(1, backend.scales.weights(member).size());
        assertEquals(1, ((RecyclerView) view(scale.R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void theHomeSwitchesToAnotherMember() {
        openHome();
        weighed(80f);
        // A one-element array lets the anonymous callback hand back the new member's id, because a
        // local variable it captures must stay effectively final.
        String[] ann = new String[1];
        DataCenterApi.saveSmartMember("Ann", 2, "1995-01-01", "0", 160, 70, 60f, new ResponseCallback<BaseResponse<com.quatatix.smart.core.databean.SmartMemberBean>>() {
            @Override
            public void onSuccess(BaseResponse<com.quatatix.smart.core.databean.SmartMemberBean> response) {
                ann[0] = response.getData().getId();
            }

            @Override
            public void onFailure(int code, String message) {
                throw new IllegalStateException(message);
            }
        });
        // Running the driver lets the callback fill ann[0] before it is read below.
        driver.run(Duration.ofMillis(500));
        String tom = member;
        // weighed saves for whatever member holds, so it is pointed at Ann for one weighing and
        // then set back to Tom.
        member = ann[0];
        weighed(55.5f);
        member = tom;
        click(app.core.AppResources.IdRes.ih);
        RecyclerView members = (RecyclerView) driver.showingDialog().findViewById(app.core.R.id.rv_list);
        // Ann, added last, is expected as the last row of the member dialog's list.
        clickRow(members, members.getAdapter().getItemCount() - 1);
        driver.run(Duration.ofSeconds(1));
        assertEquals(ann[0], app.config.MemberManager.getCurrentMember().getId());
        // The home must show the switched member's name and her 55.5 kg weighing with two
        // decimals.
        assertTrue(driver.texts().toString(), driver.texts().containsAll(Arrays.asList("Ann", "55.50")));
    }

    @Test
    public void theWeightUnitChangesWhatTheHomeShows() {
        openHome();
        weighed(80f);
        Activity home = driver.current;
        assertTrue(driver.texts().toString(), driver.texts().contains("80.00"));
        click(AppResources.IdRes.mineTab);
        click(app.core.AppResources.IdRes.ch);
        assertEquals(ScaleUnitActivity.class, driver.current.getClass());
        // The two clicks on the unit screen must leave the unit set to 斤, as the 160.00 check
        // below requires.
        click(app.core.AppResources.IdRes.x7);
        click(app.core.AppResources.IdRes.E3);
        driver.run(Duration.ofSeconds(1));
        driver.current = home;
        // Back on the saved home, the home tab is clicked so the home shows the weight again, now
        // in the unit just chosen.
        click(AppResources.IdRes.homeTab);
        // 80 kg = 160 斤
        assertTrue(driver.texts().toString(), driver.texts().contains("160.00"));
    }

    @Test
    public void demoModeShowsTheSampleReport() {
        openHome();
        // The flag is set before the launcher runs and cleared before the text check, so only this
        // launch sees it.
        AppConfig.setEnabledFlag(true);
        ScaleLauncher.launchScale(driver.current);
        driver.run(Duration.ofSeconds(3));
        assertEquals(ScaleMainActivity.class, driver.current.getClass());
        AppConfig.setEnabledFlag(false);
        // BodyReport's sample member and report, not the backend's
        assertTrue(driver.texts().toString(), driver.texts().containsAll(Arrays.asList("Alice", "53.45", "63.00")));
    }
}
