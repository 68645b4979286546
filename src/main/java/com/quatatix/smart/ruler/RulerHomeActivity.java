/*
 * Runs the body-tape screen. It builds a ScaleListener, creates a BleScaleManager, and pages
 * between a measuring fragment and a RulerFragment in a ViewPager2; the visible page sets the tab
 * colors and decides which request goes to the tape. Readings arriving through the listener set
 * deviceMac, are forwarded to both fragments, and start one bind-and-request cycle that the
 * pending flag guards. Member and device lists come from DataCenterApi, and bindDevice adds or
 * updates the server equipment record against the device that loadDevices found. initData uses the
 * view fields assigned in initViews.
 */
package com.quatatix.smart.ruler;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.common.ui.PermissionHelper;
import app.config.AppConfig;
import app.config.MemberManager;
import app.dialog2.MemberPickerDialog;
import app.ruler.BleScaleHolder;
import app.ruler.BleScaleManager;
import app.ruler.RulerLauncher;
import app.ruler.ScaleListener;
import app.utils.LocationUtil;
import app.utils.MacUtil;
import app.utils.ToastUtil;
import data.SharedPrefs;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.databean.LatestRulerInfoBean;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.ui.SmartOpenBluetoothActivity;
import com.quatatix.smart.core.ui.SmartOpenLocationActivity;
import com.quatatix.smart.core.view.SmartTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 尺子主页
 */
public class RulerHomeActivity extends BaseActivity {

    /**
     * 使用说明
     */
    public View headerView;
    public TextView instructionButton;

    /**
     * 设备设置
     */
    public ImageView deviceInfoButton;

    /**
     * 趋势分析
     */
    public ImageView trendButton;

    /**
     * 用户
     */
    public LinearLayout memberSwitcher;
    public TextView nicknameText;
    public ImageView avatarView;

    /**
     * 蓝牙连接状态
     */
    public ImageView connectIcon;
    public TextView connectText;

    /**
     * 测量选项
     */
    public SmartTextView firstTab;
    public SmartTextView secondTab;

    /**
     * 视图
     */
    public ViewPager2 viewPager;
    public FragmentStateAdapter pagerAdapter;

    /* ViewPager切换监听回调 */
    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * 视图列表
     */
    public List<BaseFragment> fragments;
    public RulerMeasureFragment measureFragment;

    /**
     * 蓝牙回调
     */
    public ScaleListener scaleListener;
    /**
     * pending is set by the first reading after a scan or a failed connection, so the bind and the
     * status or setting request run only once; setScanning and onConnectFail clear it again.
     */
    public boolean pending;
    public BleScaleManager rulerManager;

    /**
     * 设备信息
     */
    public String deviceMac;
    /**
     * device is the first record from loadDevices' page, and bindDevice compares incoming MACs
     * against it; deviceAssigned is set by loadDevices on a non-empty list and by bindDevice
     * before its add request, and nothing in this class clears it.
     */
    public EquipmentDeviceBean device;
    public boolean deviceAssigned;

    /**
     * 家庭成员
     */
    public int sex;
    /**
     * "0" means no specific member: pickMember maps a chosen member whose id is "0" back to this
     * value and to a null currentMember.
     */
    public String familyId = "0";
    public SmartMemberBean currentMember;
    public RulerFragment historyFragment;

    /**
     * 蓝牙连接绑定
     */
    public final void bindDevice(String mac) {
        // Returns once an add request has been started and no device has been loaded from the list.
        if (deviceAssigned && null == device) {
            return;
        }
        // With no loaded record, the flag is raised before the request is sent, so later readings
        // hit the return above even while the request is in flight; both callbacks leave all state
        // unchanged.
        if (null == device) {
            deviceAssigned = true;
            DataCenterApi.bindEquipment("", "体围尺", mac, "16", "", "", "体围尺", "", mac, new ResponseCallback<BaseResponse<Boolean>>() {
                @Override
                public void onSuccess(BaseResponse<Boolean> response) {

                }

                @Override
                public void onFailure(int code, String message) {

                }
            });
        } else {
            // MACs are compared with colons stripped and case ignored, so "AA:BB:CC:DD:EE:FF" and
            // "aabbccddeeff" count as the same device and no update is sent.
            boolean diff = !device.getMac().replace(":", "").equalsIgnoreCase(mac.replace(":", ""));
            if (diff) {
                DataCenterApi.updateEquipmentPartial(device.getId(), "", "体围尺", "体围尺", mac, new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // Refetching replaces device with the first listed record, so the next
                        // comparison uses the updated MAC.
                        loadDevices();
                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }
                });
            }
        }
    }

    /**
     * Clears pending so the first reading after this scan runs the bind-and-request step again,
     * and sets the listener before scan so the earliest callbacks reach it; the connect flag is
     * passed straight to scan.
     */
    public void setScanning(boolean connect) {
        pending = false;
        // 设置监听器
        rulerManager.setListener(scaleListener);
        // 扫描
        rulerManager.scan(connect);
    }

    /**
     * Called for the starting page and from onPageSelected. Index 0 styles the first tab and, if
     * deviceMac is connected, asks the tape for its status; any other index styles the second tab
     * and sends the stored height limit.
     */
    public final void selectTab(int select) {
        if (0 == select) {
            //体围主页，请求测量状态
            boolean connect = rulerManager.isAddressConnected(deviceMac);
            if (connect) {
                rulerManager.sendStatusRequest(deviceMac);
            }
            //设置选中状态
            firstTab.setSmartBgColor(AppConfig.getThemeColor());
            firstTab.setTextColor(getResources().getColor(R.color.tab_selected_text));
            secondTab.setSmartBgColor(getResources().getColor(R.color.tab_unselected_bg));
            secondTab.setTextColor(getResources().getColor(R.color.tab_unselected_text));
        } else {
            //测量身高主页，请求设置
            boolean contain = rulerManager.isAddressConnected(deviceMac);
            if (contain) {
                // The limit comes from the ruler_smart preferences with a default of 0, and only a
                // positive value is sent; for example, a stored 180 sends sendSetting(deviceMac,
                // 180).
                int heightLimit = SharedPrefs.getInstance("ruler_smart").getInt("limit_height_smart", 0);
                if (heightLimit > 0) {
                    rulerManager.sendSetting(deviceMac, heightLimit);
                }
            }
            //设置选中状态
            secondTab.setSmartBgColor(AppConfig.getThemeColor());
            secondTab.setTextColor(getResources().getColor(R.color.tab_selected_text));
            firstTab.setSmartBgColor(getResources().getColor(R.color.tab_unselected_bg));
            firstTab.setTextColor(getResources().getColor(R.color.tab_unselected_text));
        }
    }

    /**
     * Fills view with a rectangle gradient from startColor to endColor, in GradientDrawable's
     * default top-to-bottom orientation.
     */
    public final void setGradientBackground(int startColor, int endColor, View view) {
        // 创建GradientDrawable对象
        GradientDrawable drawable = new GradientDrawable();
        // 设置形状
        drawable.setShape(GradientDrawable.RECTANGLE);
        // 设置渐变颜色
        drawable.setColors(new int[]{startColor, endColor});
        // 设置给View
        view.setBackground(drawable);
    }

    /**
     * Copies the member's id and sex into the fields that getFamilyId and getSex return, then
     * updates the header and both fragments; a null currentMember leaves every field and view as
     * it was.
     */
    public final void showMember() {
        if (null != currentMember) {
            familyId = currentMember.getId();
            nicknameText.setText(currentMember.getNickname());
            sex = currentMember.getSex();
            MemberManager.loadAvatar(this, avatarView, currentMember.getAvatar(), currentMember.getAvatarType());
            measureFragment.updateAvatar(currentMember);
            historyFragment.updateMemberIcon(currentMember);
        }
    }

    public final void pickMember() {
        MemberPickerDialog pickerDialog = new MemberPickerDialog(this) {
            @Override
            public void onMemberSelected(SmartMemberBean member) {
                dismiss();
                // The choice is stored in MemberManager first; an id of "0" is kept as no member,
                // so the showMember call below changes nothing on screen.
                MemberManager.selectMember(member);
                if (member.getId().equals("0")) {
                    RulerHomeActivity.this.currentMember = null;
                    RulerHomeActivity.this.familyId = "0";
                } else {
                    RulerHomeActivity.this.currentMember = member;
                    RulerHomeActivity.this.familyId = member.getId();
                }
                showMember();
            }
        };
        pickerDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ruler_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        /**
         *蓝牙监听
         */
        scaleListener = new ScaleListener() {
            @Override
            public void onDisconnected() {
                connectIcon.setImageResource(R.drawable.ic_disconnected);
                connectText.setText("已断开");
                connectText.setTextColor(getResources().getColor(R.color.disconnected_text));
                historyFragment.onDisconnected();
            }

            @Override
            public void onWeightReceived(String mac, float weight, float height, boolean isStable) {
                // deviceMac gets the MacUtil-formatted address, while bindDevice and the fragments
                // receive the raw mac.
                deviceMac = MacUtil.formatMacAddress(mac);
                if (!pending) {
                    // Only the first reading while pending is false binds the device and sends the
                    // request for the visible page; the height setting is truncated by the int
                    // cast, so 172.8 is sent as 172.
                    pending = true;
                    //绑定设备
                    bindDevice(mac);
                    if (0 == viewPager.getCurrentItem()) {
                        //请求体围数据
                        rulerManager.sendStatusRequest(deviceMac);
                    } else {
                        //请求身高数据
                        rulerManager.sendSetting(deviceMac, (int) height);
                    }
                }
                //设置体围数据
                if (isStable) {
                    // Only stable readings reach updateMeasureValue and onHeightMeasured, but a
                    // positive height is forwarded on every reading, stable or not.
                    measureFragment.updateMeasureValue(mac, weight);
                    historyFragment.onHeightMeasured(mac, weight, height);
                }
                if (height > 0.0f) {
                    historyFragment.onHeightUpdated(height);
                }
            }

            @Override
            public void onDeviceConnected(String macAddress) {
                deviceMac = MacUtil.formatMacAddress(macAddress);
                connectIcon.setImageResource(R.drawable.ic_connected);
                connectIcon.getDrawable().setTint(Color.parseColor("#66D286"));
                connectText.setText("已连接");
                connectText.setTextColor(Color.parseColor("#66D286"));
                historyFragment.onConnected();
            }

            @Override
            public void onConnectFail() {
                // Clearing pending lets the next reading rerun the bind-and-request step.
                pending = false;
                historyFragment.onDisconnected();
            }
        };

        // The int from RulerLauncher.getLaunchMode is used as a color. Alpha 26 of 255, about 10%
        // opacity, makes the header start faintly tinted and fade into the fixed end color.
        int color = RulerLauncher.getLaunchMode(this);
        int transColor = ColorUtils.setAlphaComponent(color, 26);
        int completeColor = Color.parseColor("#F6F7FA");
        setGradientBackground(transColor, completeColor, headerView);

        instructionButton.setTextColor(RulerLauncher.getLaunchMode(this));
        /**
         * 蓝牙管理
         */
        rulerManager = new BleScaleManager(this);
        BleScaleHolder.setInstance(rulerManager);
        /**
         * 用户
         */
        currentMember = MemberManager.getCurrentMember();
        /**
         * 视图
         */
        fragments = new ArrayList<>();
        // Both fragments must exist before showMember runs and before any reading arrives, because
        // the listener and showMember call them directly.
        measureFragment = new RulerMeasureFragment();
        historyFragment = new RulerFragment();
        fragments.add(measureFragment);
        fragments.add(historyFragment);
        // The adapter hands out the prebuilt instances, so position 0 is always measureFragment
        // and position 1 is historyFragment.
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
        //设置选中状态
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectTab(position);
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        viewPager.setAdapter(pagerAdapter);
        // The starting tab is styled and queried explicitly here rather than waiting for a page
        // callback.
        selectTab(0);
        showMember();

        // 加载当前家庭成员
        loadMembers();
        // 加载当前设备
        loadDevices();
        // 蓝牙是否开启，没有开启的话，需要提示用户开启
        boolean isEnabled = rulerManager.isOpenBluetooth();
        // If Bluetooth or location is off, the matching screen is opened and initData returns
        // without scanning; onResume only reattaches the listener, so scanning starts only through
        // the permission callback below.
        if (!isEnabled) {
            Intent intent = new Intent(this, SmartOpenBluetoothActivity.class);
            startActivity(intent);
            return;
        }
        // 位置信息是否开启
        boolean enable = LocationUtil.isLocationEnabled(this);
        if (!enable) {
            Intent intent = new Intent(this, SmartOpenLocationActivity.class);
            startActivity(intent);
            return;
        }
        // 扫描
        PermissionHelper.requestBluetoothPermissions(this, new PermissionHelper.PermissionGrantedCallback() {
            @Override
            public void onGranted() {
                RulerHomeActivity.this.setScanning(false);
            }
        });
    }

    @Override
    public void initViews() {
        /**
         * 使用说明
         */
        headerView = findViewById(R.id.header_layout);
        backIcon = findViewById(R.id.back_icon);
        instructionButton = findViewById(R.id.instruction_text);
        /**
         * 设备设置
         */
        deviceInfoButton = findViewById(R.id.device_info_icon);
        /**
         * 趋势分析
         */
        trendButton = findViewById(R.id.trend_icon);
        /**
         * 用户
         */
        memberSwitcher = findViewById(R.id.member_layout);
        nicknameText = findViewById(R.id.nickname_text);
        avatarView = findViewById(R.id.avatar_image);
        /**
         * 蓝牙
         */
        connectIcon = findViewById(R.id.connect_state_icon);
        connectText = findViewById(R.id.connect_state_text);
        /**
         * 子视图
         */
        firstTab = findViewById(R.id.girth_tab);
        secondTab = findViewById(R.id.height_tab);

        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    public void initListeners() {
        /**
         * 视图
         */
        firstTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                viewPager.setCurrentItem(0, true);
            }
        });
        secondTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                viewPager.setCurrentItem(1, true);
            }
        });
        /**
         * 设备信息设置
         */
        deviceInfoButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DeviceInfoActivity.class);
                startActivity(intent);
            }
        });
        /**
         * 用户切换
         */
        memberSwitcher.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                pickMember();
            }
        });
        /**
         * 使用说明
         */
        instructionButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getApplicationContext(), OperateInstructionActivity.class);
                // measureHeight is true only while the second page is showing.
                intent.putExtra("measureHeight", viewPager.getCurrentItem() == 1);
                startActivity(intent);
            }
        });
        /**
         * 趋势分析
         */
        trendButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // RulerTrendActivity receives the measure fragment's latest info, currentMember
                // and familyId; it stops building its pages when the info is null.
                LatestRulerInfoBean info = measureFragment.getLatestInfo();
                Intent intent = new Intent(getApplicationContext(), RulerTrendActivity.class);
                intent.putExtra("currentMember", currentMember);
                intent.putExtra("latestRulerInfo", info);
                intent.putExtra("familyId", familyId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops scanning and disconnects the last deviceMac, which stays null if nothing ever
        // connected or reported.
        rulerManager.stopSearch();
        rulerManager.disconnect(deviceMac);
        //注销
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaches scaleListener on every resume, for example after returning from the
        // Bluetooth, location or device-info screens.
        rulerManager.setListener(scaleListener);
    }

    /**
     * 加载默认设备
     */
    public final void loadDevices() {
        // Type 16 is the same type code that bindEquipment sends.
        int typeId = 16;
        // Requests page 1 with up to 100 records and keeps only the first; a null page or an empty
        // list leaves device and deviceAssigned unchanged, and failures are ignored.
        DataCenterApi.loadEquipmentPage(typeId, 1, 100, new ResponseCallback<BaseResponse<PageData<EquipmentDeviceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<EquipmentDeviceBean>> response) {
                PageData<EquipmentDeviceBean> data = response.getData();
                if (null == data) {
                    return;
                }
                if (null != data.getList() && data.getList().size() > 0) {
                    deviceAssigned = true;
                    device = data.getList().get(0);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 加载用户
     */
    public final void loadMembers() {
        ResponseCallback<BaseResponse<List<SmartMemberBean>>> callback = new ResponseCallback<BaseResponse<List<SmartMemberBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SmartMemberBean>> response) {
                List<SmartMemberBean> members = response.getData();
                // The fetched list replaces MemberManager's members before the current member is
                // read back from it and the header and fragments are refreshed; a failure only
                // shows the server message as a toast.
                MemberManager.setMembers(members);
                RulerHomeActivity.this.currentMember = MemberManager.getCurrentMember();
                showMember();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtil.showToast(getApplicationContext(), errorMessage);
            }
        };
        DataCenterApi.loadSmartMembers(callback);
    }

    /**
     * familyId stays "0" until a member is shown or a non-"0" member is picked.
     */
    public String getFamilyId() {
        return this.familyId;
    }

    public String getDeviceMac() {
        return this.deviceMac;
    }

    public int getSex() {
        return this.sex;
    }
}
