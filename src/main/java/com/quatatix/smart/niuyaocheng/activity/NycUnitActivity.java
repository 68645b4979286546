/*
 * Lets the user pick the weight unit and the length unit. It preselects both stored values, and on
 * the header action it stores both, fires RefreshBus so other screens redraw, then closes. Leaving
 * the screen any other way stores nothing.
 */
package com.quatatix.smart.niuyaocheng.activity;

import android.os.Bundle;

import app.base.OptionActivity;
import app.event.RefreshBus;

import data.SmartConfig;

public class NycUnitActivity extends OptionActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        // The base setup runs first, and the stored selections are then applied on top of it.
        super.initData(savedInstanceState);
        selectedMode = SmartConfig.getNycWeightUnit();
        selectedSort = SmartConfig.getNycLengthUnit();
        selectModeOption(selectedMode);
        selectSortOption(selectedSort);
    }

    @Override
    public void onHeaderTextClick() {
        SmartConfig.saveNycWeightUnit(selectedMode);
        SmartConfig.saveNycLengthUnit(selectedSort);
        RefreshBus.notifyRefresh();
        finish();
    }
}
