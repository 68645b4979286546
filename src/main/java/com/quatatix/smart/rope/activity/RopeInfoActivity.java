/*
 * Shows device information for the rope-family device types NYC, JFL and ROPE on top of the
 * DeviceInfoActivity layout. initData picks the model text per type and, for ROPE only, shows the
 * badge that works as the unbind control when a current device exists and shows the battery
 * percent in macText when connected. It then fetches the icon from the live-device list.
 * initListeners wires the sound-settings row, an operation-guide row shown only when a guide
 * address exists, and the unbind confirmation. onResume refreshes the sound label from settings
 * keyed by deviceId, so changes made in the sound screen appear on return.
 */
package com.quatatix.smart.rope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.device.DeviceStore;
import app.R;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.dialog2.ConfirmDialog2;
import app.common.ui.GlideImageLoader;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.constant.DeviceType;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.databean.LiveDeviceBean;
import com.quatatix.smart.core.model.SoundSetModel;
import com.quatatix.smart.core.ui.DeviceInfoActivity;
import com.quatatix.smart.core.ui.SmartWebViewActivity;
import com.quatatix.smart.core.ui.SoundSetingActivity;
import com.quatatix.smart.rope.lib.RopeConnectState;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;

import data.SmartConfig;

import app.lifecycle.BackgroundListenerRegistry;

import java.util.List;

/**
 * 跳绳设备信息界面。
 * <p>
 * 根据 {@link DeviceTypeHolder#getDeviceType()} 显示对应的型号和图标。
 * 包含：音效设置、查看更多、以及解绑按钮。
 */
public class RopeInfoActivity extends DeviceInfoActivity {
    /**
     * Current prefs name from SmartConfig, used as the key for loading sound settings.
     */
    public String deviceId;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // 正在选中的设备的id
        deviceId = SmartConfig.getCurrentPrefsName();

        // 根据当前设备类型显示型号
        DeviceType type = DeviceTypeHolder.getDeviceType();
        // NYC and JFL always hide the badge, so unbinding is offered only for ROPE with a current
        // device.
        if (type == DeviceType.NYC) {
            modelText.setText(R.string.about_device_model_nyc);
            statusBadge.setVisibility(View.GONE);
        } else if (type == DeviceType.JFL) {
            modelText.setText(R.string.about_device_model_jfl);
            statusBadge.setVisibility(View.GONE);
        } else if (type == DeviceType.ROPE) {
            modelText.setText(R.string.about_device_model_rope);
            //绑定状态 = 已绑定
            if(DeviceStore.getCurrentDevice() != null) {
                statusBadge.setVisibility(View.VISIBLE);
            } else {
                //绑定状态 = 未绑定
                statusBadge.setVisibility(View.GONE);
            }
            //已连接时显示电池电量
            if (RopeBleManager.getRopeState() == RopeConnectState.CONNECTED) {
                // The battery level is written into macText as a percentage, for example 80
                // becomes "80%". When not connected, macText keeps whatever the base class put
                // there.
                macText.setText(RopeBleManager.getBattery() + "%");
            }
        }

        // 根据设备类型加载图标
        loadDeviceIcon();
    }
    @Override
    public void initListeners() {
        super.initListeners();
        nameLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The sound-settings screen opens from here, and the label is refreshed by
                // onResume when the user comes back.
                Intent intent = new Intent(activity, SoundSetingActivity.class);
                startActivity(intent);
            }
        });
        //=============== 查看更多 ===============
        final String operationGuide = AppConfig.getOperationGuide();
        // The guide row is visible only when a non-empty guide address is configured. The address
        // is held in a final local so the click listener can capture it.
        if (!TextUtils.isEmpty(operationGuide)) {
            modelLayout.setVisibility(View.VISIBLE);
            modelLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    SmartWebViewActivity.start(activity
                            , getResources().getString(R.string.about_operation_guide), operationGuide);
                }
            });
        } else {
            modelLayout.setVisibility(View.GONE);
        }
        //=============== 解绑设备 ===============
        statusBadge.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The current device is read at click time, so if it has become null since
                // initData, the click does nothing.
                EquipmentDeviceBean device = DeviceStore.getCurrentDevice();
                if (device != null) {
                    ConfirmDialog2 dialog = new ConfirmDialog2(activity) {
                        @Override
                        public void onConfirm() {
                            // The dialog is dismissed before the unbind request starts.
                            dismiss();
                            unbindDevice(device.getId());
                        }

                        @Override
                        public void onCancel() {
                            dismiss();
                        }
                    };
                    dialog.setMessage(getResources().getString(R.string.about_unbind_device_message));
                    dialog.setSubtitle(getResources().getString(R.string.about_unbind_device_subtitle));
                    dialog.setConfirmText(getResources().getString(R.string.about_unbind_device_confirm));
                    dialog.setCancelText(getResources().getString(R.string.about_unbind_device_cancel));
                    dialog.setTopMargin(25);
                    dialog.cancelView.setTextColor(AppConfig.getThemeColor());
                    dialog.show();
                }
            }
        });
    }

    /**
     * This runs on every return to the screen, not just the first, so the sound label stays
     * current.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateSoundText();
    }

    /**
     * 更新音效文本显示
     */
    public final void updateSoundText() {
        //音效设置
        SoundSetModel model = SmartConfig.loadSoundSet(deviceId, 50, 30);
        // A closed background sound shows the "no sound" label whatever its type. When it is open,
        // type 0 shows white noise and any other type shows natural sound.
        if (!model.isOpenBackgroundSound()) {
            nameText.setText(getResources().getString(R.string.sound_no_sound));
        } else {
            if (model.getBackgroundSoundType() == 0) {
                nameText.setText(getResources().getString(R.string.sound_white_noise_sound));
            } else {
                nameText.setText(getResources().getString(R.string.sound_natural_sound));
            }
        }
    }

    /**
     * Fetches the live-device list and loads the icon of the first entry whose equip type matches
     * the current device type: 14 for NYC, 17 for JFL and 10 for ROPE. Any other type, an empty
     * list or no match leaves the image unchanged.
     */
    public final void loadDeviceIcon() {
        DataCenterApi.loadLiveDevices(new ResponseCallback<BaseResponse<List<LiveDeviceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<LiveDeviceBean>> response) {
                List<LiveDeviceBean> list = response.getData();
                if (list != null && list.size() > 0) {
                    DeviceType type = DeviceTypeHolder.getDeviceType();
                    if (type == DeviceType.NYC) {
                        for (LiveDeviceBean bean : list) {
                            if (bean.getEquipType() == 14) {
                                GlideImageLoader.loadImage(RopeInfoActivity.this, bean.getEquipIconUrl(), deviceImage, -1);
                                break;
                            }
                        }
                    } else if (type == DeviceType.JFL) {
                        for (LiveDeviceBean bean : list) {
                            if (bean.getEquipType() == 17) {
                                GlideImageLoader.loadImage(RopeInfoActivity.this, bean.getEquipIconUrl(), deviceImage, -1);
                                break;
                            }
                        }
                    } else if (type == DeviceType.ROPE) {
                        for (LiveDeviceBean bean : list) {
                            if (bean.getEquipType() == 10) {
                                GlideImageLoader.loadImage(RopeInfoActivity.this, bean.getEquipIconUrl(), deviceImage, -1);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // An icon-fetch failure is reported only as a toast, and the image stays as it
                // was.
                ToastUtil.showToast(getApplicationContext(), msg);
            }
        });
    }

    /**
     * The deviceId parameter shadows the field. It receives the id of the EquipmentDeviceBean
     * rather than the prefs name. On success it clears BackgroundListenerRegistry and hides the
     * badge so unbinding cannot be offered again on this screen. On failure it shows the server
     * message.
     */
    public final void unbindDevice(String deviceId) {
        DataCenterApi.unbindEquipment(deviceId, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                BackgroundListenerRegistry.clear();
                statusBadge.setVisibility(View.GONE);
                ToastUtil.showToast(activity, getResources().getString(R.string.about_unbind_device_toast));
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(activity, msg);
            }
        });
    }
}
