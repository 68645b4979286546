/*
 * Runs the rope-skipping home screen. It shows today's totals for the current member, the link
 * state of the bound rope, the sport modes sent by the server, a class card and a badge counting
 * records not yet assigned to anyone. initViews binds every view field. initData then registers
 * the result launcher, the background listener and the link-break callback, and starts loading the
 * device, sport modes and record count. initListeners wires the taps. Device, member and Bluetooth
 * state live in the static stores DeviceStore, MemberManager and RopeBleManager, which this
 * fragment reads and writes. The callbacks registered in initData are removed in onDestroy.
 */
package app.welvario;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.databean.RopeRecordBean;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.databean.SportModelBean;
import com.quatatix.smart.core.databean.TodaySportRecordBean;
import com.quatatix.smart.core.databean.school.MemberClassInfoBean;
import com.quatatix.smart.core.ui.SmartOpenBluetoothActivity;
import com.quatatix.smart.core.ui.SmartOpenLocationActivity;
import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.core.view.SmartLinearLayout;
import com.quatatix.smart.core.view.SmartRelativeLayout;
import com.quatatix.smart.core.view.SmartTextView;
import com.quatatix.smart.rope.activity.BuzzerActivity;
import com.quatatix.smart.rope.activity.ChallengeListActivity;
import com.quatatix.smart.rope.activity.ReadyRopeCountActivity;
import com.quatatix.smart.rope.activity.ReadyRopeFreeActivity;
import com.quatatix.smart.rope.activity.ReadyRopeTimeActivity;
import com.quatatix.smart.rope.activity.RopeCountActivity;
import com.quatatix.smart.rope.activity.RopeDataMatchActivity;
import com.quatatix.smart.rope.activity.RopeFreeActivity;
import com.quatatix.smart.rope.activity.RopeHistoryActivity;
import com.quatatix.smart.rope.activity.RopeMainActivity;
import com.quatatix.smart.rope.activity.RopeTimeActivity;
import com.quatatix.smart.rope.activity.SearchRopeActivity;
import com.quatatix.smart.rope.lib.RopeConnectState;
import com.quatatix.smart.rope.lib.RopeSkipState;
import com.quatatix.smart.rope.lib.bean.SkipData;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;
import com.quatatix.smart.rope.lib.callback.ConnectCallback;
import com.quatatix.smart.rope.lib.callback.ConnectChangeCallback;
import com.quatatix.smart.rope.lib.callback.HistoryDataCallback;
import com.quatatix.smart.rope.lib.callback.SkipCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.api.RopeApi;
import app.api.RopeSportRepository;
import app.base.MemberSwitchFragment;
import app.callback.DebouncedClickListener;
import app.common.ui.GlideImageLoader;
import app.common.ui.PermissionHelper;
import app.common.ui.WeChatShare;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.config.MemberManager;
import app.config.Navigator;
import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;
import app.guide.GuideDialog;
import app.lifecycle.BackgroundListener;
import app.lifecycle.BackgroundListenerRegistry;
import app.model2.DeviceState;
import app.device.DeviceStore;
import app.rope.R;
import app.router.RopeRouter;
import app.utils.DateUtil;
import app.utils.DensityUtils;
import app.utils.LocationUtil;
import app.utils.NumberUtil;
import app.utils.ToastUtil;
import data.SmartConfig;

/**
 * Member changes reach this screen through the onCurrentMemberLoaded, onNoMemberSelected and
 * onMembersLoaded overrides. nicknameText, selectedIcon, switchRow and activity are inherited
 * fields, not declared here.
 */
public class WelvaRioFragment2 extends MemberSwitchFragment {

    /**
     * Today's totals. loadTodayStats fills them, and both onNoMemberSelected and loadTodayStats
     * reset them to "0" and "--" when there is no member.
     */
    public TextView totalCountText, totalNumberText, totalTimeText, caloriesText;
    public TextView labelText, statusText, subtitleText, hintText, badgeText, emptyText, sectionTitleText;
    /**
     * connectButton is enabled only in the disconnected state with a device bound. showConnected
     * and showConnecting disable it, while showDisconnected and showTipDialog re-enable it.
     */
    public SmartLinearLayout connectButton, searchButton;
    /**
     * classCardLayout stays null until showSportModels meets a model of type 8. Until then
     * loadClassInfo returns at once, so class info is never requested.
     */
    public SmartRelativeLayout tipLayout, classCardLayout;
    public ImageView backButton, iconView, statusIcon, historyButton, sectionIcon, buzzerIcon;
    public SmartTextView noticeText;
    public FrameLayout matchLayout, freeContainer, countContainer, timeContainer;
    public LinearLayout horizontalContainer, classContainer;
    /**
     * Opens the data-match screen. Whatever result comes back, the callback reloads the unassigned
     * record count.
     */
    public ActivityResultLauncher<Intent> recordLauncher;
    /**
     * Registered for the bound device's MAC in loadDevice and removed in onDestroy.
     */
    public ConnectChangeCallback connectChangeCallback;
    public SmartFrameLayout firstCard, secondCard, thirdCard;
    public BackgroundListener backCallback;
    /**
     * Non-null only while the connecting spinner runs. resetAnimation cancels it and clears it
     * back to null.
     */
    public ObjectAnimator rotateAnimator;
    // 页面是否在前台
    public boolean resumed;

    @Override
    public int getLayoutId2() {
        // Layout inflated for this fragment. Every id looked up in initViews must exist in it.
        return R.layout.h2;
    }

    @Override
    public void initViews(View rootView) {
        // Binds every view field. initData and initListeners use these fields, so this must run
        // before them or they would meet null views.
        super.initViews(rootView);
        backButton = rootView.findViewById(R.id.i1);
        totalCountText = rootView.findViewById(R.id.ui);
        tipLayout = rootView.findViewById(R.id.jg);
        labelText = rootView.findViewById(R.id.kg);
        statusIcon = rootView.findViewById(R.id.O4);
        statusText = rootView.findViewById(R.id.P4);
        totalNumberText = rootView.findViewById(R.id.Ol);
        totalTimeText = rootView.findViewById(R.id.Ul);
        caloriesText = rootView.findViewById(R.id.Ql);
        connectButton = rootView.findViewById(R.id.M4);
        searchButton = rootView.findViewById(R.id.V1);
        horizontalContainer = rootView.findViewById(R.id.Dc);
        matchLayout = rootView.findViewById(R.id.vb);
        badgeText = rootView.findViewById(R.id.Od);
        historyButton = rootView.findViewById(R.id.J8);
        buzzerIcon = rootView.findViewById(R.id.J2);
        classContainer = rootView.findViewById(R.id.vh);
        freeContainer = rootView.findViewById(R.id.G1);
        countContainer = rootView.findViewById(R.id.H1);
        timeContainer = rootView.findViewById(R.id.I1);
        iconView = rootView.findViewById(R.id.U1);
        hintText = rootView.findViewById(R.id.X1);
        subtitleText = rootView.findViewById(R.id.Ed);
        noticeText = rootView.findViewById(R.id.K8);
        firstCard = rootView.findViewById(R.id.V8);
        secondCard = rootView.findViewById(R.id.W8);
        thirdCard = rootView.findViewById(R.id.X8);
        sectionTitleText = rootView.findViewById(R.id.wb);
        sectionIcon = rootView.findViewById(R.id.sb);
        emptyText = rootView.findViewById(R.id.Fc);
    }

    @Override
    public void initData() {
        // super.initData runs first so that inherited state is set up before this screen's loads
        // begin.
        super.initData();
        // 注册结果回调
        recordLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<androidx.activity.result.ActivityResult>() {
                    @Override
                    public void onActivityResult(androidx.activity.result.ActivityResult result) {
                        // The result code is ignored. Returning from the match screen by any route
                        // refreshes the badge, because matching may have assigned records.
                        loadRecordCount();
                    }
                }
        );
        // 根据配置显示或者隐藏返回按钮
        if (AppConfig.isSingleApp()) {
            // In single-app mode there is no screen to return to, so the back arrow is removed
            // entirely with GONE rather than only hidden.
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
        // 设置主题颜色
        sectionTitleText.setTextColor(AppConfig.getThemeColor());
        // The section icon's drawable is tinted in place with the theme color, which also colors
        // the title text and the three cards.
        sectionIcon.getDrawable().setTint(AppConfig.getThemeColor());
        firstCard.setSmartBgColor(AppConfig.getThemeColor());
        secondCard.setSmartBgColor(AppConfig.getThemeColor());
        thirdCard.setSmartBgColor(AppConfig.getThemeColor());

        // nicknameText and selectedIcon are inherited. Here they take a fixed color and a bold
        // face instead of the theme color.
        nicknameText.setTextColor(getResources().getColor(R.color.z0));
        nicknameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        selectedIcon.getDrawable().setTint(getResources().getColor(R.color.z0));


        searchButton.setSmartBgColor(AppConfig.getThemeColor());

        // The ranking entry is shown only when sports ranking is switched on in AppConfig.
        if (AppConfig.isSportsRankingOn()) {
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            tipLayout.setVisibility(View.GONE);
        }

        // Set up before any connect so that history packets sent by the rope right after linking
        // are uploaded by uploadRecords.
        registerHistoryCallback();
        // On background, the current rope is disconnected if it is linked, and the device list is
        // reloaded. On foreground, only the device list is reloaded. Both pass false, so neither
        // reconnects on its own.
        backCallback = new BackgroundListener() {
            @Override
            public void onBackground() {
                String mac = DeviceStore.getCurrentMac();
                // An empty MAC means no device is bound, so there is nothing to disconnect.
                if (!TextUtils.isEmpty(mac)) {
                    if (RopeBleManager.isConnected(mac)) {
                        RopeBleManager.disconnect(mac);
                    }
                }
                loadDevice(false);
            }

            @Override
            public void onForeground() {
                loadDevice(false);
            }
        };
        BackgroundListenerRegistry.register(backCallback);
        // When the link breaks, the status row always switches to disconnected. The explanatory
        // dialog opens only while resumed is true, so a break that happens while paused changes
        // the UI silently.
        connectChangeCallback = new ConnectChangeCallback() {
            @Override
            public void onConnectBreak() {
                showDisconnected();
                if (resumed){
                    // onConfirm is empty: the dialog only informs, and dismissing it changes
                    // nothing.
                    ConfirmDialog dialog = new ConfirmDialog(activity) {
                        @Override
                        public void onConfirm() {

                        }
                    };
                    dialog.showTitle(getResources().getString(R.string.J9));
                    dialog.showMessage(getResources().getString(R.string.e0));
                    dialog.confirmButton.setTextColor(AppConfig.getThemeColor());
                    dialog.show();
                }
            }

            @Override
            public void onConnected() {
                showConnected();
            }
        };
        // 显示未读运动记录提示
        if (SmartConfig.hasRopeUnreadHistory()){
            noticeText.setVisibility(View.VISIBLE);
        }

        // 显示初始状态
        showDisconnected();
        // 加载设备
        loadDevice(false);
        // 运动方式
        loadSportModels();
        // 加载记录数
        loadRecordCount();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // 返回
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().finish();
            }
        });
        // 连接按钮
        connectButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // startConnect runs the member, Bluetooth, location, device and permission checks
                // before any link attempt.
                startConnect(getActivity());
            }
        });
        // 搜索设备
        searchButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getActivity(), SearchRopeActivity.class);
                startActivity(intent);
            }
        });
        // 数据匹配
        matchLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getContext(), RopeDataMatchActivity.class);
                // The match screen is opened through recordLauncher, not startActivity, so its
                // return triggers loadRecordCount. The launcher is registered in initData, before
                // the fragment starts, which registerForActivityResult requires.
                recordLauncher.launch(intent);
            }
        });
        // 历史记录
        historyButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only the notice view is hidden here. The stored unread flag keeps its value.
                noticeText.setVisibility(View.GONE);
                Intent intent = new Intent(getContext(), RopeHistoryActivity.class);
                startActivity(intent);
            }
        });
        // 排行榜
        tipLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Navigator.openRank(getContext());
            }
        });
        // 音效
        buzzerIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getContext(), BuzzerActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Stops the spinner first so the connected icon is not left spinning. The button background
     * uses the theme color with alpha 26 of 255, about 10% opacity, to look inactive.
     */
    public final void showConnected() {
        connectButton.setEnabled(false);
        resetAnimation();
        statusText.setText(R.string.N1);
        statusText.setTextColor(AppConfig.getThemeColor());
        statusIcon.setImageResource(R.drawable.E0);
        statusIcon.getDrawable().setTint(AppConfig.getThemeColor());
        statusIcon.getDrawable().setTint(AppConfig.getThemeColor());
        connectButton.setSmartBgColor(ColorUtils.setAlphaComponent(AppConfig.getThemeColor(),26));
    }

    /**
     * Shows the connecting state: the button is disabled and the status icon spins endlessly at
     * one full turn per 500 ms. resetAnimation, called by showConnected and showDisconnected, is
     * what stops it.
     */
    public final void showConnecting() {
        connectButton.setEnabled(false);
        statusText.setText(R.string.O1);
        statusText.setTextColor(AppConfig.getThemeColor());
        statusIcon.setImageResource(R.drawable.N);
        statusIcon.getDrawable().setTint(AppConfig.getThemeColor());
        connectButton.setSmartBgColor(ColorUtils.setAlphaComponent(AppConfig.getThemeColor(),26));

        rotateAnimator = ObjectAnimator.ofFloat(statusIcon, "rotation", 0f, 360f);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(500);
        rotateAnimator.start();
    }

    /**
     * Re-enables connect and restores the full theme background. The status text takes a fixed
     * color, while the icon is replaced by a fresh resource.
     */
    public final void showDisconnected() {
        connectButton.setEnabled(true);
        resetAnimation();
        statusText.setText(R.string.U0);
        statusIcon.setImageResource(R.drawable.Y);
        statusText.setTextColor(getResources().getColor(R.color.U7));
        connectButton.setSmartBgColor(AppConfig.getThemeColor());
    }

    public final void resetAnimation() {
        // Resets the rotation before cancelling, because cancel leaves the view at whatever angle
        // the animation had reached.
        statusIcon.setRotation(0);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Each gate that fails shows a prompt and returns. The gates run in this order: a member
     * exists, the weight is non-zero, Bluetooth is on, location is on, a device is bound,
     * permissions are granted. The host must be a RopeMainActivity, or the casts throw
     * ClassCastException.
     */
    public final void startConnect(FragmentActivity activity) {
        SmartMemberBean memberBean = MemberManager.getCurrentMember();
        if (memberBean == null) {
            if (activity != null) {
                final RopeMainActivity mainActivity = (RopeMainActivity) activity;
                mainActivity.showAddMemberDialog(mainActivity);
            }
            return;
        } else {
            // A weight of 0 counts as unset. The member must enter one before skipping starts.
            if (memberBean.getWeight() == 0) {
                if (activity != null) {
                    final RopeMainActivity mainActivity = (RopeMainActivity) activity;
                    mainActivity.showWeightDialog(mainActivity);
                }
                return;
            }
        }
        if (!RopeBleManager.isOpenBluetooth()) {
            startActivity(new Intent(activity, SmartOpenBluetoothActivity.class));
            return;
        }
        // Location services must be on as well as Bluetooth before a connect is attempted.
        if (!LocationUtil.isLocationEnabled(activity)) {
            startActivity(new Intent(activity, SmartOpenLocationActivity.class));
            return;
        }
        EquipmentDeviceBean device = DeviceStore.getCurrentDevice();
        // With no bound device nothing happens here. The search button, not this one, is visible
        // in that case.
        if (device != null) {
            PermissionHelper.requestBluetoothPermissions(activity, new PermissionHelper.PermissionGrantedCallback() {
                @Override
                public void onGranted() {
                    // The spinner starts and the skip listener is installed before connectRope, so
                    // the first skip packet after linking reaches onSkipData.
                    showConnecting();
                    RopeBleManager.setSkipCallback(new SkipCallback() {
                        @Override
                        public void onSkip(SkipData data) {
                            onSkipData(data);
                        }
                    });
                    RopeBleManager.connectRope(device.getMac(), 10000, new ConnectCallback() {
                        @Override
                        public void onConnectFail() {
                            showDisconnected();
                            showTipDialog();
                        }

                        @Override
                        public void onConnectSuccess() {
                            // On success the guide dialog opens every time, then the status row
                            // switches to connected.
                            showTutorial();
                            showConnected();
                        }
                    });
                }
            });
        }
    }

    /**
     * Handles only the first skip packet after a connect. The listener is cleared before any
     * check, so even an ignored packet, such as one with zero time and count or a non-NORMAL
     * state, ends listening.
     */
    public final void onSkipData(SkipData data) {
        // 清除跳绳数据监听
        RopeBleManager.setSkipCallback(null);
        int targetTime = data.getTargetTime();
        int targetCount = data.getTargetCount();
        if (data.getSkipTime() == 0 && data.getSkipCount() == 0) {
            return;
        }
        if (data.getSkipState() != RopeSkipState.NORMAL) {
            return;
        }
        String content = null;
        // Picks the prompt from the device's targets: both zero means free mode, count only means
        // count mode, time only means time mode. With both targets above 0 it returns without a
        // dialog. Negative values also fall into that return.
        if (targetCount == 0 && targetTime == 0) {
            content = getResources().getString(R.string.y3);
        } else if (targetCount > 0 && targetTime == 0) {
            content = getResources().getString(R.string.d2);
        } else if (targetCount == 0 && targetTime > 0) {
            content = getResources().getString(R.string.Nb);
        } else {
            return;
        }
        // On confirm, the matching screen opens with syncMode true. For example, targetCount 100
        // and targetTime 0 lead to RopeCountActivity with targetCount 100. The targets are
        // captured as effectively final locals from the enclosing method.
        ConfirmDialog2 dialog = new ConfirmDialog2(getContext()) {
            @Override
            public void onConfirm() {
                if (targetCount > 0 && targetTime <= 0) {
                    Intent intent = new Intent(getContext(), RopeCountActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetCount", targetCount);
                    intent.putExtra("modelTitle", WelvaRioFragment2.this.getResources().getString(R.string.c2));
                    startActivity(intent);
                } else if (targetCount <= 0 && targetTime > 0) {
                    Intent intent = new Intent(getContext(), RopeTimeActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetTime", targetTime);
                    intent.putExtra("modelTitle", WelvaRioFragment2.this.getResources().getString(R.string.Mb));
                    startActivity(intent);
                } else if (targetCount > 0 && targetTime > 0) {
                    Intent intent = new Intent(getContext(), RopeCountActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetCount", targetCount);
                    intent.putExtra("targetTime", targetTime);
                    intent.putExtra("modelTitle", WelvaRioFragment2.this.getResources().getString(R.string.c2));
                    startActivity(intent);
                } else if (targetCount == 0 && targetTime == 0) {
                    Intent intent = new Intent(getContext(), RopeFreeActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetCount", targetCount);
                    intent.putExtra("targetTime", targetTime);
                    intent.putExtra("modelTitle", WelvaRioFragment2.this.getResources().getString(R.string.x3));
                    startActivity(intent);
                }
            }

            @Override
            public void onCancel() {

            }
        };
        // Confirm and cancel colors differ from the other dialogs: confirm takes a fixed color and
        // cancel takes the theme color.
        dialog.setSubtitle(getResources().getString(R.string.wb));
        dialog.setMessage(content);
        dialog.setConfirmText(getResources().getString(R.string.z3));
        dialog.setCancelText(getResources().getString(R.string.W6));
        dialog.confirmView.setTextColor(getResources().getColor(R.color.j1));
        dialog.cancelView.setTextColor(AppConfig.getThemeColor());
        dialog.setTopMargin(20);
        dialog.show();


    }


    /**
     * Explains a failed connect. The button is re-enabled so the user can retry right away. The
     * message is left-aligned with a line-spacing multiplier of 1.2 for readability.
     */
    public final void showTipDialog() {
        connectButton.setEnabled(true);
        ConfirmDialog dialog = new ConfirmDialog(activity) {
            @Override
            public void onConfirm() {

            }
        };
        dialog.showTitle(getResources().getString(R.string.L1));
        dialog.showMessage(getResources().getString(R.string.M1));
        dialog.message.setGravity(Gravity.LEFT);
        dialog.message.setLineSpacing(1, 1.2f);
        dialog.confirmButton.setTextColor(AppConfig.getThemeColor());
        dialog.show();
    }

    public final void showTutorial() {
        // Shown after each successful connect, since startConnect calls it from onConnectSuccess.
        new GuideDialog(getContext()).show();
    }

    /**
     * 显示运动方式列表
     */
    public final void showSportModels(List<SportModelBean> sportModelList) {
        if (sportModelList != null && sportModelList.size() > 0) {
            SportModelBean objModel = null;
            List<SportModelBean> levelSportModelList = new ArrayList<>();
            for (SportModelBean sportModelBean : sportModelList) {
                // Types 1, 2 and 4 fill fixed slots for count, time and free. Each slot is cleared
                // before inflating, so a later model of the same type replaces an earlier one. For
                // example, two type-1 models leave only the second.
                if (sportModelBean.getSportModelType() == 1
                        || sportModelBean.getSportModelType() == 2
                        || sportModelBean.getSportModelType() == 4) {
                    View sportView = null;
                    if (sportModelBean.getSportModelType() == 4) {
                        freeContainer.removeAllViews();
                        sportView = LayoutInflater.from(activity).inflate(R.layout.g1, null);
                        freeContainer.addView(sportView);
                    } else if (sportModelBean.getSportModelType() == 1) {
                        countContainer.removeAllViews();
                        sportView = LayoutInflater.from(activity).inflate(R.layout.e1, null);
                        countContainer.addView(sportView);
                    } else if (sportModelBean.getSportModelType() == 2) {
                        timeContainer.removeAllViews();
                        sportView = LayoutInflater.from(activity).inflate(R.layout.e1, null);
                        timeContainer.addView(sportView);
                    }
                    // Types 1 and 2 share one item layout, and type 4 uses another. Both must
                    // contain these three ids, or the lookups return null.
                    ImageView sportModelIcon = sportView.findViewById(R.id.Sl);
                    TextView sportModelTitle = sportView.findViewById(R.id.Tl);
                    TextView sportModelSubTitle = sportView.findViewById(R.id.Rl);
                    GlideImageLoader.loadImage(activity, sportModelBean.getSportModelIconUrl(), sportModelIcon, -1);
                    sportModelTitle.setText(sportModelBean.getSportModelTitle());
                    sportModelSubTitle.setText(sportModelBean.getModelSubTitle());
                    sportView.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            startModel(sportModelBean);
                        }
                    });
                }
                // Types 5, 6 and 7 are collected for the horizontal row, and the last type-8 model
                // becomes objModel. Other types, such as 3, are ignored here.
                if (sportModelBean.getSportModelType() == 5
                        || sportModelBean.getSportModelType() == 6
                        || sportModelBean.getSportModelType() == 7) {
                    levelSportModelList.add(sportModelBean);
                }
                if (sportModelBean.getSportModelType() == 8) {
                    objModel = sportModelBean;
                }
            }
            // The row is cleared on every call, so reloading the models rebuilds it rather than
            // appending duplicates.
            horizontalContainer.removeAllViews();
            if (levelSportModelList.size() > 0) {
                HorizontalScrollView scrollView = new HorizontalScrollView(activity);
                scrollView.setHorizontalScrollBarEnabled(false);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                scrollView.setLayoutParams(lp);
                horizontalContainer.addView(scrollView);
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                scrollView.addView(linearLayout);

                for (int i = 0; i < levelSportModelList.size(); i++) {
                    final SportModelBean sportModelBean = levelSportModelList.get(i);
                    View sportView = LayoutInflater.from(activity).inflate(R.layout.W5, null);
                    ImageView sportModelIcon = sportView.findViewById(R.id.Sl);
                    TextView sportModelTitle = sportView.findViewById(R.id.Tl);
                    TextView sportModelSubTitle = sportView.findViewById(R.id.Rl);
                    ImageView ivBg = sportView.findViewById(R.id.P1);
                    GlideImageLoader.loadImage(activity, sportModelBean.getSportModelIconUrl(), sportModelIcon, -1);
                    sportModelTitle.setText(sportModelBean.getSportModelTitle());
                    sportModelSubTitle.setText(sportModelBean.getModelSubTitle());
                    // Each card is 215 by 90 dp. The first has a 20 dp left margin and the rest 10
                    // dp, and the last adds a 20 dp right margin. Three cards get left margins of
                    // 20, 10 and 10 plus a final 20 on the right. A single card gets 20 on both
                    // sides.
                    LinearLayout.LayoutParams sportViewLayoutParam = new LinearLayout.LayoutParams(DensityUtils.dpToPx(activity, 215), DensityUtils.dpToPx(activity, 90));
                    if (i == 0) {
                        sportViewLayoutParam.leftMargin = DensityUtils.dpToPx(activity, 20);
                    } else {
                        sportViewLayoutParam.leftMargin = DensityUtils.dpToPx(activity, 10);
                    }
                    if (i == levelSportModelList.size()-1){
                        sportViewLayoutParam.rightMargin=DensityUtils.dpToPx(activity, 20);
                    }
                    // Each of types 5, 6 and 7 gets its own two-color gradient with 10 dp rounded
                    // corners as the card background.
                    if (sportModelBean.getSportModelType() == 5) {
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setCornerRadius(DensityUtils.dpToPx(getContext(), 10));
                        drawable.setShape(GradientDrawable.RECTANGLE);
                        drawable.setColors(new int[]{Color.parseColor("#FFE9C1"), Color.parseColor("#FFF8DE")});
                        ivBg.setBackground(drawable);
                    } else if (sportModelBean.getSportModelType() == 6) {
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setCornerRadius(DensityUtils.dpToPx(getContext(), 10));
                        drawable.setShape(GradientDrawable.RECTANGLE);
                        drawable.setColors(new int[]{Color.parseColor("#C7FFE5"), Color.parseColor("#DEFFE9")});
                        ivBg.setBackground(drawable);
                    } else if (sportModelBean.getSportModelType() == 7) {
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setCornerRadius(DensityUtils.dpToPx(getContext(), 10));
                        drawable.setShape(GradientDrawable.RECTANGLE);
                        drawable.setColors(new int[]{Color.parseColor("#C7E1FF"), Color.parseColor("#DEECFF")});
                        ivBg.setBackground(drawable);
                    }
                    linearLayout.addView(sportView, sportViewLayoutParam);
                    sportView.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // Type 7 goes through RopeRouter. Type 6 runs its own member and age
                            // checks. Any other type in this row, which is only 5 here, goes to
                            // startModel.
                            if (sportModelBean.getSportModelType() == 7) {
                                RopeRouter.openRopeMode(getContext());
                            } else if (sportModelBean.getSportModelType() == 6) {
                                //是否有角色
                                SmartMemberBean data = MemberManager.getCurrentMember();
                                if (data == null) {
                                    // The host is cast from getActivity() without a null check,
                                    // unlike startModel, so this runs only while the fragment is
                                    // attached to a RopeMainActivity.
                                    final RopeMainActivity mainActivity = (RopeMainActivity) getActivity();
                                    mainActivity.showAddMemberDialog(mainActivity);
                                    return;
                                } else {
                                    if (data.getWeight() == 0) {
                                        final RopeMainActivity mainActivity = (RopeMainActivity) getActivity();
                                        mainActivity.showWeightDialog(mainActivity);
                                        return;
                                    }
                                }
                                //是否在年龄限制内
                                String birthday = data.getBirthday();
                                if (birthday == null || birthday.length() < 4) {
                                    startModel(sportModelBean);
                                } else {
                                    int birthdayYear = Integer.parseInt(birthday.substring(0, 4));
                                    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                                    int age = currentYear - birthdayYear;
                                    // Ages 6 through 12 inclusive pass. For example, a birth year
                                    // 13 years before the current one gives 13, so the dialog
                                    // opens.
                                    if (age <= 12 && age >= 6) {
                                        startModel(sportModelBean);
                                    } else {
                                        // In the dialog, cancel opens free mode instead, and
                                        // confirm performs a click on the inherited switchRow.
                                        ConfirmDialog2 dialog = new ConfirmDialog2(activity) {
                                            @Override
                                            public void onCancel() {
                                                Intent intent = new Intent(getContext(), ReadyRopeFreeActivity.class);
                                                intent.putExtra("modelTitle", WelvaRioFragment2.this.getResources().getString(R.string.x3));
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onConfirm() {
                                                switchRow.performClick();
                                            }
                                        };
                                        dialog.setSubtitle(getResources().getString(R.string.J9));
                                        dialog.setMessage(getResources().getString(R.string.b7));
                                        dialog.confirmView.setText(getResources().getString(R.string.G0));
                                        dialog.cancelView.setText(getResources().getString(R.string.E3));
                                        dialog.show();
                                    }
                                }

                            } else {
                                startModel(sportModelBean);
                            }
                        }
                    });
                }
            } else {
                // With no models of types 5 to 7, the row and emptyText are both hidden.
                emptyText.setVisibility(View.GONE);
                horizontalContainer.setVisibility(View.GONE);
            }
            // The class card is created only when a type-8 model exists, with 15 dp side margins.
            // It is then filled by loadClassInfo, which returns early while the card is null.
            if (objModel != null) {
                classContainer.removeAllViews();
                classCardLayout = (SmartRelativeLayout) LayoutInflater.from(activity).inflate(R.layout.D2, null);
                LinearLayout.LayoutParams viewLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                viewLayoutParam.leftMargin = DensityUtils.dpToPx(activity, 15);
                viewLayoutParam.rightMargin = DensityUtils.dpToPx(activity, 15);
                classContainer.addView(classCardLayout, viewLayoutParam);
                loadClassInfo();
            }
        }
    }


    /**
     * Applies the same member and weight checks as startConnect, then requires a bound device;
     * without one the host shows its search dialog. The launch that follows depends on the model
     * type.
     */
    public final void startModel(SportModelBean sportModelBean) {
        //是否有角色
        SmartMemberBean data = MemberManager.getCurrentMember();
        if (data == null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                final RopeMainActivity mainActivity = (RopeMainActivity) activity;
                mainActivity.showAddMemberDialog(mainActivity);
            }
            return;
        } else {
            if (data.getWeight() == 0) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    final RopeMainActivity mainActivity = (RopeMainActivity) activity;
                    mainActivity.showWeightDialog(mainActivity);
                }
                return;
            }
        }
        //未绑定设备
        EquipmentDeviceBean deviceBean = DeviceStore.getCurrentDevice();
        if (deviceBean == null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                final RopeMainActivity mainActivity = (RopeMainActivity) activity;
                mainActivity.showSearchRopeDialog(mainActivity);
            }
            return;
        }
        //进入运动
        Intent intent = null;
        // Types 1, 2, 4 and 6 open a ready screen with modelTitle and sportModel extras. Type 5
        // opens the challenge list with no extras. Type 3 and any unknown type launch nothing,
        // because intent stays null.
        if (sportModelBean.getSportModelType() == 1) {
            intent = new Intent(activity, ReadyRopeCountActivity.class);
        } else if (sportModelBean.getSportModelType() == 2) {
            intent = new Intent(activity, ReadyRopeTimeActivity.class);
        } else if (sportModelBean.getSportModelType() == 3) {
        } else if (sportModelBean.getSportModelType() == 5) {
            startActivity(new Intent(activity, ChallengeListActivity.class));
            return;
        } else if (sportModelBean.getSportModelType() == 4) {
            intent = new Intent(activity, ReadyRopeFreeActivity.class);
        } else if (sportModelBean.getSportModelType() == 6) {
            //一分钟计时，默认时长60
            sportModelBean.setDefaultNum(60);
            intent = new Intent(activity, ReadyRopeTimeActivity.class);
            intent.putExtra("oneMinute", true);
        }
        if (intent != null) {
            intent.putExtra("modelTitle", sportModelBean.getSportModelTitle());
            intent.putExtra("sportModel", sportModelBean);
            startActivity(intent);
        }
    }

    @Override
    public void onCurrentMemberLoaded(SmartMemberBean currentMember) {
        // A new current member means new class info and new totals, so both are reloaded.
        loadClassInfo();
        loadTodayStats();
    }

    @Override
    public void onNoMemberSelected() {
        // Shows placeholders: the count reads "0" and the other totals read "--", as in
        // loadTodayStats when there is no member.
        totalCountText.setText("0");
        totalNumberText.setText("--");
        totalTimeText.setText("--");
        caloriesText.setText("--");
    }

    /**
     * Requests today's record for the current member and device type. A null data field leaves the
     * previous values shown.
     */
    public final void loadTodayStats() {
        SmartMemberBean currentMember = MemberManager.getCurrentMember();
        if (currentMember != null) {
            RopeSportRepository.getTodaySportRecord(currentMember.getId(), DeviceTypeHolder.getDeviceType().value, new ResponseCallback<BaseResponse<TodaySportRecordBean>>() {
                @Override
                public void onSuccess(BaseResponse<TodaySportRecordBean> response) {
                    TodaySportRecordBean data = response.getData();
                    if (data != null) {
                        // The count is shown even when it is 0, while the other totals show "--"
                        // at zero.
                        totalCountText.setText(data.getTotalCount() + "");
                        if (data.getTotalNumber() > 0) {
                            totalNumberText.setText(data.getTotalNumber() + "");
                        } else {
                            totalNumberText.setText("--");
                        }
                        // The time is a string. An empty value or exactly "0" shows "--", and
                        // anything else is parsed to a long and formatted as a clock. Calories are
                        // shown verbatim unless empty or exactly "0", so "0.0" would be displayed
                        // as it is.
                        if (TextUtils.isEmpty(data.getTotalTime()) || data.getTotalTime().equals("0")) {
                            totalTimeText.setText("--");
                        } else {
                            long temp = NumberUtil.parseLong(data.getTotalTime());
                            totalTimeText.setText(DateUtil.formatClock(temp));
                        }
                        if (TextUtils.isEmpty(data.getTotalBurnCalories()) || data.getTotalBurnCalories().equals("0")) {
                            caloriesText.setText("--");
                        } else {
                            caloriesText.setText(data.getTotalBurnCalories());
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtil.showToast(activity, message);
                }
            });
        } else {
            totalCountText.setText("0");
            totalNumberText.setText("--");
            totalTimeText.setText("--");
            caloriesText.setText("--");
        }

    }

    @Override
    public void onMembersLoaded() {
        // Reloads the class card and asks the host activity to refresh its own member view.
        loadClassInfo();

        FragmentActivity activity = getActivity();
        if (activity != null) {
            final RopeMainActivity mainActivity = (RopeMainActivity) getActivity();
            mainActivity.refreshMine();
        }
    }

    public final void loadClassInfo() {
        // Returns until showSportModels has created the card, so early member events cost no
        // request.
        if (classCardLayout == null) {
            return;
        }
        SmartMemberBean currentMember = MemberManager.getCurrentMember();
        String memberId;
        if (currentMember != null) {
            memberId = currentMember.getId();
        } else {
            // With no member, "0" is sent as the member id. The staleness check below compares
            // against "0" in the same case.
            memberId = "0";
        }
        RopeApi.getMemberClassInfo(memberId, new ResponseCallback<BaseResponse<MemberClassInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<MemberClassInfoBean> response) {
                // An answer for a member that is no longer the current one (asked before the member
                // list loaded, or before a switch) may land after the current member's: it is dropped.
                SmartMemberBean current = MemberManager.getCurrentMember();
                if (!isAdded() || !memberId.equals(current != null ? current.getId() : "0")) {
                    return;
                }
                MemberClassInfoBean data = response.getData();
                if (data != null) {
                    // memberId is passed through so the card's buttons open training or joining
                    // for the member that was asked about.
                    showClassCard(data, memberId);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getContext(), message);
            }
        });
    }

    /**
     * Chooses one of three card looks. roleType 1 with a non-zero classId shows training. roleType
     * 2 shows a button that launches the mini program. Anything else, including roleType 1 with
     * classId 0, shows the join card.
     */
    public final void showClassCard(MemberClassInfoBean memberClassInfo, String memberId) {
        TextView itemTitleView = classCardLayout.findViewById(R.id.ql);
        TextView itemValueView = classCardLayout.findViewById(R.id.k6);
        ImageView iconView = classCardLayout.findViewById(R.id.aa);
        SmartTextView buttonView = classCardLayout.findViewById(R.id.ba);
        if (memberClassInfo.getRoleType() == 1 && memberClassInfo.getClassId() != 0) {
            classCardLayout.setSmartBgColor(getResources().getColor(R.color.D0));
            itemTitleView.setText("我的班级");
            itemTitleView.setTextColor(getResources().getColor(R.color.U7));
            itemValueView.setText("每天锻炼每天进步一点");
            itemValueView.setTextColor(0xB3FFFFFF);
            buttonView.setSmartBorderColor(getResources().getColor(R.color.U7));
            buttonView.setSmartBgColor(getResources().getColor(R.color.n7));
            buttonView.setSmartRadius(DensityUtils.dpToPx(getContext(), 5));
            buttonView.setText("去训练");
            // The listener is replaced on each call, so the button always acts for the memberId of
            // the latest accepted response.
            buttonView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    RopeRouter.openTraining(getContext(), memberId);
                }
            });
            buttonView.setTextColor(getResources().getColor(R.color.U7));
            iconView.setImageResource(R.drawable.S0);
        } else if (memberClassInfo.getRoleType() == 2) {
            classCardLayout.setSmartBgColor(getResources().getColor(R.color.D0));
            itemTitleView.setText("我的班级");
            itemTitleView.setTextColor(getResources().getColor(R.color.U7));
            itemValueView.setText("每天锻炼每天进步一点");
            itemValueView.setTextColor(0xB3FFFFFF);
            buttonView.setSmartBorderColor(getResources().getColor(R.color.U7));
            buttonView.setSmartBgColor(getResources().getColor(R.color.n7));
            buttonView.setSmartRadius(DensityUtils.dpToPx(getContext(), 5));
            buttonView.setText("去查看");
            buttonView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Opens the mini program whose id comes from AppConfig, not a screen inside
                    // the app.
                    WeChatShare.launchMiniProgram(AppConfig.getRopeSkipMpGhoriId());
                }
            });
            buttonView.setTextColor(getResources().getColor(R.color.U7));
            iconView.setImageResource(R.drawable.S0);
        } else {
            // The join look swaps colors: light background, dark title, and theme-colored border
            // and text on the button.
            classCardLayout.setSmartBgColor(getResources().getColor(R.color.U7));
            itemTitleView.setText("加入班级");
            itemTitleView.setTextColor(getResources().getColor(R.color.z0));

            itemValueView.setText("找到同学一起锻炼共同成长");
            itemValueView.setTextColor(getResources().getColor(R.color.k1));
            buttonView.setSmartBorderColor(AppConfig.getThemeColor());
            buttonView.setTextColor(AppConfig.getThemeColor());
            buttonView.setSmartBgColor(getResources().getColor(R.color.n7));
            buttonView.setSmartRadius(DensityUtils.dpToPx(getContext(), 5));
            buttonView.setText("去加入");
            buttonView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    RopeRouter.openJoin(getContext(), memberId);
                }
            });
            iconView.setImageResource(R.drawable.z1);
        }
    }


    /**
     * 接收历史数据后上传，成功后刷新界面
     */
    public final void registerHistoryCallback() {
        RopeBleManager.setHistoryDataCallback(new HistoryDataCallback() {
            @Override
            public void onReceiveHistoryData(List<DeviceState> states) {
                // Every batch of records the rope sends is uploaded as it arrives.
                uploadRecords(states);
            }
        });
    }

    public final void uploadRecords(List<DeviceState> states) {
        // On success the unread flag is stored and the notice is shown. Today's totals and the
        // unassigned count are then reloaded so the new records show up.
        RopeSportRepository.saveSportData(states, "0", DeviceTypeHolder.getDeviceType().value, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                SmartConfig.setRopeUnreadHistoryFlag(true);
                noticeText.setVisibility(View.VISIBLE);
                loadTodayStats();
                loadRecordCount();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getContext(), message);
            }
        });
    }


    /**
     * 加载设备
     */
    public final void loadDevice( final boolean connect) {
        // Only the first device in the returned page becomes the current device.
        DataCenterApi.loadEquipmentPage(10, 1, 10, new ResponseCallback<BaseResponse<PageData<EquipmentDeviceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<EquipmentDeviceBean>> response) {
                PageData<EquipmentDeviceBean> data = response.getData();
                if (data != null && data.list != null && data.list.size() > 0) {
                    connectButton.setEnabled(true);
                    DeviceStore.setCurrentDevice(data.list.get(0));
                    EquipmentDeviceBean device = DeviceStore.getCurrentDevice();
                    if (device != null) {
                        // Sets the rope type from the device model and registers the link-break
                        // callback for this device's MAC.
                        RopeBleManager.setRopeType(device.getEquipModel());
                        RopeBleManager.addConnectBreakCallback(device.getMac(), connectChangeCallback);
                    }
                    subtitleText.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                    connectButton.setVisibility(View.VISIBLE);
                    // With connect true, the button's own listener runs, and with it every check
                    // in startConnect. Every call shown here passes false.
                    if (connect){
                        connectButton.performClick();
                    }
                } else {
                    // With no device, the store is cleared and search is shown. The connect button
                    // becomes INVISIBLE, not GONE, so it keeps its space.
                    DeviceStore.setCurrentDevice(null);
                    searchButton.setVisibility(View.VISIBLE);
                    subtitleText.setVisibility(View.VISIBLE);
                    connectButton.setVisibility(View.INVISIBLE);
                    connectButton.setEnabled(false);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(activity, message);
            }
        });
    }

    /**
     * 加载运动方式
     */
    public final void loadSportModels() {
        RopeSportRepository.getSportModelList(DeviceTypeHolder.getDeviceType().value, AppConfig.getDeviceStyle(), new ResponseCallback<BaseResponse<List<SportModelBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<SportModelBean>> response) {
                        // The response can arrive after the fragment is detached. Then
                        // getResources and the views would not be usable, so it is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        List<SportModelBean> sportModelList = response.getData();
                        showSportModels(sportModelList);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.showToast(activity, message);
                    }
                }
        );
    }

    /**
     * 加载运动记录数量
     */
    public final void loadRecordCount() {
        // Only the total of this page query is read, to set the badge.
        RopeSportRepository.getUndistributedRecords("0", 2, 1, 1, new ResponseCallback<BaseResponse<PageData<RopeRecordBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<RopeRecordBean>> response) {
                if (!isAdded()) {
                    return;
                }
                PageData<RopeRecordBean> data = response.getData();
                if (data != null) {
                    int total = data.getTotal();
                    // A positive total is wrapped in a font tag with the theme color, placed into
                    // the format string and parsed as HTML for the badge.
                    if (total > 0) {
                        matchLayout.setVisibility(View.VISIBLE);
                        Spanned text = Html.fromHtml(String.format(getResources().getString(R.string.Vc), "<font color='" + AppConfig.getThemeColor() + "'>" + total + "</font>"));
                        badgeText.setText(text);
                    } else {
                        // INVISIBLE rather than GONE keeps the match area's space, so the layout
                        // does not shift as the count changes.
                        matchLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    matchLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed query hides the badge silently, with no toast, unlike the other loads.
                matchLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so a link break while paused updates the UI without popping the break dialog.
        resumed=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads class info and totals on every return. Only the CONNECTED state is copied into
        // the status row here; other states are left as they were.
        loadClassInfo();
        resumed = true;
        loadTodayStats();
        if (RopeBleManager.getRopeState() == RopeConnectState.CONNECTED) {
            showConnected();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the launcher, the break callback and the background listener before
        // super.onDestroy, so the static managers stop holding this fragment.
        recordLauncher.unregister();
        RopeBleManager.removeConnectBreakCallback(DeviceStore.getCurrentMac(), connectChangeCallback);
        BackgroundListenerRegistry.unregister(backCallback);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the connected check is repeated
        // here. The inherited activity's status bar mode is set each time the fragment becomes
        // visible.
        if (!hidden) {
            if (RopeBleManager.getRopeState() == RopeConnectState.CONNECTED) {
                showConnected();
            }
            activity.setStatusBarMode(true);
        }
    }
}
