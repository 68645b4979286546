/*
 * Main ruler screen. It hosts two pages in a ViewPager2, recordPage at index 0 and measurePage at
 * index 1, and owns the BleScaleManager that is shared through BleScaleHolder. initData builds the
 * connection listener, pages and adapter, then loads members and the device record. If Bluetooth
 * and location are both on, it requests permissions after a one-second delay and starts scanning.
 * The first reading after each (re)connect marks the scale connected, calls bindDevice to sync the
 * server record, and sends a status request or a setting depending on the current tab. Stable
 * readings are forwarded to both pages, and member changes update familyId, the name, the avatar
 * and the pages' member icons.
 */
package com.quatatix.smart.ruler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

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

import app.callback.DebouncedClickListener;
import app.base.BaseFragment;
import app.common.ui.PermissionHelper;
import app.ruler.BleScaleHolder;
import app.ruler.BleScaleManager;
import app.ruler.RulerLauncher;
import app.ruler.ScaleListener;
import app.utils.LocationUtil;
import app.utils.MacUtil;
import app.utils.ToastUtil;
import app.api.DataCenterApi;
import app.api.ResponseCallback;
import data.SharedPrefs;
import app.dialog2.MemberPickerDialog;
import app.config.AppConfig;
import app.config.MemberManager;

public class RulerMainFragment extends BaseFragment {
    private View container;
    private TextView instructionButton;
    private SmartTextView firstTab;
    private ImageView deviceInfoButton;
    private ImageView trendButton;
    private LinearLayout memberSelector;
    private TextView nicknameText;
    private ImageView avatarImage;
    private ImageView connectIcon;
    private TextView connectStatus;
    private SmartTextView secondTab;
    private ViewPager2 viewPager;
    private FragmentStateAdapter pagerAdapter;
    private List<BaseFragment> pages;
    private RulerMeasureFragment recordPage;
    private RulerFragment measurePage;
    private ViewPager2.OnPageChangeCallback pageCallback;
    private SmartMemberBean currentMember;
    private EquipmentDeviceBean device;
    private BleScaleManager connectManager;
    private ScaleListener connectListener;
    /**
     * The scale address in the form MacUtil.formatMacAddress returns. It stays null until the
     * listener first reports a connection or a reading.
     */
    private String mac;
    /**
     * False until the first reading after reconnect or a failed connection. It gates the one-time
     * bind and device command in onWeightReceived.
     */
    private boolean connected;
    private int gender;
    /**
     * Set either when loadDevice finds a record or when a bind is attempted. With device still
     * null, it stops bindDevice from binding again.
     */
    private boolean deviceLoaded;
    /**
     * "0" stands for no specific member. showMemberDialog sets it back to "0" when the picked
     * member's id is "0".
     */
    private String familyId = "0";

    /**
     * With no known device it binds a new equipment record, at most once per screen. With a known
     * device whose MAC differs it updates that record and then reloads it.
     */
    private void bindDevice(String mac) {
        // Once a bind was attempted, or a load finished without a device, no further bind is sent
        // while device stays null.
        if (deviceLoaded && device == null) {
            return;
        }
        if (device == null) {
            // Marked before the request is sent, so readings that arrive while it is pending do
            // not bind again. A failed bind is not retried during this fragment's life.
            deviceLoaded = true;
            DataCenterApi.bindEquipment("", "体围尺", mac, "16", "", "", "体围尺", "", mac, new ResponseCallback<BaseResponse<Boolean>>() {
                @Override
                public void onSuccess(BaseResponse<Boolean> data) {
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        } else if (!device.getMac().replace(":", "").equalsIgnoreCase(mac.replace(":", ""))) {

            DataCenterApi.updateEquipmentPartial(device.getId(), "", "体围尺", "体围尺", mac, new ResponseCallback<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> data) {
                    // Reloads the record so device holds the updated MAC, which keeps the next
                    // comparison from sending the same update again.
                    loadDevice();
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_ruler_main;
    }

    @Override
    public void initViews(View view) {
        ImageView backButton = view.findViewById(R.id.iv_back);
        // In single-app mode the back button is hidden and has no click action.
        if (AppConfig.isSingleApp()) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
        container = view.findViewById(R.id.layout_root);
        instructionButton = view.findViewById(R.id.tv_instruction);
        deviceInfoButton = view.findViewById(R.id.iv_device_info);
        trendButton = view.findViewById(R.id.iv_trend);
        memberSelector = view.findViewById(R.id.ll_member);
        nicknameText = view.findViewById(R.id.tv_nickname);
        avatarImage = view.findViewById(R.id.iv_avatar);
        connectIcon = view.findViewById(R.id.iv_connect_status);
        connectStatus = view.findViewById(R.id.tv_connect_status);
        firstTab = view.findViewById(R.id.tv_tab_first);
        secondTab = view.findViewById(R.id.tv_tab_second);
        viewPager = view.findViewById(R.id.view_pager);
    }

    @Override
    public void initListeners() {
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
        deviceInfoButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getContext(), DeviceInfoActivity.class);
                startActivity(intent);
            }
        });
        memberSelector.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showMemberDialog();
            }
        });
        instructionButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(getContext(), OperateInstructionActivity.class);
                // Opens the instructions for height measurement when the second page is showing,
                // and for girth when the first is.
                intent.putExtra("measureHeight", viewPager.getCurrentItem() == 1);
                startActivity(intent);
            }
        });
        trendButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reads the latest record from recordPage at click time and passes it to the trend
                // screen, along with the member and familyId.
                LatestRulerInfoBean latestRulerInfo = recordPage.getLatestInfo();
                Intent intent = new Intent(getContext(), RulerTrendActivity.class);
                intent.putExtra("currentMember", currentMember);
                intent.putExtra("latestRulerInfo", latestRulerInfo);
                intent.putExtra("familyId", familyId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        connectListener = new ScaleListener() {
            @Override
            public void onDisconnected() {
                connectIcon.setImageResource(R.drawable.ic_ble_disconnected);
                connectStatus.setText("已断开");
                connectStatus.setTextColor(getResources().getColor(R.color.disconnected_text));
                measurePage.onDisconnected();
            }

            @Override
            public void onWeightReceived(String mac, float weight, float muscle, boolean isStable) {
                // The field stores the formatted address, while the raw mac parameter is what
                // bindDevice and the page calls below receive.
                RulerMainFragment.this.mac = MacUtil.formatMacAddress(mac);
                // Runs only for the first reading after a connect or reconnect. On tab 0 it asks
                // the scale for its status. On tab 1 it sends the muscle value, cast to an int, as
                // a setting.
                if (!connected) {
                    connected = true;
                    bindDevice(mac);
                    if (viewPager.getCurrentItem() == 0) {
                        connectManager.sendStatusRequest(getMac());
                    } else {
                        connectManager.sendSetting(getMac(), (int) muscle);
                    }
                }
                // Only stable readings are passed on as measurements, to both pages.
                if (isStable) {
                    recordPage.updateMeasureValue(mac, weight);
                    measurePage.onHeightMeasured(mac, weight, muscle);
                }
                // Any positive muscle value, stable or not, is passed on as a live update to
                // measurePage.
                if (muscle > 0) {
                    measurePage.onHeightUpdated(muscle);
                }
            }

            @Override
            public void onDeviceConnected(String address) {
                mac = MacUtil.formatMacAddress(address);
                connectIcon.setImageResource(R.drawable.ic_ble_connected);
                connectIcon.getDrawable().setTint(Color.parseColor("#66D286"));
                connectStatus.setText("已连接");
                connectStatus.setTextColor(Color.parseColor("#66D286"));
                measurePage.onConnected();
            }

            @Override
            public void onConnectFail() {
                // Clearing the flag makes the next reading repeat the bind and device command.
                connected = false;
                measurePage.onDisconnected();
            }
        };
        // The top colour is the launch-mode colour at alpha 26 of 255, about 10% opacity, fading
        // into a light grey.
        setGradientBackground(ColorUtils.setAlphaComponent(RulerLauncher.getLaunchMode(getContext()), 26), Color.parseColor("#F6F7FA"), container);
        instructionButton.setTextColor(RulerLauncher.getLaunchMode(getContext()));
        connectManager = new BleScaleManager(getContext());
        // Shares this manager through BleScaleHolder, so other code can reach the same instance.
        BleScaleHolder.setInstance(connectManager);
        currentMember = MemberManager.getCurrentMember();
        pages = new ArrayList<>();
        recordPage = new RulerMeasureFragment();
        measurePage = new RulerFragment();
        pages.add(recordPage);
        pages.add(measurePage);
        // Returns the prebuilt page instances instead of creating new ones, so recordPage and
        // measurePage stay the objects this fragment calls into.
        pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return (Fragment) pages.get(position);
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        };
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                switchTab(position);
            }
        };
        viewPager.registerOnPageChangeCallback(pageCallback);
        viewPager.setAdapter(pagerAdapter);
        // Called directly to set the first tab's colours and send its device command.
        switchTab(0);
        refreshMember();
        loadMembers();
        loadDevice();
        // Only one branch runs. If Bluetooth is off, the Bluetooth screen opens. If location is
        // off, the location screen opens. Only when both are on does the fragment wait 1000 ms,
        // request Bluetooth permissions and, once they are granted, scan without the cache.
        if (!connectManager.isOpenBluetooth()) {
            Intent intent = new Intent(getContext(), SmartOpenBluetoothActivity.class);
            startActivity(intent);
        } else if (!LocationUtil.isLocationEnabled(getActivity())) {
            Intent intent = new Intent(getContext(), SmartOpenLocationActivity.class);
            startActivity(intent);
        } else {
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PermissionHelper.requestBluetoothPermissions(getActivity(), new PermissionHelper.PermissionGrantedCallback() {
                        @Override
                        public void onGranted() {
                            // 权限获取后开始扫描
                            reconnect(false);
                        }
                    });
                }
            }, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any scan and disconnects the last known address when the fragment is destroyed.
        connectManager.stopSearch();
        connectManager.disconnect(mac);
        if (pageCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageCallback);
        }
    }

    /**
     * Clears connected, so the first reading after the scan runs the bind and setup again. It also
     * sets this fragment's listener before scanning so results reach it.
     */
    public void reconnect(boolean cache) {
        connected = false;
        connectManager.setListener(connectListener);
        connectManager.scan(cache);
    }

    private void switchTab(int position) {
        if (position == 0) {
            // Tab 0 asks a connected scale for its status. Tab 1 sends the stored height limit,
            // but only when it is above the default of 0.
            if (connectManager.isAddressConnected(mac)) {
                connectManager.sendStatusRequest(mac);
            }
            firstTab.setSmartBgColor(AppConfig.getThemeColor());
            firstTab.setTextColor(getResources().getColor(R.color.tab_selected_text));
            secondTab.setSmartBgColor(getResources().getColor(R.color.tab_unselected_bg));
            secondTab.setTextColor(getResources().getColor(R.color.tab_unselected_text));

        } else {
            if (connectManager.isAddressConnected(mac)) {
                int limit = SharedPrefs.getInstance("ruler_smart").getInt("limit_height_smart", 0);
                if (limit > 0) {
                    connectManager.sendSetting(mac, limit);
                }
            }
            secondTab.setSmartBgColor(AppConfig.getThemeColor());
            secondTab.setTextColor(getResources().getColor(R.color.tab_selected_text));
            firstTab.setSmartBgColor(getResources().getColor(R.color.tab_unselected_bg));
            firstTab.setTextColor(getResources().getColor(R.color.tab_unselected_text));

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reattaches the listener each time the fragment resumes, so scale events reach this
        // screen again.
        connectManager.setListener(connectListener);
    }


    /**
     * GradientDrawable's default orientation is top to bottom, so topColor fills the top edge.
     */
    private void setGradientBackground(int topColor, int bottomColor, View container) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColors(new int[]{topColor, bottomColor});
        container.setBackground(gradientDrawable);
    }


    /**
     * A null member leaves familyId, gender, name, avatar and page icons unchanged.
     */
    private void refreshMember() {
        if (currentMember != null) {
            familyId = currentMember.getId();
            nicknameText.setText(currentMember.getNickname());
            gender = currentMember.getSex();
            MemberManager.loadAvatar(getContext(), avatarImage, currentMember.getAvatar(), currentMember.getAvatarType());
            recordPage.updateAvatar(currentMember);
            measurePage.updateMemberIcon(currentMember);
        }
    }

    private void showMemberDialog() {
        MemberPickerDialog bottomDialog = new MemberPickerDialog(getContext()) {
            @Override
            public void onMemberSelected(SmartMemberBean memberBean) {
                dismiss();
                MemberManager.selectMember(memberBean);
                // Picking the member with id "0" clears currentMember and sets familyId back to
                // "0".
                if (memberBean.getId().equals("0")) {
                    currentMember = null;
                    familyId = "0";
                } else {
                    currentMember = memberBean;
                    familyId = memberBean.getId();
                }
                refreshMember();
            }
        };
        bottomDialog.show();
    }

    private void loadDevice() {
        DataCenterApi.loadEquipmentPage(16, 1, 100, new ResponseCallback<BaseResponse<PageData<EquipmentDeviceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<EquipmentDeviceBean>> data) {
                PageData<EquipmentDeviceBean> response = data.getData();
                if (response == null) {
                    return;
                }
                // Only the first device in the list is used. Setting deviceLoaded keeps a later
                // bindDevice call from binding a new record.
                if (response.getList() != null && response.getList().size() > 0) {
                    deviceLoaded = true;
                    device = response.getList().get(0);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void loadMembers() {
        DataCenterApi.loadSmartMembers(new ResponseCallback<BaseResponse<List<SmartMemberBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SmartMemberBean>> data) {
                // Stores the loaded list, then re-reads the current member from MemberManager
                // before refreshing the UI.
                MemberManager.setMembers(data.getData());
                currentMember = MemberManager.getCurrentMember();
                refreshMember();
                // The cast requires the hosting activity to be a MainActivity.
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    activity.refreshMineFragment();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }

    public String getFamilyId() {
        return familyId;
    }

    /**
     * Returns null until the scale has connected or sent a reading.
     */
    public String getMac() {
        return mac;
    }

    /**
     * The sex of the member last applied by refreshMember, or 0 if none has been applied.
     */
    public int getGender() {
        return gender;
    }
}
