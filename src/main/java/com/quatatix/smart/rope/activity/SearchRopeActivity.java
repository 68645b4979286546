/*
 * Scans for jump ropes over Bluetooth and binds the one the user taps. initData starts the ripple
 * animation. It opens an enable screen and stops early if Bluetooth or location is off; otherwise
 * it builds a two-column grid and requests Bluetooth permissions, and the search starts only once
 * they are granted. Scan results are de-duplicated by MAC in devices and appended to
 * deviceAdapter. A tap runs bindDevice, which registers the MAC on the server and then connects.
 * An empty scan ends in NoRopeFoundActivity, and onDestroy stops the animation and cancels the
 * search.
 */
package com.quatatix.smart.rope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.HalfSpacingItemDecoration;
import app.common.ui.PermissionHelper;
import app.config.AppConfig;
import app.dialog2.LoadingDialog;
import app.list.SearchRopeAdapter;
import app.utils.DensityUtils;
import app.utils.LocationUtil;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.EquipmentBindBean;
import com.quatatix.smart.core.model.SearchRopeItemModel;
import com.quatatix.smart.core.ui.SmartOpenBluetoothActivity;
import com.quatatix.smart.core.ui.SmartOpenLocationActivity;
import com.quatatix.smart.core.view.RippleImageView;
import com.quatatix.smart.rope.lib.bean.RopeDevice;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;
import com.quatatix.smart.rope.lib.ble.broadlink.BroadlinkDeviceInfo;
import com.quatatix.smart.rope.lib.callback.ConnectCallback;
import com.quatatix.smart.rope.lib.callback.SearchCallback;

import app.lifecycle.BackgroundListenerRegistry;

import rope.common.UrlConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 连接跳绳页面
 */
public class SearchRopeActivity extends BaseActivity {

    public RippleImageView rippleView;
    public TextView backButton;
    public TextView statusText;
    public RecyclerView deviceList;
    public ImageView iconView;

    /**
     * Keyed by MAC, this map is shared by both scan callbacks, so a rope reported through either
     * path is listed once.
     */
    public Map<String, RopeDevice> devices;

    public LoadingDialog loadingDialog;

    public SearchRopeAdapter deviceAdapter;

    @Override
    public int getLayoutId() {
        return UrlConstants.layout.activity_search_rope;
    }

    @Override
    public void initViews() {
        rippleView = findViewById(UrlConstants.id.ripple_view);
        backButton = findViewById(UrlConstants.id.tv_back);
        backIcon = findViewById(UrlConstants.id.iv_back);
        statusText = findViewById(UrlConstants.id.tv_status);
        deviceList = findViewById(UrlConstants.id.rv_devices);
        iconView = findViewById(UrlConstants.id.iv_icon);
        // Tints the icon's current drawable with the configured theme color at setup time.
        iconView.getDrawable().setTint(AppConfig.getThemeColor());
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        rippleView.startRipple(); // 开始波纹动画

        // 检查蓝牙是否打开
        if (!RopeBleManager.isOpenBluetooth()) {
            // 蓝牙未打开，请先打开蓝牙
            startActivity(new Intent(this, SmartOpenBluetoothActivity.class));
            return;
        }

        // 检查位置服务是否打开
        if (!LocationUtil.isLocationEnabled(this)) {
            // 位置服务未打开，请先打开位置
            startActivity(new Intent(this, SmartOpenLocationActivity.class));
            return;
        }

        deviceAdapter = new SearchRopeAdapter();

        // The 20 dp gap is converted to pixels for the current density, and span 2 matches the
        // GridLayoutManager's two columns.
        deviceList.addItemDecoration(new HalfSpacingItemDecoration(DensityUtils.dp2px(this, 20.0F), 2));
        // 设置RecyclerView
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        deviceList.setLayoutManager(layoutManager);
        deviceList.setAdapter(deviceAdapter);

        devices = new HashMap<>();

        deviceAdapter.setListener(new SearchRopeAdapter.OnSearchItemClickListener() {
            @Override
            public void onItemClick(SearchRopeItemModel searchRopeItemModel) {
                // 型号为1的设备不响应点击
                if (searchRopeItemModel.getDeviceModel() != 1) {
                    bindDevice(searchRopeItemModel);
                }
            }
        });
        // 动态权限申请，权限获取成功后调用搜索方法
        checkPermissionsThenSearch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止RippleImageView的动画
        rippleView.stopRipple();
        // Ends the scan started by searchRopes when the screen is destroyed.
        RopeBleManager.cancelSearch();
    }

    /**
     * 动态权限检查与申请
     */
    public final void checkPermissionsThenSearch() {
        // searchRopes is called only from onGranted, so without the permission no scan runs.
        PermissionHelper.requestBluetoothPermissions(this, new PermissionHelper.PermissionGrantedCallback() {
            @Override
            public void onGranted() {
                searchRopes();
            }
        });
    }

    /**
     * 先绑定设备，然后连接设备
     */
    public final void bindDevice(SearchRopeItemModel item) {
        // The dialog stays up until the bind fails or the connect attempt reports back; both paths
        // dismiss it.
        loadingDialog.show();
        DataCenterApi.bindEquipmentByMac(item.getMac(), item.getName(), item.getDeviceModel(), new ResponseCallback<BaseResponse<EquipmentBindBean>>() {
            @Override
            public void onSuccess(BaseResponse<EquipmentBindBean> response) {
                // Background listeners are told after the server bind succeeds and before any
                // Bluetooth connect is tried.
                BackgroundListenerRegistry.notifyListeners();
                if (item.getDeviceModel() == 1) {
                    RopeBleManager.buzzerBroadlink(item.getMac(), 1000);
                }
                // The numeric model is passed as text, for example model 2 becomes "2".
                RopeBleManager.setRopeType(item.getDeviceModel() + "");
                // Connect is given 10000 as its limit. Success and failure both dismiss the dialog
                // and finish, so a completed server bind closes the screen even if the connection
                // fails.
                RopeBleManager.connectRope(item.getMac(), 10000, new ConnectCallback() {
                    @Override
                    public void onConnectSuccess() {
                        loadingDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onConnectFail() {
                        loadingDialog.dismiss();
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                // On bind failure the server message is shown and no connect is attempted; the
                // screen stays open so another item can be tapped.
                ToastUtil.showToast(activity, msg);
                loadingDialog.dismiss();
            }
        });
    }

    public final void searchRopes() {
        RopeBleManager.searchRope(15000, new SearchCallback() {
            @Override
            public void onSearchRope(RopeDevice ropeDevice) {
                // Repeat advertisements from a known MAC are dropped, so each rope appears once in
                // the grid.
                if (!devices.containsKey(ropeDevice.getMac())) {
                    // Set on every new device, though the text is the same each time after the
                    // first.
                    statusText.setText(getResources().getString(UrlConstants.string.device_found));
                    devices.put(ropeDevice.getMac(), ropeDevice);
                    SearchRopeItemModel model = new SearchRopeItemModel();
                    model.setMac(ropeDevice.getMac());
                    model.setName(ropeDevice.getName());
                    model.setDeviceModel(ropeDevice.getModel());
                    deviceAdapter.add(model);
                    // A full refresh is issued for each newly added device.
                    deviceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSearchBroadlinkRope(BroadlinkDeviceInfo broadlinkDeviceInfo) {
                // 需要判断是否已经搜索到相同mac设备
                RopeDevice ropeDevice = broadlinkDeviceInfo.ropeDevice;
                String mac = ropeDevice.getMac();
                if (!devices.containsKey(mac)) {
                    statusText.setText(getResources().getString(UrlConstants.string.device_found));
                    devices.put(mac, ropeDevice);
                    SearchRopeItemModel model = new SearchRopeItemModel();
                    model.setMac(mac);
                    model.setName(ropeDevice.getName());
                    model.setDeviceModel(ropeDevice.getModel());
                    // Only items from this path carry the Broadlink info along with the basic
                    // fields.
                    model.setBroadlinkDeviceInfo(broadlinkDeviceInfo);
                    deviceAdapter.add(model);
                    deviceAdapter.notifyDataSetChanged();
                }
            }

            // A cancelled search triggers no UI change.
            @Override
            public void onSearchCancel() {
            }

            @Override
            public void onSearchEnd() {
                // The not-found screen replaces this one only when nothing was listed; with at
                // least one item the user stays to choose.
                if (deviceAdapter.getItemCount() == 0) {
                    Intent intent = new Intent(activity, NoRopeFoundActivity.class);
                    intent.putExtra("title", getResources().getString(UrlConstants.string.no_rope_found));
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
