/*
 * Shows a chosen thermometer's temperature history across three swipeable chart pages, with a row
 * of three tabs kept in step with the pager. initViews binds the views, initData reads the device
 * from the launching intent and builds one chart fragment per page, and initListeners wires the
 * tabs and the device picker. Picking another device rebuilds all three fragments, because each
 * fragment receives the device in its arguments when it is created. The page-change callback
 * registered in initData is removed again in onDestroy.
 */
package com.quatatix.smart.thermometer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.dialog2.DeviceListDialog;
import app.temperature.ui.TemperatureChartFragment;
import app.thermometer.AppResources;

import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.view.SmartTextView;

import data.SmartConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity that shows temperature trend data in three tabbed pages.
 * The currently selected thermometer device is also shown and can be changed via a dialog.
 */
public class HistoryTrendActivity extends BaseActivity {

    public SmartTextView tabOne, tabTwo, tabThree;
    public ViewPager2 viewPager;
    public FragmentStateAdapter pagerAdapter;
    /**
     * Backing list for pagerAdapter, always rebuilt to exactly three fragments; the order of
     * entries matches pager positions 0, 1 and 2.
     */
    public List<TemperatureChartFragment> trendFragments;
    /**
     * Device whose history is shown; createTrendFragment copies it into each fragment's arguments
     * at creation time.
     */
    public EquipmentDeviceBean selectedDevice;
    public LinearLayout deviceSelector;
    public TextView deviceNameView;
    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.activityHistoryTrend;
    }

    @Override
    public void initViews() {
        backIcon = findViewById(AppResources.IdRes.backIcon);
        tabOne = findViewById(AppResources.IdRes.trendTabOne);
        tabTwo = findViewById(AppResources.IdRes.trendTabTwo);
        tabThree = findViewById(AppResources.IdRes.trendTabThree);
        viewPager = findViewById(AppResources.IdRes.trendPager);
        deviceNameView = findViewById(AppResources.IdRes.deviceName);
        deviceSelector = findViewById(AppResources.IdRes.deviceSelector);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData, so the pager no longer calls highlightTab
        // after the activity is destroyed.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires the launching intent to carry a "device" extra holding an EquipmentDeviceBean;
        // the next line reads its name straight away.
        selectedDevice = (EquipmentDeviceBean) getIntent().getSerializableExtra("device");
        deviceNameView.setText(selectedDevice.getEquipName());
        // The adapter reads trendFragments only when the pager asks for pages, so the list may be
        // filled after this point, as long as that happens before setAdapter.
        pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Hands out the stored instance for the position rather than a new one, so the
                // fragment for position 0 is the one built with index 1.
                return HistoryTrendActivity.this.trendFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return HistoryTrendActivity.this.trendFragments.size();
            }
        };
        trendFragments = new ArrayList<>();
        trendFragments.add(createTrendFragment(1));
        trendFragments.add(createTrendFragment(2));
        trendFragments.add(createTrendFragment(3));

        viewPager.setAdapter(pagerAdapter);
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                highlightTab(position);
            }
        };
        // With three pages and a limit of 3, every page stays created off screen, so swiping back
        // to a chart does not rebuild it.
        viewPager.setOffscreenPageLimit(3);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);


    }

    @Override
    public void initListeners() {
        deviceSelector.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog is subclassed here so the choice can be written straight back into
                // this activity's fields.
                DeviceListDialog deviceListDialog = new DeviceListDialog(activity) {
                    @Override
                    public void onDeviceSelected(EquipmentDeviceBean device) {
                        dismiss();
                        selectedDevice = device;
                        deviceNameView.setText(selectedDevice.getEquipName());

                        // New fragments are built after selectedDevice is replaced, because each
                        // fragment takes its device from the arguments set in createTrendFragment.
                        trendFragments.clear();
                        trendFragments.add(createTrendFragment(1));
                        trendFragments.add(createTrendFragment(2));
                        trendFragments.add(createTrendFragment(3));
                        // The adapter is attached again and then notified, so the pager asks for
                        // its pages again and receives the new fragments from the rebuilt list.
                        viewPager.setAdapter(pagerAdapter);
                        pagerAdapter.notifyDataSetChanged();
                    }
                };
                // Offers the same saved thermometer list that SearchThermometerActivity checks
                // scan results against.
                deviceListDialog.setDevices(SmartConfig.getThermometerList());
                deviceListDialog.filterByName(selectedDevice.getMac());


                deviceListDialog.show();
            }
        });

        tabOne.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Tab positions 0 to 2 match page positions; the page change then fires
                // onPageSelected, which recolours the tabs.
                viewPager.setCurrentItem(0);
            }
        });
        tabTwo.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        tabThree.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
    }

    /**
     * The index argument runs from 1 to 3, one higher than the pager position of the page it
     * fills.
     */
    public final TemperatureChartFragment createTrendFragment(int index) {
        TemperatureChartFragment fragment = new TemperatureChartFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putSerializable("device", selectedDevice);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Exactly one tab gets the selected colours and the rest get the normal ones; for example,
     * index 1 colours tabTwo as selected and tabOne and tabThree as normal. An index outside 0 to
     * 2 leaves every tab in the normal colours.
     */
    public final void highlightTab(int index) {
        SmartTextView[] tabs = new SmartTextView[]{tabOne, tabTwo, tabThree};
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                tabs[i].setSmartBgColor(getResources().getColor(AppResources.ColorIds.tabSelectedBackground));
                tabs[i].setTextColor(getResources().getColor(AppResources.ColorIds.tabSelectedText));
            } else {
                tabs[i].setSmartBgColor(getResources().getColor(AppResources.ColorIds.tabNormalBackground));
                tabs[i].setTextColor(getResources().getColor(AppResources.ColorIds.tabNormalText));
            }
        }
    }
}
