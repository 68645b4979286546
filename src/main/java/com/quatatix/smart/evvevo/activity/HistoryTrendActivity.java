/*
 * Screen with three temperature chart pages for one device, shown in a ViewPager2 and chosen by
 * three tabs. initData reads the device from the intent, builds fragments with indexes 1 to 3 that
 * carry the device in their arguments, attaches the adapter and starts loadDevices. The page
 * callback recolours the tabs, and tab clicks move the pager, so both stay in step. Picking a
 * device in DeviceListDialog rebuilds the three fragments for that device from the list
 * loadDevices fetched.
 */
package com.quatatix.smart.evvevo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.dialog2.DeviceListDialog;
import evvevo.R;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.view.SmartTextView;

import java.util.ArrayList;
import java.util.List;

import app.temperature.ui.TemperatureChartFragment;

public class HistoryTrendActivity extends BaseActivity {

    /**
     * Backs pagerAdapter: position n shows fragments.get(n). The same list object is cleared and
     * refilled when the device changes.
     */
    public List<TemperatureChartFragment> fragments;
    public ViewPager2 pager;
    public LinearLayout deviceSelector;
    public TextView titleView;
    public FragmentStateAdapter pagerAdapter;
    public EquipmentDeviceBean device;
    /**
     * Filled asynchronously by loadDevices; null until that request succeeds, and still null if it
     * fails.
     */
    public List<EquipmentDeviceBean> devices;
    public SmartTextView tabFirst, tabSecond, tabThird;

    @Override
    public void initData(Bundle savedInstanceState) {
        device = (EquipmentDeviceBean) getIntent().getSerializableExtra("device");
        titleView.setText(device.getEquipName());
        // The adapter reads fragments only when the pager asks for items, which happens after
        // setAdapter below, by which point the list is filled.
        pagerAdapter = new FragmentStateAdapter(this) {

            @Override
            public @NonNull Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }

        };
        fragments = new ArrayList<>();
        // Pager positions 0, 1 and 2 get the "index" argument 1, 2 and 3.
        fragments.add(createFragment(1));
        fragments.add(createFragment(2));
        fragments.add(createFragment(3));
        pager.setAdapter(pagerAdapter);
        pageListener = new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                highlightTab(position);
            }

        };
        // With only three pages, a limit of 3 creates all three pages and keeps them alive
        // together.
        pager.setOffscreenPageLimit(3);
        pager.registerOnPageChangeCallback(pageListener);
        loadDevices();
    }

    /**
     * Kept in a field so onDestroy can unregister the same callback instance.
     */
    public ViewPager2.OnPageChangeCallback pageListener;

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.iv_back);
        tabFirst = findViewById(R.id.tab_first);
        tabSecond = findViewById(R.id.tab_second);
        tabThird = findViewById(R.id.tab_third);
        pager = findViewById(R.id.view_pager);
        titleView = findViewById(R.id.tv_title);
        deviceSelector = findViewById(R.id.ll_device_selector);
    }

    @Override
    public void initListeners() {
        deviceSelector.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                DeviceListDialog dialog = new DeviceListDialog(activity) {
                    @Override
                    public void onDeviceSelected(EquipmentDeviceBean equipmentDeviceBean) {
                        dismiss();
                        // The device is replaced before createFragment runs, because
                        // createFragment copies the current device field into each fragment's
                        // arguments.
                        device = equipmentDeviceBean;
                        titleView.setText(device.getEquipName());
                        // Refilled in place because pagerAdapter reads this same list. The pager
                        // is then given the adapter again and told the data changed, so it shows
                        // the new fragments.
                        fragments.clear();
                        fragments.add(createFragment(1));
                        fragments.add(createFragment(2));
                        fragments.add(createFragment(3));
                        pager.setAdapter(pagerAdapter);
                        pagerAdapter.notifyDataSetChanged();
                    }
                };
                // devices is still null here if loadDevices has not yet succeeded; the current
                // device's MAC is passed to filterByName.
                dialog.setDevices(devices);
                dialog.filterByName(device.getMac());
                dialog.show();
            }
        });
        // Tab positions 0 to 2 match fragment indexes 1 to 3. Changing the page fires
        // onPageSelected, which recolours the tabs.
        tabFirst.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                pager.setCurrentItem(0);
            }
        });
        tabSecond.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                pager.setCurrentItem(1);
            }
        });
        tabThird.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                pager.setCurrentItem(2);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_trend;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pager.unregisterOnPageChangeCallback(pageListener);
    }

    /**
     * Reads the device field at call time, so callers must set device first.
     */
    public final TemperatureChartFragment createFragment(int index) {
        TemperatureChartFragment trendFragment = new TemperatureChartFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        arguments.putSerializable("device", device);
        trendFragment.setArguments(arguments);
        return trendFragment;
    }

    /**
     * Colours only the tab at position as selected and the other two as unselected; a position
     * outside 0 to 2 leaves all three unselected.
     */
    public final void highlightTab(int position) {
        SmartTextView[] tabs = {tabFirst, tabSecond, tabThird};
        for (int i = 0; i < 3; i++) {
            if (i == position) {
                tabs[i].setSmartBgColor(getResources().getColor(R.color.tab_selected_bg));
                tabs[i].setTextColor(getResources().getColor(R.color.tab_selected_text));
            } else {
                tabs[i].setSmartBgColor(getResources().getColor(R.color.tab_unselected_bg));
                tabs[i].setTextColor(getResources().getColor(R.color.tab_unselected_text));
            }
        }
    }

    /**
     * On success stores the response's list in devices for the device dialog; on failure toasts
     * the error text and leaves devices unchanged.
     */
    public final void loadDevices() {
        DataCenterApi.loadEquipmentPage(13, 1, 100, new ResponseCallback<BaseResponse<PageData<EquipmentDeviceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<EquipmentDeviceBean>> response) {
                PageData<EquipmentDeviceBean> data = response.getData();
                devices = data.getList();
            }

            @Override
            public void onFailure(int code, String response) {
                ToastUtil.showToast(activity, response);
            }
        });
    }

}
