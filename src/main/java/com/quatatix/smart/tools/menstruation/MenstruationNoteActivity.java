/*
 * Shows the menstruation note layout and binds only the back icon; it loads no data and registers
 * no listeners of its own.
 */
package com.quatatix.smart.tools.menstruation;

import android.os.Bundle;

import app.base.BaseActivity;

import app.navigation.AppResources;

public class MenstruationNoteActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return AppResources.layout.activity_menstruation_note;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        // backIcon is inherited from BaseActivity; this is the screen's only view binding.
        backIcon = findViewById(AppResources.id.iv_back);
    }

    @Override
    public void initListeners() {

    }
}
