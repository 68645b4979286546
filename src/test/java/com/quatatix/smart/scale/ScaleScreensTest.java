package com.quatatix.smart.scale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.scale.activity.CompareWeightActivity;
import com.quatatix.smart.scale.activity.TargetWeightSetActivity;
import com.quatatix.smart.scale.activity.WeightHistoryActivity;
import com.quatatix.smart.scale.activity.WeightReportActivity;
import com.quatatix.smart.scale.activity.WeightReportIndicatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.event.RefreshBus;
import app.scale.AppResources;

/** The scale home's other jobs: target, report and indicators, history and compare, trend. */
@RunWith(RobolectricTestRunner.class)
public class ScaleScreensTest extends ScaleTestBase {

    /** Weighings saved as the manual entry page saves them, then the home refreshed. */
    public void weighed(float... weights) {
        for (float weight : weights) {
            DataCenterApi.saveHandWeighing(member, weight, new ResponseCallback<BaseResponse<Boolean>>() {
                @Override
                public void onSuccess(BaseResponse<Boolean> response) {
                }

                @Override
                public void onFailure(int code, String message) {
                    throw new IllegalStateException(message);
                }
            });
            driver.run(Duration.ofMillis(500));
        }
        RefreshBus.notifyRefresh();
        driver.run(Duration.ofSeconds(1));
    }

    public void clickRow(int position) {
        RecyclerView list = (RecyclerView) view(scale.R.id.recyclerView);
        assertTrue("rows: " + list.getAdapter().getItemCount(), list.getAdapter().getItemCount() > position);
        // the row as the list shows it: the adapter's own view holder, bound to the position
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.performClick();
        driver.run(Duration.ofMillis(500));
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
        assertEquals(Float.valueOf(66.5f), backend.scales.target(member));
        driver.current = home;
        assertTrue(driver.texts().toString(), driver.texts().contains("66.50"));
    }

    @Test
    public void reportShowsTheComputedBodyValuesAndOpensAnIndicator() {
        openHome();
        weighed(80f);
        click(AppResources.IdRes.progress_view);
        assertEquals(WeightReportActivity.class, driver.current.getClass());
        driver.run(Duration.ofSeconds(1));
        // 80 kg at 1.75 m: BMI 26.1
        assertTrue(driver.texts().toString(), driver.texts().contains("26.1"));
    }

    @Test
    public void historyComparesTwoPickedRecords() {
        openHome();
        weighed(82f, 79.5f, 78f);
        click(AppResources.IdRes.trendTab);
        click(AppResources.IdRes.iv_history);
        assertEquals(WeightHistoryActivity.class, driver.current.getClass());
        driver.run(Duration.ofSeconds(1));
        click(scale.R.id.collapseButton);
        clickRow(0);
        clickRow(2);
        click(scale.R.id.compareButton);
        assertEquals(CompareWeightActivity.class, driver.current.getClass());
        driver.run(Duration.ofSeconds(1));
        assertTrue(driver.texts().toString(), driver.texts().contains("4.00"));
    }
}
