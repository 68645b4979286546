/*
 * Unit settings screen built on OptionActivity. selectedMode holds the weight unit and
 * selectedSort the length unit; both are loaded from SmartConfig and marked as selected. The
 * header text action saves both, posts a refresh notice and closes the screen.
 */
package com.quatatix.smart.scale.activity;

import android.os.Bundle;

import app.base.OptionActivity;
import app.event.RefreshBus;

import data.SmartConfig;

/**
 * 秤相关单位设置页面。
 */
public class ScaleUnitActivity extends OptionActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // 当前选中的重量单位
        selectedMode = SmartConfig.getScaleWeightUnit();
        // 当前选中的长度单位
        selectedSort = SmartConfig.getScaleLengthUnit();
        selectModeOption(selectedMode);
        selectSortOption(selectedSort);
    }

    @Override
    public void onHeaderTextClick() {
        // 保存重量和长度单位
        SmartConfig.saveScaleWeightUnit(selectedMode);
        SmartConfig.saveScaleLengthUnit(selectedSort);
        // 发送通知
        RefreshBus.notifyRefresh();
        finish();
    }
}
