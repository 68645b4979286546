/*
 * Lets the user choose rope weight and rope length units through OptionActivity's two option
 * groups. initData loads the saved units and highlights them. The header action saves both
 * choices, signals a refresh and closes the screen.
 */
package com.quatatix.smart.rope.activity;

import android.os.Bundle;

import app.base.OptionActivity;

import data.SmartConfig;

import app.event.RefreshBus;

/**
 * 绳重单位/绳长单位
 */
public class RopeUnitActivity extends OptionActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        selectedMode = SmartConfig.getRopeWeightUnit();
        selectedSort = SmartConfig.getRopeLengthUnit();
        selectModeOption(selectedMode);
        selectSortOption(selectedSort);
    }

    @Override
    public void onHeaderTextClick() {
        // Mode maps to weight unit and sort to length unit; both are saved before notifyRefresh so
        // listeners read the new values.
        SmartConfig.saveRopeWeightUnit(selectedMode);
        SmartConfig.saveRopeLengthUnit(selectedSort);
        RefreshBus.notifyRefresh();
        finish();
    }
}
