/*
 * Lets the user pick a room and type a name for a gateway just configured over Bluetooth, then
 * registers it through a chain of cloud calls. Tapping save starts registerGateway, and each
 * success callback starts the next step: uploadFamily, bindGatewayToRoom, loadDeviceList,
 * uploadDeviceList, uploadWhitelist and bindDevices, after which the activity finishes with
 * RESULT_OK. If no matching sub-devices are found, it finishes early after loadDeviceList. token
 * and familyId come from the first response, bindId from the room binding, and roomName and
 * deviceName from updateSaveButton; later steps read these fields, so the order matters. A failed
 * call shows a toast and stops the chain.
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

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.HalfSpacingItemDecoration;
import app.config.AppConfig;
import thermometer.R;
import app.thermometer.CloudApi;
import app.utils.DensityUtils;
import app.utils.LogUtil;
import app.utils.ToastUtil;

import cn.com.broadlink.bleconfig.bean.BLEConfigCallbackInfo;
import cn.com.broadlink.bleconfig.util.EEncryptUtils;

import com.alibaba.fastjson.JSON;
import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.EquipmentBindBean;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.view.SmartEditText;
import com.quatatix.smart.core.view.SmartTextView;
import com.quatatix.smart.thermometer.param.GatewayData;
import com.quatatix.smart.thermometer.param.GatewayDevice;
import com.quatatix.smart.thermometer.param.GatewayWrapData;
import com.quatatix.smart.thermometer.response.UploadResponse;

import app.adapter2.ChoiceAdapter;

import codec.DeviceCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GatewaySelectRoomActivity extends BaseActivity
{
    private final String logTag = "蓝牙网关";
    private RecyclerView roomList;
    private ChoiceAdapter roomAdapter;
    private SmartTextView saveButton;
    private SmartEditText nameEditText;
    /**
     * Configuration result passed in by the caller; its MAC, token and type are reused by every
     * cloud call below.
     */
    private BLEConfigCallbackInfo callbackInfo;
    private String userId;

    /**
     * Set from the first registerGateway response; later sent as the family token in uploadFamily,
     * bindGatewayToRoom, uploadDeviceList and bindDevices.
     */
    private String token;
    /**
     * The did returned by registerGateway; it is used as the family id for the rest of the chain.
     */
    private String familyId;
    /**
     * Both are refreshed by updateSaveButton, so they hold the last values that were validated
     * before save became enabled.
     */
    private String roomName;
    private String deviceName;

    private String deviceMac;
    /**
     * Id returned by bindGatewayToRoom; bindDevices needs it to attach sub-devices to that
     * binding.
     */
    private String bindId;
    /**
     * Reads the caller's extras and builds a three-column room grid; callbackInfo must be present,
     * because its MAC is read immediately.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent i = getIntent();
        userId = i.getStringExtra("userId");
        callbackInfo = i.getParcelableExtra("bleConfigInfo");
        deviceMac = callbackInfo.getMac();

        roomList.setLayoutManager(new GridLayoutManager(this, 3));
        roomList.addItemDecoration(new HalfSpacingItemDecoration(DensityUtils.dp2px(this, 20), 3));

        // Any change of room selection re-evaluates whether save may be enabled.
        roomAdapter = new ChoiceAdapter()
        {
            @Override
            public void onValueSelected(String content)
            {
                updateSaveButton();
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
        // The last entry is only a label in the list; this code gives it no special handling.
        roomAdapter.add("自定义");
        roomList.setAdapter(roomAdapter);

    }

    /**
     * Save is enabled only when both a room is selected and the name field is non-empty, so both
     * inputs re-run the same check.
     */
    @Override
    public void initListeners() {
        nameEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });
        // The debounced listener stops a quick double tap from starting the registration chain
        // twice.
        saveButton.setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
               registerGateway();
            }
        });
    }

    /**
     * 注册网关，返回的 did 作为 familyId 使用
     */
    private void registerGateway()
    {
        // Builds a single gateway entry whose did, token and pid are all derived from the
        // configuration result; the token encoding depends on the already-encoded did, so the did
        // must be set first.
        List<GatewayDevice> gatewayDeviceList = new ArrayList<>();
        if(callbackInfo!=null)
        {
            GatewayDevice gatewayDevice = new GatewayDevice();
            gatewayDevice.setDid(DeviceCodec.encodeDid(callbackInfo.getMac()));
            gatewayDevice.setToken(DeviceCodec.encodeToken(gatewayDevice.getDid(), callbackInfo.getToken()));
            gatewayDevice.setPid(DeviceCodec.encodePid(callbackInfo.getType()));
            gatewayDeviceList.add(gatewayDevice);
        }

        List<GatewayWrapData> gatewayWrapDataList = new ArrayList<>();

        // The wrap-data list is sent empty, so this call registers only the device entry.
        CloudApi.uploadGatewayData(userId, callbackInfo.getType(), gatewayDeviceList, gatewayWrapDataList, new ResponseCallback<UploadResponse>()
        {
            @Override
            public void onFailure(int code, String message)
            {
                runOnUiThread(new Runnable()
                {
                    @Override public void run()
                    {
                        ToastUtil.showToast(activity, message);
                    }
                });
                LogUtil.logErrorWithTag(logTag, "-------->"+message);
            }

            @Override
            public void onSuccess(UploadResponse data)
            {
                // Only the first response element is used; its token and did become token and
                // familyId before uploadFamily runs.
                if(data!=null)
                {
                    List<UploadResponse.DataBean> responseList = data.getData();
                    if(responseList!=null&& responseList.size()>0)
                    {
                        UploadResponse.DataBean dataBean = responseList.get(0);
                        token = dataBean.getToken();
                        familyId = dataBean.getDid();

                        uploadFamily();
                        return;
                    }
                }

                // Reached when the response, or its data list, is null or empty; the chain stops
                // here.
                runOnUiThread(new Runnable()
                {
                    @Override public void run()
                    {
                        ToastUtil.showToast(activity, "data is empty");
                    }
                });
            }
        });
    }

    /**
     * 注册白名单信息
     */
    private void uploadWhitelist(List<EquipmentDeviceBean> deviceList)
    {
        // Packs the sub-devices into a single base64-encoded JSON record tagged "ble_whitelist".
        List<GatewayWrapData> gatewayWrapDataList = new ArrayList<>();
        GatewayWrapData gatewayWrapData = new GatewayWrapData();
        gatewayWrapData.setMtag("ble_whitelist");
        Map<String, Object> dataMap = new HashMap<>();
        List<Map<String, Object>> whiteList = new ArrayList<>();
        // The "list" key is always present; with a null or empty deviceList it stays an empty
        // array, and the upload still runs.
        dataMap.put("list", whiteList);
        if(deviceList!=null&&deviceList.size()>0)
        {
            // All devices share one entry, and the parallel "m" and "s" lists line up by index.
            Map<String, Object> data = new HashMap<>();
            whiteList.add(data);

            List<String> macList = new ArrayList<>();
            List<Integer> shortAddrList = new ArrayList<>();
            data.put("m", macList);
            data.put("s", shortAddrList);
            data.put("c", 1);
            data.put("n", "XL08");
            data.put("nt", 9);
            data.put("dt", 255);
            data.put("l", new int[] {11, 5,2,3});

            for (EquipmentDeviceBean deviceBean : deviceList)
            {
                // A MAC such as "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff".
                macList.add(deviceBean.getMac().replace(":", "").toLowerCase());
                // The short address is the last two characters of the device id parsed as an
                // integer; for example, an id ending in "07" gives 7. These characters must be
                // decimal digits.
                shortAddrList.add(Integer.parseInt(deviceBean.getId().substring(deviceBean.getId().length()-2)));
            }
        }

        gatewayWrapData.setData(EEncryptUtils.base64Encode(JSON.toJSONString(dataMap)));
        gatewayWrapDataList.add(gatewayWrapData);

        // Addressed by familyId and the gateway MAC with the gateway's own token; on success the
        // same device list is passed on to bindDevices.
        CloudApi.uploadLocalData(familyId, deviceMac, callbackInfo.getType(), callbackInfo.getToken(), gatewayWrapDataList, new ResponseCallback<UploadResponse>()
        {
            @Override
            public void onFailure(int code, String message)
            {
                ToastUtil.showToast(activity, message);
            }

            @Override
            public void onSuccess(UploadResponse data)
            {
                bindDevices(deviceList);
            }
        });
    }

    /**
     * Final step, which links the sub-devices to the gateway binding identified by bindId; on
     * success it reports RESULT_OK and closes the screen.
     */
    private void bindDevices(List<EquipmentDeviceBean> deviceList)
    {
        DataCenterApi.bindGateways(bindId, familyId, token, deviceMac, callbackInfo.getToken(), callbackInfo.getType()+"", deviceList, new ResponseCallback<BaseResponse<Boolean>>()
        {
            @Override
            public void onSuccess(BaseResponse<Boolean> booleanBaseResponse)
            {
                ToastUtil.showToast(activity, "设置成功");
                setResult(Activity.RESULT_OK);
                GatewaySelectRoomActivity.this.finish();
            }

            @Override
            public void onFailure(int code, String message)
            {
                ToastUtil.showToast(activity, message);
            }
        });
    }

    /**
     * Sends the gateway's device list under tag "devlist", with the gateway itself first and then
     * one entry per thermometer.
     */
    private void uploadDeviceList(List<EquipmentDeviceBean> deviceList)
    {
        List<GatewayDevice> gatewayDeviceList = new ArrayList<>();
        GatewayDevice gatewayDevice = new GatewayDevice();
        // Recomputed from deviceMac instead of reading the registerGateway entry, using the same
        // encoding so the did matches.
        gatewayDevice.setDid(DeviceCodec.encodeDid(deviceMac));
        gatewayDevice.setToken(DeviceCodec.encodeToken(gatewayDevice.getDid(), callbackInfo.getToken()));
        gatewayDevice.setPid(DeviceCodec.encodePid(callbackInfo.getType()));
        gatewayDeviceList.add(gatewayDevice);

        List<GatewayWrapData> gatewayWrapDataList = new ArrayList<>();
        GatewayWrapData gatewayWrapData = new GatewayWrapData();


        List<GatewayData> gatewayDataList = new ArrayList<>();

        // 网关自身在前，温湿度计作为子设备在后
        GatewayData gatewayData = new GatewayData();
        gatewayData.setDid(gatewayDevice.getDid());
        gatewayData.setPid(gatewayDevice.getPid());
        gatewayData.setDevname(deviceName);
        gatewayData.setRoom(roomName);
        gatewayDataList.add(gatewayData);

        if(deviceList!=null&& deviceList.size()>0)
        {
            for (EquipmentDeviceBean deviceBean : deviceList)
            {
                gatewayData = new GatewayData();
                // Each sub-device repeats the parent gateway's did and pid, so the entry is tied
                // to this gateway.
                gatewayData.setDid(gatewayDevice.getDid());
                gatewayData.setPid(gatewayDevice.getPid());
                // The sub-device did is encoded from the MAC with its colons removed.
                gatewayData.setSdid(DeviceCodec.encodeDid(deviceBean.getMac().replace(":", "")));
                gatewayData.setSpid("000000000000000000000000f2ac0000");
                // Uses the same last-two-digits rule as the whitelist, so both uploads report the
                // same short address for a device.
                gatewayData.setShortaddr(Integer.parseInt(deviceBean.getId().substring(deviceBean.getId().length()-2))+"");
                gatewayData.setBlecatetory("TEMPERATURE_HUMIDITY_SENSOR");
                gatewayData.setDevname("温湿度计");
                gatewayData.setRoom(deviceBean.getLocation());

                gatewayDataList.add(gatewayData);
            }
        }

        gatewayWrapData.setMtag("devlist");
        // The whole list is serialised to JSON and base64-encoded into a single wrap record.
        gatewayWrapData.setData(EEncryptUtils.base64Encode(JSON.toJSONString(gatewayDataList)));
        gatewayWrapDataList.add(gatewayWrapData);

        // Unlike uploadLocalData, this call uses the family token from registerGateway; on success
        // the chain continues with uploadWhitelist.
        CloudApi.uploadThermometerData(familyId, deviceMac, callbackInfo.getType(), token, gatewayDeviceList, gatewayWrapDataList, new ResponseCallback<UploadResponse>()
        {
            @Override
            public void onFailure(int code, String message)
            {
                runOnUiThread(new Runnable()
                {
                    @Override public void run()
                    {
                        ToastUtil.showToast(activity, message);
                    }
                });
            }

            @Override
            public void onSuccess(UploadResponse data)
            {
                uploadWhitelist(deviceList);
            }
        });
    }

    /**
     * Enables save only when a room is selected and the name is non-empty, checking room first. As
     * a side effect it caches both values in roomName and deviceName for the upload steps.
     */
    private void updateSaveButton()
    {
        roomName = roomAdapter.getSelectedValue();
        if(TextUtils.isEmpty(roomName))
        {
            saveButton.setTextColor(getResources().getColor(R.color.button_text_disabled));
            saveButton.setSmartBgColor(getResources().getColor(R.color.button_bg_disabled));
            saveButton.setEnabled(false);
            return;
        }

        deviceName = nameEditText.getText().toString();
        if(TextUtils.isEmpty(deviceName))
        {
            saveButton.setTextColor(getResources().getColor(R.color.button_text_disabled));
            saveButton.setSmartBgColor(getResources().getColor(R.color.button_bg_disabled));
            saveButton.setEnabled(false);
            return;
        }

        saveButton.setTextColor(getResources().getColor(R.color.button_text_enabled));
        saveButton.setSmartBgColor(AppConfig.getThemeColor());
        saveButton.setEnabled(true);
    }

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.back_icon);
        roomList = (RecyclerView) findViewById(R.id.room_list);
        saveButton = findViewById(R.id.btn_save);
        nameEditText = (SmartEditText) findViewById(R.id.room_name);

    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_gateway_select_room;
    }

    /**
     * Stores the family id, family token and current time in milliseconds on the gateway under tag
     * "ble_family", so it must run after registerGateway has set those fields.
     */
    private void uploadFamily()
    {
        List<GatewayWrapData> gatewayWrapDataList = new ArrayList<>();
        GatewayWrapData gatewayWrapData = new GatewayWrapData();
        gatewayWrapData.setMtag("ble_family");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("familyId", familyId);
        dataMap.put("token", token);
        dataMap.put("updateTime", System.currentTimeMillis()+"");
        gatewayWrapData.setData(EEncryptUtils.base64Encode(JSON.toJSONString(dataMap)));
        gatewayWrapDataList.add(gatewayWrapData);
        CloudApi.uploadDeviceData(userId, deviceMac,callbackInfo.getType(), callbackInfo.getToken(), gatewayWrapDataList, new ResponseCallback<UploadResponse>()
        {
            @Override
            public void onFailure(int code, String message)
            {
                runOnUiThread(new Runnable()
                {
                    @Override public void run()
                    {
                        ToastUtil.showToast(activity, message);
                    }
                });
            }

            @Override
            public void onSuccess(UploadResponse data)
            {
                // Binding to a room happens only after the family data upload has succeeded.
                bindGatewayToRoom();
            }
        });
    }

    /**
     * Binds the gateway itself to the chosen room and name; the gateway MAC is passed twice, and
     * the gateway's own token and type are included.
     */
    private void bindGatewayToRoom()
    {
        DataCenterApi.bindEquipmentViaGateway(callbackInfo.getMac(), roomName,deviceName,familyId, token
                , callbackInfo.getMac(), callbackInfo.getToken(), callbackInfo.getType()+"", new ResponseCallback<BaseResponse<EquipmentBindBean>>()
        {
            @Override
            public void onSuccess(BaseResponse<EquipmentBindBean> booleanBaseResponse)
            {
                // A response without data stops the chain, because bindId is needed by
                // bindDevices.
                if(booleanBaseResponse.getData()!=null)
                {
                    bindId = booleanBaseResponse.getData().getId();
                    //在上传网关子设备
                    loadDeviceList();
                }
                else
                {
                    ToastUtil.showToast(activity, "绑定网关返回数据null");
                }

            }

            @Override
            public void onFailure(int code, String message)
            {
                ToastUtil.showToast(activity, message);
            }
        });
    }

    /**
     * Fetches a page of equipment and keeps only entries whose type is "12"; these become the
     * gateway's sub-devices.
     */
    private void loadDeviceList()
    {
        DataCenterApi.loadEquipmentPage(6,  1, 50, new ResponseCallback<BaseResponse<PageData<EquipmentDeviceBean>>>()
        {
            @Override
            public void onSuccess(BaseResponse<PageData<EquipmentDeviceBean>> pageDataBaseResponse)
            {
                PageData<EquipmentDeviceBean> deviceBeanPageData = pageDataBaseResponse.getData();
                if(deviceBeanPageData!=null&&deviceBeanPageData.getList()!=null&&deviceBeanPageData.getList().size()>0)
                {
                    List<EquipmentDeviceBean> deviceBeanList = new ArrayList<>();

                    for (EquipmentDeviceBean deviceBean : deviceBeanPageData.getList())
                    {
                        if("12".equals(deviceBean.getType()))
                        {
                            deviceBeanList.add(deviceBean);
                        }
                    }

                    // With no matching devices, the upload, whitelist and bind steps are skipped
                    // and the setup still counts as successful.
                    if(deviceBeanList.size()>0)
                    {
                        uploadDeviceList(deviceBeanList);
                    }
                    else
                    {
                        ToastUtil.showToast(activity, "设置成功");
                        setResult(Activity.RESULT_OK);
                        GatewaySelectRoomActivity.this.finish();
                    }

                }
                else
                {
                    // An empty or missing page is treated like no matching devices: the screen
                    // reports success and closes.
                    ToastUtil.showToast(activity, "设置成功");
                    setResult(Activity.RESULT_OK);
                    GatewaySelectRoomActivity.this.finish();
                }
            }

            @Override
            public void onFailure(int code, String message)
            {
                ToastUtil.showToast(activity, message);
            }
        });
    }
}
