/*
 * Collects a room and a display name for a thermometer, then either renames an existing device or
 * binds a new one and syncs it to a gateway. The confirm button stays disabled until both a room
 * is chosen and the name is non-empty. In update mode one call updates the equipment and returns
 * the new name and room. For a new device whose name contains "XL08", the first gateway is
 * fetched, the device is bound, the equipment list is reloaded, a device list and then a BLE
 * whitelist are uploaded to the gateway, and the activity finishes with the bound id. Each step
 * starts from the previous step's success callback, so the order is fixed; any failure shows a
 * toast and leaves the screen open.
 */
package com.quatatix.smart.thermometer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ChoiceAdapter;

import app.api.DataCenterApi;
import app.api.ResponseCallback;

import app.base.BaseActivity;

import app.callback.DebouncedClickListener;

import cn.com.broadlink.bleconfig.bean.BLEConfigCallbackInfo;
import cn.com.broadlink.bleconfig.util.EEncryptUtils;

import codec.DeviceCodec;

import com.alibaba.fastjson.JSON;
import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.EquipmentBindBean;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.view.SmartEditText;
import com.quatatix.smart.core.view.SmartTextView;
import com.quatatix.smart.thermometer.ble.ThermometerInfo;
import com.quatatix.smart.thermometer.param.GatewayData;
import com.quatatix.smart.thermometer.param.GatewayDevice;
import com.quatatix.smart.thermometer.param.GatewayWrapData;
import com.quatatix.smart.thermometer.response.UploadResponse;

import app.config.AppConfig;

import data.SmartConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.thermometer.AppResources;
import app.thermometer.CloudApi;

import app.common.ui.HalfSpacingItemDecoration;

import app.utils.DensityUtils;
import app.utils.LogUtil;
import app.utils.NumberUtil;
import app.utils.ToastUtil;

/**
 * 选择场景
 *
 */
public class SelectRoomActivity extends BaseActivity {

    public RecyclerView recyclerView;
    /**
     * Gateway of the first device from the type-11 query; null means bindDevice finishes right
     * after binding and skips the gateway upload.
     */
    public EquipmentDeviceBean.GatewayInfoBean gatewayInfo;
    /**
     * First device from the type-11 query; its id is passed to the bind call, and its name and
     * location describe the gateway entry in the uploaded device list.
     */
    public EquipmentDeviceBean roomDevice;
    public ChoiceAdapter roomAdapter;
    public SmartEditText nameEditText;
    public String nameText;
    /**
     * Set only by refreshConfirmButton from the adapter's selection; both the bind and the update
     * calls send it as the location.
     */
    public String selectedRoom;
    public SmartTextView confirmButton;
    /**
     * Read from the "update" extra; true means the confirm button renames the device from the
     * "device" extra instead of binding a new one.
     */
    public boolean updateMode;
    public EquipmentDeviceBean device;
    public ThermometerInfo thermometerInfo;
    /**
     * Id returned by the bind call, kept so the later asynchronous steps can finish with it.
     */
    public String bindId;
    /**
     * Filled by loadDeviceList and read by both gateway uploads.
     */
    public List<EquipmentDeviceBean> deviceList;
    /**
     * Sent as a string to the bind call; starts at 6 and becomes 12 when the thermometer name
     * contains "XL08".
     */
    public int deviceType = 6;
    public BLEConfigCallbackInfo bleConfigInfo;

    /**
     * 绑定设备
     */
    public final void bindDevice() {
        // Reads the field directly, so the name sent is the current text even if
        // refreshConfirmButton has not run since the last edit.
        String name = nameEditText.getText().toString();
        // With no gateway found, roomDevice is null and the first argument is null; the
        // thermometer MAC is passed twice, in two separate argument slots.
        DataCenterApi.bindEquipmentWithGateway(roomDevice != null ? roomDevice.getId() : null, selectedRoom, name, deviceType + "", thermometerInfo.getName(),
                thermometerInfo.getMac(), thermometerInfo.getMac(), gatewayInfo, new ResponseCallback<BaseResponse<EquipmentBindBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<EquipmentBindBean> response) {
                        bindId = response.getData().getId();
                        // Without a gateway there is nothing to sync, so the result is returned at
                        // once; otherwise the equipment list is needed before uploading.
                        if (gatewayInfo == null) {
                            finishWithDeviceId(bindId);
                        } else {
                            loadDeviceList();
                        }
                    }

                    @Override
                    public void onFailure(int bizCode, String errorMsg) {
                        ToastUtil.showToast(activity, errorMsg);
                    }
                });
    }

    /**
     * 更新房间名称
     */
    public final void updateRoomName() {
        String name = nameEditText.getText().toString();
        // Only the room and name change; the nickname and model are sent back as they are, with
        // the model converted to a string.
        DataCenterApi.updateEquipment(device.getId(), selectedRoom, name, device.getNickname(), device.getThermometerModel() + "",
                new ResponseCallback<BaseResponse<String>>() {

                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        ToastUtil.showToast(getApplicationContext(), "修改成功");
                        Intent intent = new Intent();
                        // The caller tells this result apart by resultPage "selectRoom" and reads
                        // the new name and location from the other extras.
                        intent.putExtra("resultPage", "selectRoom");
                        intent.putExtra("name", name);
                        intent.putExtra("location", selectedRoom);
                        setResult(Activity.RESULT_OK, intent);
                        SelectRoomActivity.this.finish();
                    }

                    @Override
                    public void onFailure(int bizCode, String errorMsg) {
                        ToastUtil.showToast(getApplicationContext(), errorMsg);
                    }
                });
    }

    /**
     * 上传温湿度传感器到网关
     */
    public final void uploadSensorsToGateway() {
        // 网关+传感器属性
        List<GatewayDevice> deviceList = new ArrayList<>();
        // The gateway itself is the only entry in this list, and it is the list sent as the device
        // argument of the upload.
        GatewayDevice gatewayDevice = new GatewayDevice();
        gatewayDevice.setDid(DeviceCodec.encodeDid(gatewayInfo.getGatewayMac()));
        gatewayDevice.setToken(DeviceCodec.encodeToken(gatewayDevice.getDid(), gatewayInfo.getGatewayToken()));
        // The gateway type is stored as a string and is parsed here and again as the upload
        // argument.
        gatewayDevice.setPid(DeviceCodec.encodePid(NumberUtil.parseInt(gatewayInfo.getGatewayType())));
        deviceList.add(gatewayDevice);
        List<GatewayWrapData> gatewayDatas = new ArrayList<>();
        GatewayWrapData gatewayData = new GatewayWrapData();
        List<GatewayData> dataList = new ArrayList<>();
        // First data entry describes the gateway, using the gateway device's name and location.
        GatewayData gatewayWrapData = new GatewayData();
        gatewayWrapData.setDid(gatewayDevice.getDid());
        gatewayWrapData.setPid(gatewayDevice.getPid());
        gatewayWrapData.setDevname(roomDevice.getEquipName());
        gatewayWrapData.setRoom(roomDevice.getLocation());
        dataList.add(gatewayWrapData);
        // Only devices whose type is "12" are added as sensors; each entry repeats the gateway's
        // did and pid next to the sensor's own ids.
        if (this.deviceList != null && this.deviceList.size() > 0) {
            for (EquipmentDeviceBean device : this.deviceList) {
                if ("12".equals(device.getType())) {
                    GatewayData gatewayData1 = new GatewayData();
                    gatewayData1.setDid(gatewayDevice.getDid());
                    gatewayData1.setPid(gatewayDevice.getPid());
                    // The MAC is stripped of colons before encoding, e.g. "AA:BB:CC:DD:EE:FF"
                    // becomes "AABBCCDDEEFF".
                    gatewayData1.setSdid(DeviceCodec.encodeDid(device.getMac().replace(":", "")));
                    // Fixed value sent as it is for every sensor.
                    gatewayData1.setSpid("000000000000000000000000f2ac0000");
                    // Short address is the last two characters of the device id read as an
                    // integer, e.g. id "10407" gives "07", then 7, then "7"; an id shorter than
                    // two characters or ending in non-digits makes this throw.
                    gatewayData1.setShortaddr(Integer.parseInt(device.getId().substring(device.getId().length() - 2)) + "");
                    gatewayData1.setBlecatetory("TEMPERATURE_HUMIDITY_SENSOR");
                    gatewayData1.setDevname("温湿度计");
                    gatewayData1.setRoom(device.getLocation());
                    dataList.add(gatewayData1);
                }
            }
        }
        gatewayData.setMtag("devlist");
        // The whole entry list is serialized to JSON, Base64-encoded, and tagged "devlist" as a
        // single data item.
        gatewayData.setData(EEncryptUtils.base64Encode(JSON.toJSONString(dataList)));
        gatewayDatas.add(gatewayData);
        // The local list holding only the gateway is passed here, not the field that shares its
        // name; this call uses the family token, while the whitelist upload uses the gateway
        // token.
        CloudApi.uploadThermometerData(gatewayInfo.getGatewayFamilyId(), gatewayInfo.getGatewayMac(),
                Integer.parseInt(gatewayInfo.getGatewayType()), gatewayInfo.getGatewayFamilyToken(), deviceList, gatewayDatas, new ResponseCallback<UploadResponse>() {
                    @Override
                    public void onFailure(int bizCode, String errorMsg) {
                        // Logging and toast are posted to the UI thread before they run.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.logErrorWithTag("温湿度计", "上传网关数据错误信息：" +
                                        errorMsg);
                                ToastUtil.showToast(getApplicationContext(), errorMsg);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(UploadResponse data) {
                        // 上传白名单
                        uploadBleWhitelist();
                    }
                });
    }

    /**
     * Shared end of the bind flow: shows the success toast and returns RESULT_OK with the device
     * id and resultType 200.
     */
    public final void finishWithDeviceId(String deviceId) {
        ToastUtil.showToast(activity, getResources().getString(AppResources.StringIds.bind_success));
        Intent finishIntent = new Intent();
        finishIntent.putExtra("deviceId", deviceId);
        finishIntent.putExtra("resultType", 200);
        setResult(Activity.RESULT_OK, finishIntent);
        finish();
    }

    /**
     * 刷新完成按钮
     */
    public final void refreshConfirmButton() {
        // Also copies the adapter's selection into selectedRoom, so every selection or text change
        // updates the value the confirm actions send.
        selectedRoom = roomAdapter.getSelectedValue();
        if (TextUtils.isEmpty(selectedRoom)) {
            confirmButton.setTextColor(getResources().getColor(AppResources.ColorIds.button_text_disabled));
            confirmButton.setSmartBgColor(getResources().getColor(AppResources.ColorIds.button_bg_disabled));
            confirmButton.setEnabled(false);
        } else {
            // nameText is refreshed only while a room is selected.
            nameText = nameEditText.getText().toString();
            if (TextUtils.isEmpty(nameText)) {
                confirmButton.setTextColor(getResources().getColor(AppResources.ColorIds.button_text_disabled));
                confirmButton.setSmartBgColor(getResources().getColor(AppResources.ColorIds.button_bg_disabled));
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setTextColor(getResources().getColor(AppResources.ColorIds.button_text_enabled));
                // The enabled background uses the app theme color instead of a fixed resource
                // color.
                confirmButton.setSmartBgColor(AppConfig.getThemeColor());
                confirmButton.setEnabled(true);
            }
        }
    }

    /**
     * Sends one whitelist entry that covers all loaded devices, tagged "ble_whitelist", then
     * finishes the bind flow with bindId on success.
     */
    public final void uploadBleWhitelist() {
        // 网关+传感器属性
        List<GatewayWrapData> gatewayDatas = new ArrayList<>();
        GatewayWrapData gatewayData = new GatewayWrapData();
        gatewayData.setMtag("ble_whitelist");
        Map<String, Object> bleInfo = new HashMap<>();
        List<Object> bleList = new ArrayList<>();
        bleInfo.put("list", bleList);
        // With an empty or null list the payload is {"list":[]}; loadDeviceList calls this chain
        // only when the list is non-empty.
        if (deviceList != null && deviceList.size() > 0) {
            Map<String, Object> whiteMap = new HashMap<>();
            bleList.add(whiteMap);
            List<String> macs = new ArrayList<>();
            List<Integer> shortAddrs = new ArrayList<>();
            whiteMap.put("m", macs);
            whiteMap.put("s", shortAddrs);
            // The fixed fields below are sent as they are, once for the whole entry rather than
            // once per device.
            whiteMap.put("c", 1);
            whiteMap.put("n", "XL08");
            whiteMap.put("nt", 9);
            whiteMap.put("dt", 255);
            whiteMap.put("l", new int[]{11, 5, 2, 3});
            // Unlike the device list upload, this loop does not filter by type; macs and
            // shortAddrs keep matching indexes.
            for (EquipmentDeviceBean equipmentDeviceBean : deviceList) {
                // Lowercase without colons, e.g. "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff".
                macs.add(equipmentDeviceBean.getMac().replace(":", "").toLowerCase());
                // Same last-two-digits rule as the sensor short address, kept here as an Integer.
                shortAddrs.add(Integer.parseInt(equipmentDeviceBean.getId().substring(equipmentDeviceBean.getId().length() - 2)));
            }
        }
        gatewayData.setData(EEncryptUtils.base64Encode(JSON.toJSONString(bleInfo)));
        gatewayDatas.add(gatewayData);
        CloudApi.uploadLocalData(gatewayInfo.getGatewayFamilyId(), gatewayInfo.getGatewayMac(),
                Integer.parseInt(gatewayInfo.getGatewayType()), gatewayInfo.getGatewayToken(), gatewayDatas, new ResponseCallback<UploadResponse>() {
                    @Override
                    public void onFailure(int bizCode, String errorMsg) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.logErrorWithTag("温湿度计", "上传温湿度计到网关错误信息：" +
                                        errorMsg);
                                ToastUtil.showToast(getApplicationContext(), errorMsg);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(UploadResponse data) {
                        // The finish is posted to the UI thread because it shows a toast and
                        // closes the activity.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finishWithDeviceId(bindId);
                            }
                        });
                    }
                });
    }

    /**
     * 加载设备
     */
    public final void loadDeviceList() {
        // Reached only after a successful bind with a gateway; the outcome decides between syncing
        // to the gateway and finishing at once.
        DataCenterApi.loadEquipmentPage(6, 1, 100, new ResponseCallback<BaseResponse<PageData<EquipmentDeviceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<EquipmentDeviceBean>> response) {
                // A null page keeps whatever list the field already holds, which is null on the
                // first call.
                if (response.getData() != null) {
                    deviceList = response.getData().getList();
                }
                // An empty list skips both uploads and still returns the bound id.
                if (deviceList != null && deviceList.size() > 0) {
                    uploadSensorsToGateway();
                } else {
                    finishWithDeviceId(bindId);
                }
            }

            @Override
            public void onFailure(int bizCode, String errorMsg) {
                ToastUtil.showToast(getApplicationContext(), errorMsg);
            }

        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // All three extras are read without null checks; update mode needs "device", and the bind
        // flow needs "thermometerInfo".
        updateMode = intent.getBooleanExtra("update", false);
        device = (EquipmentDeviceBean) intent.getSerializableExtra("device");
        thermometerInfo = (ThermometerInfo) intent.getSerializableExtra("thermometerInfo");
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        // Three columns match the span count passed to the spacing decoration, with 20dp converted
        // to pixels for the current screen.
        recyclerView.addItemDecoration(new HalfSpacingItemDecoration(DensityUtils.dp2px(this, 20.0F), 3));
        // Each selection re-evaluates the confirm button through refreshConfirmButton.
        roomAdapter = new ChoiceAdapter() {
            @Override
            public void onValueSelected(String room) {
                refreshConfirmButton();
            }
        };
        roomAdapter.setHighlightColor(AppConfig.getThemeColor());
        roomAdapter.add("客厅");
        roomAdapter.add("房间");
        roomAdapter.add("餐厅");
        roomAdapter.add("卫生间");
        roomAdapter.add("主卧");
        roomAdapter.add("次卧");
        roomAdapter.add("儿童房");
        roomAdapter.add("婴儿房");
        roomAdapter.add("衣帽间");
        roomAdapter.add("书房");
        roomAdapter.add("工作室");
        roomAdapter.add("自定义");
        recyclerView.setAdapter(roomAdapter);
        if (updateMode) {
            // In update mode the device's current location is preselected and its name is
            // prefilled.
            roomAdapter.setSelectedValue(device.getLocation());
            nameEditText.setText(device.getEquipName());
        } else {
            // 设置默认名称温湿度计+数量
            int thermometerSize = SmartConfig.getThermometerList().size();
            if (thermometerSize == 0) {
                nameEditText.setText("温湿度计");
            } else {
                nameEditText.setText("温湿度计" + (thermometerSize + 1));
            }
        }
    }

    /**
     * Initializes the listeners.
     */
    @Override
    public void initListeners() {
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so clearing the name disables the button.
                refreshConfirmButton();
            }
        });

        // The debounced listener keeps a rapid double tap from starting two bind or update calls.
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override public void onSingleClick(View v) {
                if (updateMode) {
                    updateRoomName();
                } else {
                    // 如果是XL08才需要加网关
                    if (thermometerInfo.getName().contains("XL08")) {
                        deviceType = 12;
                        loadGatewayDevice();
                    } else {
                        bindDevice();
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        // backIcon is a field inherited from the base activity.
        this.backIcon = findViewById(AppResources.IdRes.iv_back);
        this.recyclerView = findViewById(AppResources.IdRes.rv_room);
        this.confirmButton = findViewById(AppResources.IdRes.tv_confirm);
        this.nameEditText = findViewById(AppResources.IdRes.et_name);
    }

    /**
     * Looks for a gateway before binding; a null or empty page still binds, with no gateway, and a
     * failure shows a toast without binding.
     */
    public final void loadGatewayDevice() {
        DataCenterApi.loadEquipmentPage(11, 1, 100,
                new ResponseCallback<BaseResponse<PageData<EquipmentDeviceBean>>>() {

                    @Override
                    public void onSuccess(BaseResponse<PageData<EquipmentDeviceBean>> response) {
                        PageData<EquipmentDeviceBean> pageData = response.getData();
                        if (pageData == null) {
                            bindDevice();
                            return;
                        }
                        if (pageData.getList() == null || pageData.getList().size() == 0) {
                            bindDevice();
                            return;
                        }
                        // Only the first listed device is used, even when several are returned.
                        roomDevice = pageData.getList().get(0);
                        gatewayInfo = roomDevice.getGatewayInfo();
                        bindDevice();
                    }

                    @Override
                    public void onFailure(int bizCode, String errorMsg) {
                        ToastUtil.showToast(getApplicationContext(), errorMsg);
                    }
                });
    }

    /**
     * Gets layout id.
     *
     * @return the layout id
     */
    @Override public int getLayoutId() {
        // Layout must contain the back icon, room list, confirm button and name field that
        // initViews looks up.
        return AppResources.LayoutIds.activity_select_room;
    }
}
