/*
 * Lists the user's bound thermometers from a remote equipment page and keeps their readings
 * current from Bluetooth broadcasts. A single launcher opens the search, room-selection and detail
 * screens. Each result carries an int resultType: 100 means search picked a device, 200 means
 * binding finished, 300 means detail edits and 400 means the device was removed. Each branch
 * updates the adapter and the empty view, and sometimes the list cached in SmartConfig. Bluetooth
 * listening starts only when Bluetooth is ready, location is enabled and permissions are granted.
 * Otherwise a prompt screen opens instead, and onDestroy stops the scan and detaches the listener.
 */
package com.quatatix.smart.thermometer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EquipmentAdapter;
import app.api.ResponseCallback;
import app.api.DataCenterApi;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.PermissionHelper;
import app.config.AppConfig;
import app.thermometer.AppResources;
import app.utils.DensityUtils;
import app.utils.LocationUtil;
import app.utils.MacUtil;
import app.utils.ToastUtil;
import bluetooth.SearchListener;
import bluetooth.ThermometerApi;
import data.SmartConfig;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.ui.SmartOpenBluetoothActivity;
import com.quatatix.smart.core.ui.SmartOpenLocationActivity;
import com.quatatix.smart.core.utils.LinearItemDecoration;
import com.quatatix.smart.core.view.SmartLinearLayout;
import com.quatatix.smart.thermometer.ble.ThermometerInfo;

import java.util.Iterator;
import java.util.List;

/**
 * 页面名称：温湿度计页面
 * 功能描述：绑定设备，以及查询设备
 */
public class ThermometerListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SmartLinearLayout searchLayout;
    private ImageView iconView;
    private TextView titleView;
    private LinearLayout emptyView;

    private ActivityResultLauncher<Intent> activityLauncher;
    private EquipmentAdapter adapter;
    /**
     * Id of a device just reported by the room page (200) or the detail page (400); after a
     * reload, loadDevices opens the detail screen for the bean whose getId matches it.
     */
    private String pendingDeviceId;
    /**
     * Kept so onDestroy can detach it from ThermometerApi; startListening replaces it each time it
     * runs.
     */
    private SearchListener thermometerListener;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.activity_thermometer_list;
    }

    @Override
    public void initViews() {
        backIcon = findViewById(AppResources.IdRes.iv_back);
        recyclerView = findViewById(AppResources.IdRes.rv_thermometer);
        searchLayout = findViewById(AppResources.IdRes.ll_search);
        iconView = findViewById(AppResources.IdRes.iv_search);
        titleView = findViewById(AppResources.IdRes.tv_search);
        emptyView = findViewById(AppResources.IdRes.ll_empty);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The search bar's border, text and icon all take the configured theme colour.
        searchLayout.setSmartBorderColor(AppConfig.getThemeColor());
        titleView.setTextColor(AppConfig.getThemeColor());
        iconView.getDrawable().setTint(AppConfig.getThemeColor());
        // Set before loadDevices runs, since its success path and the 400 branch call
        // SmartConfig.saveThermometerList.
        SmartConfig.setApplication(getApplication());
        // One launcher serves every child screen, so results are told apart by the resultType
        // extra, not by a request code; a missing extra reads as 0 and matches no branch.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // getData() is used without a null check, so any RESULT_OK reply is expected
                    // to carry an Intent.
                    int resultType = result.getData().getIntExtra("resultType",0);
                    if(resultType == 100){
                        //搜索页面返回
                        ThermometerInfo info = (ThermometerInfo) result.getData().getSerializableExtra("thermometerInfo");
                        // Chains the search result into room selection through the same launcher,
                        // so that page's bind result comes back here as resultType 200.
                        Intent intent = new Intent(ThermometerListActivity.this.activity,SelectRoomActivity.class);
                        intent.putExtra("thermometerInfo",info);
                        activityLauncher.launch(intent);
                    }else if(resultType == 200){
                        //选择房间页面绑定成功返回
                        pendingDeviceId = result.getData().getStringExtra("deviceId");
                        loadDevices();
                    } else if(resultType == 300){
                        //详情页面返回
                        Intent intent = result.getData();
                        // Both this MAC and each item's MAC go through formatMacAddress, so
                        // differing formats of the same address still match.
                        String mac = MacUtil.formatMacAddress(intent.getStringExtra("mac"));
                        String temperature = intent.getStringExtra("temperature");
                        String humidity = intent.getStringExtra("humidity");
                        String location = intent.getStringExtra("location");
                        String name = intent.getStringExtra("name");
                        // A childMode of 0 means no value was sent; the check below keeps the
                        // item's existing model in that case.
                        int model = intent.getIntExtra("childMode",0);
                        //更新状态
                        List<EquipmentDeviceBean> data = adapter.getData();
                        if(data!= null && data.size() > 0){
                            for (EquipmentDeviceBean item : data) {
                                String deviceMac = MacUtil.formatMacAddress(item.getMac());
                                if(deviceMac.equals(mac)){
                                    item.setHumidity(humidity);
                                    item.setTemp(temperature);
                                    item.setLocation(location);
                                    item.setEquipName(name);
                                    if(model != 0){
                                        item.setThermometerModel(model);
                                    }
                                    // Only the first item with a matching MAC is updated, then the
                                    // loop stops.
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }

                    } else if (resultType == 400) {
                        //详情页面返回
                        pendingDeviceId = result.getData().getStringExtra("deviceId");
                        // The device is removed locally without a server reload; the empty view
                        // and the cached list are then brought in line with what remains.
                        adapter.removeDeviceById(pendingDeviceId);
                        adapter.notifyDataSetChanged();
                        if (adapter.getItemCount() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        SmartConfig.saveThermometerList(adapter.getData());
                    }
                }
            }
        });



        adapter = new EquipmentAdapter() {
            @Override
            public void onItemClick(EquipmentDeviceBean deviceBean) {
                Intent intent = new Intent(ThermometerListActivity.this.activity, ThermometerInfoActivity.class);
                // This clears gateway info on the adapter's own bean, so the list item keeps the
                // change after the detail screen opens.
                deviceBean.setGatewayInfo(null);
                intent.putExtra("device",deviceBean);
                activityLauncher.launch(intent);
            }

        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Spacing between rows is 20dp, converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new LinearItemDecoration(DensityUtils.dp2px(this,20.0F)));
        recyclerView.setAdapter(adapter);

        // The device request is asynchronous, so the Bluetooth checks below run before the list
        // arrives.
        loadDevices();
        //检查蓝牙状态
        ThermometerApi.init(this);
        // Readings cached from an earlier scan are dropped before listening starts.
        ThermometerApi.clearThermometers();
        // When Bluetooth is not ready, or location is off, only a prompt screen opens; this method
        // does not start listening in those cases, and onResume does not retry.
        if(!ThermometerApi.isBluetoothReady()){
            Intent intent = new Intent(this, SmartOpenBluetoothActivity.class);
            startActivity(intent);
        }else{
            boolean isOpenLocation =  LocationUtil.isLocationEnabled(this);
            if(isOpenLocation){
                //申请权限后开始监听
                PermissionHelper.requestBluetoothPermissions(this, new PermissionHelper.PermissionGrantedCallback() {
                    @Override
                    public void onGranted() {
                        startListening();
                    }
                });
            }else {
                Intent intent = new Intent(this,SmartOpenLocationActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void initListeners() {
        searchLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Scanning stops before search opens and is not restarted by any of the result
                // branches above.
                ThermometerApi.stopScan();
                Intent intent = new Intent(ThermometerListActivity.this.activity,SearchThermometerActivity.class);
                activityLauncher.launch(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Order: stop the scan, release the launcher, then detach the current listener if
        // listening ever started.
        ThermometerApi.stopScan();
        activityLauncher.unregister();
        if(thermometerListener != null){
            ThermometerApi.removeSearchListener(thermometerListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    private void loadDevices() {
        // On success the adapter contents are replaced, the list is cached, and the pending
        // device's detail screen opens; on failure only a toast appears.
        DataCenterApi.loadEquipmentPage(6, 1, 100, new ResponseCallback<BaseResponse<PageData<EquipmentDeviceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<EquipmentDeviceBean>> response) {
                PageData<EquipmentDeviceBean> pageData = response.getData();
                // A null page leaves the current items in place; only the empty-view state is
                // refreshed below.
                if (pageData != null) {
                    adapter.clear();
                    adapter.addAll(pageData.getList());
                    SmartConfig.saveThermometerList(pageData.getList());
                    // Opens the detail screen only when the pending id matches a bean in the new
                    // list; pendingDeviceId is not reset here.
                    if (!TextUtils.isEmpty(pendingDeviceId) && pageData.getList() != null && pageData.getList().size() > 0) {
                        for (EquipmentDeviceBean bean : pageData.getList()) {
                            if (pendingDeviceId.equals(bean.getId())) {
                                Intent intent = new Intent(ThermometerListActivity.this.activity, ThermometerInfoActivity.class);
                                intent.putExtra("device", bean);
                                activityLauncher.launch(intent);
                                break;
                            }
                        }
                    }

                }
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The list and empty view keep their previous state on failure.
                ToastUtil.showToast(ThermometerListActivity.this.activity, message);
            }
        });
    }

    private void startListening() {
        //开启监听，更新温湿度值
        thermometerListener = new SearchListener() {
            @Override
            public void onSearchResult(ThermometerInfo thermometerInfo) {
                // Broadcasts without a temperature are ignored; humidity is copied only together
                // with a temperature.
                if(thermometerInfo.getTemperature()!= null){
                    List<EquipmentDeviceBean> data = adapter.getData();
                    if(data!= null && data.size() > 0){
                        for (EquipmentDeviceBean item : data) {
                            // MACs on both sides are normalised before comparing; only the first
                            // matching row is updated.
                            if(MacUtil.formatMacAddress(item.getMac()).equals(MacUtil.formatMacAddress(thermometerInfo.getMac()))){
                                item.setHumidity(thermometerInfo.getHumidity());
                                item.setTemp(thermometerInfo.getTemperature());
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }

            }

            @Override
            public void onSearchCancel() {

            }

            @Override
            public void onSearchEnd() {
                // Each search end builds and registers a new listener and starts a new search, so
                // scanning repeats in cycles until onDestroy stops it.
                startListening();
            }
        };
        ThermometerApi.addSearchListener(thermometerListener);
        ThermometerApi.startSearch();
    }

}
