package app.welvario;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.quatatix.smart.core.view.FindlinkedRefreshLayout;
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

import java.util.Calendar;
import java.util.List;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.api.RopeApi;
import app.api.RopeSportRepository;
import app.base.MemberSwitchFragment;
import app.callback.DebouncedClickListener;
import app.common.ui.HalfSpacingItemDecoration;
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
import app.list.SportModelAdapter;
import app.model2.DeviceState;
import app.device.DeviceStore;
import app.rope.R;
import app.router.RopeRouter;
import app.utils.DateUtil;
import app.utils.DensityUtils;
import app.utils.LocationUtil;
import app.utils.NumberUtil;
import app.utils.ToastUtil;
import app.widget.EmptyRefreshHeader;
import data.SmartConfig;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class WelvaRioFragment extends MemberSwitchFragment {

    public ImageView backButton;
    public TextView totalCountText;
    public SmartLinearLayout rankLayout;
    public TextView rankText;
    public TextView connectText;
    public ImageView statusIcon;
    public TextView totalNumberText;
    public TextView totalTimeText;
    public TextView totalCaloriesText;
    public LinearLayout todayDataLayout;
    public SmartRelativeLayout searchDeviceLayout;
    public RecyclerView sportModelList;
    public SmartRelativeLayout classCard;
    public FrameLayout dataMatchLayout;
    public TextView dataMatchText;
    public ImageView historyButton;
    public ImageView bellButton;
    public SmartTextView newHistoryBadge;
    public LinearLayout rootListLayout;
    public SportModelAdapter sportModelAdapter;
    public FindlinkedRefreshLayout refreshLayout;
    public ConnectChangeCallback connectChangeCallback;
    public BackgroundListener connectionCallback;
    public ObjectAnimator rotateAnimator;
    public boolean resumed;
    public ActivityResultLauncher<Intent> dataMatchLauncher;

    @Override
    public void initData() {
        super.initData();
        // registerForActivityResult must run before the fragment reaches STARTED, which is why it
        // sits in setup rather than in the click handler. The unassigned count is reloaded
        // whatever result comes back.
        this.dataMatchLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> loadRecordCount());
        if (AppConfig.isSingleApp()) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
        contentRoot.setBackgroundColor(AppConfig.getThemeColor());
        nicknameText.setTextColor(getResources().getColor(R.color.white_2));
        selectedIcon.getDrawable().setTint(getResources().getColor(R.color.white_2));
        totalCountText.setTextColor(getResources().getColor(R.color.white_2));
        rankText.setTextColor(getResources().getColor(R.color.white_2));
        // An alpha of 52 of 255 puts these pill backgrounds at about 20% opacity over the theme
        // color.
        rankLayout.setSmartBgColor(ColorUtils.setAlphaComponent(getResources().getColor(R.color.white_2), 52));
        searchDeviceLayout.setSmartBgColor(ColorUtils.setAlphaComponent(getResources().getColor(R.color.white_2), 52));
        if (AppConfig.isSportsRankingOn()) {
            rankLayout.setVisibility(View.VISIBLE);
        } else {
            rankLayout.setVisibility(View.GONE);
        }
        sportModelAdapter = new SportModelAdapter() {
            @Override
            public void onSportClick(SportModelBean bean) {
                // Type 7 opens the sport page without any member or device checks. Type 6 adds the
                // member, weight and age checks before openSportModel. All other types go straight
                // to openSportModel.
                if (bean.getSportModelType() == 7) {
                    RopeRouter.openSportPage(WelvaRioFragment.this.getContext());
                } else if (bean.getSportModelType() == 6) {
                    SmartMemberBean member = MemberManager.getCurrentMember();
                    if (member == null) {
                        RopeMainActivity activity = (RopeMainActivity) getActivity();
                        activity.showAddMemberDialog(activity);
                    } else if (member.getWeight() == 0) {
                        RopeMainActivity activity = (RopeMainActivity) getActivity();
                        activity.showWeightDialog(activity);
                    } else {
                        String birthday = member.getBirthday();
                        // A missing birthday, or one shorter than four characters, skips the age
                        // window and opens the mode directly.
                        if (birthday == null || birthday.length() < 4) {
                            openSportModel(bean);
                            return;
                        }
                        // The age is the difference of calendar years only. A child whose birth
                        // year is 8 years back counts as 8 even before the birthday, so the 6 to
                        // 12 window is checked a year at a time.
                        int year = Integer.parseInt(birthday.substring(0, 4));
                        int age = Calendar.getInstance().get(Calendar.YEAR) - year;
                        // Outside 6 to 12, the dialog offers a switch to another member (confirm
                        // clicks the inherited switchRow) or free mode instead (cancel).
                        if (age > 12 || age < 6) {
                            ConfirmDialog2 dialog = new ConfirmDialog2(context) {

                                @Override
                                public void onCancel() {
                                    Intent intent = new Intent(getContext(), ReadyRopeFreeActivity.class);
                                    intent.putExtra("modelTitle", WelvaRioFragment.this.getResources().getString(R.string.jump_free_unit));
                                    WelvaRioFragment.this.startActivity(intent);
                                }

                                @Override
                                public void onConfirm() {
                                    switchRow.performClick();
                                }
                            };
                            dialog.setMessage(WelvaRioFragment.this.getResources().getString(R.string.notice));
                            dialog.setSubtitle(WelvaRioFragment.this.getResources().getString(R.string.require_age));
                            dialog.confirmView.setText(WelvaRioFragment.this.getResources().getString(R.string.free_mode_expression));
                            dialog.cancelView.setText(WelvaRioFragment.this.getResources().getString(R.string.select_member));
                            dialog.show();
                        } else {
                            openSportModel(bean);
                        }
                    }
                } else {
                    openSportModel(bean);
                }
            }
        };
        // The span count passed to the decoration must match the two grid columns below. Change
        // both together.
        sportModelList.addItemDecoration(new HalfSpacingItemDecoration(DensityUtils.dpToPx(getContext(), 20), 2));
        sportModelList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        sportModelList.setAdapter(sportModelAdapter);

        registerHistoryCallback();
        connectionCallback = new BackgroundListener() {
            @Override
            public void onBackground() {
                String mac = DeviceStore.getCurrentMac();
                if (!TextUtils.isEmpty(mac)) {
                    if (RopeBleManager.isConnected(mac)) {
                        RopeBleManager.disconnect(mac);
                    }
                }
                loadBoundDevice(false);
            }
            @Override
            public void onForeground() {
                loadBoundDevice(false);
            }
        };
        BackgroundListenerRegistry.register(connectionCallback);

        connectChangeCallback = new ConnectChangeCallback() {
            @Override
            public void onConnectBreak() {
                showDisconnectedState();
                // The disconnect dialog appears only while this fragment is between onResume and
                // onPause. The status row is reset in every case.
                if (resumed) {
                    ConfirmDialog dialog = new ConfirmDialog(activity) {
                        @Override
                        public void onConfirm() {}
                    };
                    dialog.showTitle(getResources().getString(R.string.notice));
                    dialog.showMessage(getResources().getString(R.string.disconnect_message));
                    dialog.confirmButton.setTextColor(AppConfig.getThemeColor());
                    dialog.show();
                }
            }
            @Override
            public void onConnected() {
                showConnectedState();
            }
        };
        if (SmartConfig.hasRopeUnreadHistory()) {
            newHistoryBadge.setVisibility(View.VISIBLE);
        }
        showDisconnectedState();
        loadBoundDevice(false);
        loadSportModels();
        loadRecordCount();
    }

    /**
     * Only the first type-8 model is taken out and turned into the class card. Removing it and
     * then breaking at once keeps the index loop from skipping the element that shifts into slot
     * i.
     */
    public final void handleSportModelList(List<SportModelBean> data) {
        for (int i = 0; i< data.size(); i++) {
            // this model is shown as the class card instead of a grid item
            if (data.get(i).getSportModelType() == 8) {
                setupClassCard();
                data.remove(i);
                break;
            }
        }
        // addAll appends, so a second call would add duplicate grid items and a second class card.
        // initData loads the list only once.
        sportModelAdapter.addAll(data);
        sportModelAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        backButton.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onSingleClick(View v) {
                getActivity().finish();
            }
        });
        refreshLayout.setRefreshHeader(new EmptyRefreshHeader(activity));
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                startRopeFlow(getActivity());
            }
        });
        searchDeviceLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getActivity(), SearchRopeActivity.class);
                startActivity(intent);
            }
        });
        dataMatchLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getContext(), RopeDataMatchActivity.class);
                dataMatchLauncher.launch(intent);
            }
        });
        historyButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Tapping history hides the badge for this view only. SmartConfig's unread flag is
                // not touched here.
                newHistoryBadge.setVisibility(View.GONE);
                Intent intent = new Intent(getContext(), RopeHistoryActivity.class);
                startActivity(intent);
            }
        });
        rankLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Navigator.openRank(getContext());
            }
        });
        bellButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getContext(), BuzzerActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        backButton = (ImageView) view.findViewById(R.id.back);
        totalCountText = (TextView) view.findViewById(R.id.total_count);
        rankLayout = (SmartLinearLayout) view.findViewById(R.id.rope_rank);
        rankText = (TextView) view.findViewById(R.id.rank_text);
        refreshLayout = (FindlinkedRefreshLayout) view.findViewById(R.id.refresh);
        statusIcon = (ImageView) view.findViewById(R.id.status_icon);
        connectText = (TextView) view.findViewById(R.id.connect_device);
        totalNumberText = (TextView) view.findViewById(R.id.number_total);
        totalTimeText = (TextView) view.findViewById(R.id.time_total);
        totalCaloriesText = (TextView) view.findViewById(R.id.calories_total);
        todayDataLayout = (LinearLayout) view.findViewById(R.id.today_data);
        searchDeviceLayout = (SmartRelativeLayout) view.findViewById(R.id.device_search);
        sportModelList = (RecyclerView) view.findViewById(R.id.sport_list);
        dataMatchLayout = (FrameLayout) view.findViewById(R.id.rope_data_match);
        dataMatchText = (TextView) view.findViewById(R.id.data_match_text);
        historyButton = (ImageView) view.findViewById(R.id.history);
        bellButton = (ImageView) view.findViewById(R.id.device_bell);
        newHistoryBadge = (SmartTextView) view.findViewById(R.id.new_history);
        rootListLayout = (LinearLayout) view.findViewById(R.id.root_list);
    }

    public final void startRopeFlow(FragmentActivity activity) {
        // Checks run in order: member exists, weight set, Bluetooth on, location on. Each failing
        // check opens its own screen or dialog and stops there.
        if (MemberManager.getCurrentMember() == null) {
            if (activity != null) {
                RopeMainActivity mainActivity = (RopeMainActivity) activity;
                mainActivity.showAddMemberDialog(mainActivity);
            }
        } else if (MemberManager.getCurrentMember().getWeight() == 0) {
            if (activity != null) {
                RopeMainActivity mainActivity = (RopeMainActivity) activity;
                mainActivity.showWeightDialog(mainActivity);
            }
        } else {
            if (!RopeBleManager.isOpenBluetooth()) {
                startActivity(new Intent(activity, SmartOpenBluetoothActivity.class));
                return;
            }
            if (!LocationUtil.isLocationEnabled(activity)) {
                startActivity(new Intent(activity, SmartOpenLocationActivity.class));
                return;
            }
            // The spinning connecting state is shown once a stored device exists and the
            // Bluetooth permission is granted.
            EquipmentDeviceBean device = DeviceStore.getCurrentDevice();
            if (device != null) {
                PermissionHelper.requestBluetoothPermissions(activity, new PermissionHelper.PermissionGrantedCallback() {
                    @Override
                    public void onGranted() {
                        showConnectingState();
                        // The skip callback is set before connecting so a result arriving right
                        // after the connection is not missed.
                        RopeBleManager.setSkipCallback(new SkipCallback() {
                            @Override
                            public void onSkip(SkipData data) {
                                onSkipFinished(data);
                            }
                        });
                        // The connection always uses the MAC of the stored device. A failure
                        // resets the status row and shows the connection-failed tip.
                        RopeBleManager.connectRope(device.getMac(), 10000, new ConnectCallback() {
                            @Override
                            public void onConnectFail() {
                                showDisconnectedState();
                                showPermissionTip();
                            }
                            @Override
                            public void onConnectSuccess() {
                                showGuideDialog();
                                showConnectedState();
                            }
                        });
                    }
                });
            }
        }
    }

    public final void showConnectedState() {
        refreshLayout.setEnableRefresh(false);
        resetConnectIcon();
        connectText.setText(R.string.device_connected);
        connectText.setTextColor(getResources().getColor(R.color.white_2));
        statusIcon.setImageResource(R.drawable.device_status_drawable);
        statusIcon.getDrawable().setTint(getResources().getColor(R.color.white_2));
    }

    public final void showConnectingState() {
        refreshLayout.setEnableRefresh(false);
        connectText.setText(R.string.device_connecting);
        connectText.setTextColor(getResources().getColor(R.color.white_2));
        statusIcon.setImageResource(R.drawable.device_loading);
        statusIcon.getDrawable().setTint(getResources().getColor(R.color.white_2));
        
        // 开始旋转动画
        rotateAnimator = ObjectAnimator.ofFloat(statusIcon, "rotation", 0f, (float) 360);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setDuration(500);
        rotateAnimator.start();
    }

    public final void setupClassCard() {
        // The card is added after whatever rootListLayout already holds, with 20 dp margins on the
        // left, right and top to match the grid spacing.
        classCard = (SmartRelativeLayout) LayoutInflater.from(activity).inflate(R.layout.layout_class_card, null);
        classCard.setSmartRadius(DensityUtils.dpToPx(activity, 20));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dpToPx(activity, 20);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;
        rootListLayout.addView(classCard, params);
        loadMemberClass();
    }

    public final void showDisconnectedState() {
        refreshLayout.setEnableRefresh(true);
        resetConnectIcon();
        connectText.setText(R.string.device_start_search);
        connectText.setTextColor(getResources().getColor(R.color.white_2));
        statusIcon.setImageResource(R.drawable.icon_search);
        statusIcon.getDrawable().setTint(getResources().getColor(R.color.white_2));
    }

    public final void resetConnectIcon() {
        // The rotation is reset as well as cancelled, because cancel leaves the icon at whatever
        // angle it had reached.
        statusIcon.setRotation(0);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    public final void showPermissionTip() {
        refreshLayout.setEnableRefresh(true);
        ConfirmDialog dialog = new ConfirmDialog(activity) {
            @Override
            public void onConfirm() {}
        };
        dialog.showTitle(getResources().getString(R.string.connect_fail_title));
        dialog.showMessage(getResources().getString(R.string.connect_fail_message));
        dialog.message.setGravity(Gravity.LEFT);
        dialog.message.setLineSpacing(1.0F, 1.2F);
        dialog.confirmButton.setTextColor(AppConfig.getThemeColor());
        dialog.show();
    }

    public final void showGuideDialog() {
        GuideDialog dialog = new GuideDialog(getContext());
        dialog.show();
    }

    /**
     * The skip callback is cleared before anything else, so each callback set in startRopeFlow
     * delivers at most one result here, and even results that are ignored below still clear it.
     * The next connect attempt sets a new one.
     */
    public final void onSkipFinished(SkipData data) {
        RopeBleManager.setSkipCallback(null);
        int targetCount = data.getTargetCount();
        int targetTime = data.getTargetTime();
        
        // 结果数据为 0 时不弹出提示
        if (data.getSkipTime() == 0 && data.getSkipCount() == 0) {
            return;
        }
        
        // Only a session that ended in the NORMAL state gets the "one more time" prompt. Any other
        // end state returns silently.
        if (data.getSkipState() != RopeSkipState.NORMAL) {
            return;
        }
        
        String message = "";
        // Each target is treated as either unset (0) or set (>0). Count only, time only and
        // neither each pick a message. When both are set, or either is negative, the method
        // returns without a dialog.
        if (targetCount == 0 && targetTime == 0) {
            message = getResources().getString(R.string.jump_free_success);
        } else if (targetCount > 0 && targetTime == 0) {
            message = getResources().getString(R.string.jump_num_success);
        } else if (targetCount == 0 && targetTime > 0) {
            message = getResources().getString(R.string.jump_time_success);
        } else {
            return;
        }
        
        ConfirmDialog2 dialog = new ConfirmDialog2(getContext()) {

            @Override
            public void onConfirm() {
                // Replays the finished session with the same targets in syncMode. Count-only goes
                // to the count screen, time-only to the time screen, and no targets to free mode.
                // Every branch also passes the matching title.
                if (targetCount > 0 && targetTime <= 0) {
                    Intent intent = new Intent(getContext(), RopeCountActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetCount", targetCount);
                    intent.putExtra("modelTitle", WelvaRioFragment.this.getResources().getString(R.string.jump_num_unit));
                    WelvaRioFragment.this.startActivity(intent);
                } else if (targetCount <= 0 && targetTime > 0) {
                    Intent intent = new Intent(getContext(), RopeTimeActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetTime", targetTime);
                    intent.putExtra("modelTitle", WelvaRioFragment.this.getResources().getString(R.string.jump_time_unit));
                    WelvaRioFragment.this.startActivity(intent);
                } else if (targetCount > 0 && targetTime > 0) {
                    Intent intent = new Intent(getContext(), RopeCountActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetCount", targetCount);
                    intent.putExtra("targetTime", targetTime);
                    intent.putExtra("modelTitle", WelvaRioFragment.this.getResources().getString(R.string.jump_num_unit));
                    WelvaRioFragment.this.startActivity(intent);
                } else if (targetCount == 0 && targetTime == 0) {
                    Intent intent = new Intent(getContext(), RopeFreeActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetCount", targetCount);
                    intent.putExtra("targetTime", targetTime);
                    intent.putExtra("modelTitle", WelvaRioFragment.this.getResources().getString(R.string.jump_free_unit));
                    WelvaRioFragment.this.startActivity(intent);
                }
            }

            @Override
            public void onCancel() {

            }
        };
        dialog.setMessage(getResources().getString(R.string.skip_finished));
        dialog.setSubtitle(message);
        dialog.setConfirmText(getResources().getString(R.string.exit));
        dialog.setCancelText(getResources().getString(R.string.one_more_time));
        dialog.confirmView.setTextColor(getResources().getColor(R.color.green_1));
        dialog.cancelView.setTextColor(AppConfig.getThemeColor());
        dialog.setTopMargin(20);
        dialog.show();
    }

    public final void openSportModel(SportModelBean bean) {
        if (MemberManager.getCurrentMember() == null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                RopeMainActivity mainActivity = (RopeMainActivity) activity;
                mainActivity.showAddMemberDialog(mainActivity);
            }
        } else if (MemberManager.getCurrentMember().getWeight() == 0) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                RopeMainActivity mainActivity = (RopeMainActivity) activity;
                mainActivity.showWeightDialog(mainActivity);
            }
        } else if (DeviceStore.getCurrentDevice() == null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                RopeMainActivity mainActivity = (RopeMainActivity) activity;
                mainActivity.showSearchRopeDialog(mainActivity);
            }
        } else {
            Intent intent = null;
            // Type 3 and unknown types fall through with a null intent and open nothing. Type 5
            // opens the challenge list without the title or model extras.
            switch (bean.getSportModelType()) {
                case 1:
                    intent = new Intent(activity, ReadyRopeCountActivity.class);
                    break;
                case 2:
                    intent = new Intent(activity, ReadyRopeTimeActivity.class);
                    break;
                case 3:
                    break;
                case 5:
                    startActivity(new Intent(activity, ChallengeListActivity.class));
                    return;
                case 4:
                    intent = new Intent(activity, ReadyRopeFreeActivity.class);
                    break;
                case 6:
                    // The 60 is written into the bean before it is put in the intent, so the ready
                    // screen receives it together with the oneMinute flag.
                    bean.setDefaultNum(60);
                    intent = new Intent(activity, ReadyRopeTimeActivity.class);
                    intent.putExtra("oneMinute", true);
                    break;
                default:
                    break;
            }
            if (intent != null) {
                intent.putExtra("modelTitle", bean.getSportModelTitle());
                intent.putExtra("sportModel", bean);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        dataMatchLauncher.unregister();

        String mac = DeviceStore.getCurrentMac();
        // Unregisters with the MAC stored at destroy time, which is the MAC the callback was added
        // under in loadBoundDevice.
        RopeBleManager.removeConnectBreakCallback(mac, connectChangeCallback);
        BackgroundListenerRegistry.unregister(connectionCallback);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Connection events may have fired while the fragment was hidden, so the connected
            // state is read back from RopeBleManager. Only the connected look is restored here.
            if (RopeBleManager.getRopeState() == RopeConnectState.CONNECTED) {
                showConnectedState();
            }
            activity.setStatusBarMode(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMemberClass();
        activity.setStatusBarMode(false);
        // Set after the reloads are started. It gates the disconnect dialog in onConnectBreak.
        resumed = true;
        loadTodayStats();
        if (RopeBleManager.getRopeState() == RopeConnectState.CONNECTED) {
            showConnectedState();
        }
    }

    public final void loadBoundDevice(boolean refresh) {
        DataCenterApi.loadEquipmentPage(10, 1, 10, new ResponseCallback<BaseResponse<PageData<EquipmentDeviceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<EquipmentDeviceBean>> response) {
                PageData<EquipmentDeviceBean> pageData = response.getData();
                if (pageData != null) {
                    // Only the first bound device is used. It becomes the stored device, and the
                    // connect-break callback is registered on its MAC.
                    if (pageData.list != null && pageData.list.size() > 0) {
                        refreshLayout.setEnableRefresh(true);
                        DeviceStore.setCurrentDevice(pageData.list.get(0));
                        EquipmentDeviceBean device = DeviceStore.getCurrentDevice();
                        if (device != null) {
                            RopeBleManager.setRopeType(device.getEquipModel());
                            RopeBleManager.addConnectBreakCallback(device.getMac(), connectChangeCallback);
                        }
                        searchDeviceLayout.setVisibility(View.INVISIBLE);
                        todayDataLayout.setVisibility(View.VISIBLE);
                        if (refresh) {
                            refreshLayout.autoRefresh();
                        }
                        return;
                    }
                }
                // A null page or an empty list clears the stored device and brings the search card
                // back. A request failure only shows a toast and leaves the views as they were.
                DeviceStore.setCurrentDevice(null);
                searchDeviceLayout.setVisibility(View.VISIBLE);
                todayDataLayout.setVisibility(View.INVISIBLE);
                refreshLayout.setEnableRefresh(false);
            }
            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(activity, message);
            }
        });
    }

    public final void loadTodayStats() {
        SmartMemberBean member = MemberManager.getCurrentMember();
        if (member != null) {
            RopeSportRepository.getTodaySportRecord(member.getId(), DeviceTypeHolder.getDeviceType().value, new ResponseCallback<BaseResponse<TodaySportRecordBean>>() {
                @Override
                public void onSuccess(BaseResponse<TodaySportRecordBean> response) {
                    TodaySportRecordBean data = response.getData();
                    if (data != null) {
                        totalCountText.setText(data.getTotalCount() + "");
                        // The total count is shown even when it is 0. The other three figures use
                        // "--" for zero or empty values.
                        if (data.getTotalNumber() > 0) {
                            totalNumberText.setText(data.getTotalNumber() + "");
                        } else {
                            totalNumberText.setText("--");
                        }
                        // An empty total time or a literal "0" shows "--". Any other value is
                        // parsed and formatted as a clock.
                        if (TextUtils.isEmpty(data.getTotalTime()) || data.getTotalTime().equals("0")) {
                            totalTimeText.setText("--");
                        } else {
                            totalTimeText.setText(DateUtil.formatClock(NumberUtil.parseLong(data.getTotalTime())));
                        }
                        if (TextUtils.isEmpty(data.getTotalBurnCalories()) || data.getTotalBurnCalories().equals("0")) {
                            totalCaloriesText.setText("--");
                        } else {
                            totalCaloriesText.setText(data.getTotalBurnCalories());
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtil.showToast(activity, message);
                }
            });
        } else {
            // These are the same placeholders as onNoMemberSelected, so both paths leave the panel
            // looking the same.
            totalCountText.setText("0");
            totalNumberText.setText("--");
            totalTimeText.setText("--");
            totalCaloriesText.setText("--");
        }
    }

    public final void loadRecordCount() {
        RopeSportRepository.getUndistributedRecords("0", 2, 1, 1, new ResponseCallback<BaseResponse<PageData<RopeRecordBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<RopeRecordBean>> response) {
                if (!isAdded()) {
                    return;
                }
                PageData<RopeRecordBean> data = response.getData();
                if (data != null) {
                    int total = data.getTotal();
                    // The match banner is shown only for a positive total. A zero total, null data
                    // or a failure all hide it.
                    if (total > 0) {
                        dataMatchLayout.setVisibility(View.VISIBLE);
                        // The number is wrapped in a font tag so only it takes the theme color.
                        // The unassigned_count string needs one %s for it to appear.
                        Spanned text = Html.fromHtml(String.format(getResources().getString(R.string.unassigned_count), "<font color='" + AppConfig.getThemeColor() + "'>" + total + "</font>"));
                        dataMatchText.setText(text);
                    } else {
                        dataMatchLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    dataMatchLayout.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onFailure(int code, String message) {
                dataMatchLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    public final void loadSportModels() {
        RopeSportRepository.getSportModelList(DeviceTypeHolder.getDeviceType().value, AppConfig.getDeviceStyle(), new ResponseCallback<BaseResponse<List<SportModelBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SportModelBean>> response) {
                if (!isAdded()) {
                    return;
                }
                List<SportModelBean> data = response.getData();
                if (data != null) {
                    handleSportModelList(data);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(activity, message);
            }
        });
    }

    public final void loadMemberClass() {
        // The class card exists only if the model list contained a type-8 entry. Until then there
        // is nothing to load.
        if (classCard == null) {
            return;
        }
        SmartMemberBean member = MemberManager.getCurrentMember();
        // With no current member the request is sent with "0" as the id, and that id is also what
        // the card buttons pass on.
        String memberId = "0";
        if (member != null) {
            memberId = member.getId();
        }
        String finalMemberId = memberId;
        RopeApi.getMemberClassInfo(finalMemberId, new ResponseCallback<BaseResponse<MemberClassInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<MemberClassInfoBean> response) {
                // An answer for a member that is no longer the current one (asked before the member
                // list loaded, or before a switch) may land after the current member's: it is dropped.
                SmartMemberBean current = MemberManager.getCurrentMember();
                if (!isAdded() || !finalMemberId.equals(current != null ? current.getId() : "0")) {
                    return;
                }
                MemberClassInfoBean data = response.getData();
                if (data != null) {
                    bindClassCard(data, finalMemberId);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getContext(), message);
            }
        });
    }

    public final void bindClassCard(MemberClassInfoBean bean, String memberId) {
        TextView title = (TextView) classCard.findViewById(R.id.txt_title);
        TextView subtitle = (TextView) classCard.findViewById(R.id.txt_subtitle);
        ImageView icon = (ImageView) classCard.findViewById(R.id.img_icon);
        SmartTextView button = (SmartTextView) classCard.findViewById(R.id.btn_edit);

        // Role 1 counts as enrolled only with a non-zero class id. Role 1 with class id 0 falls
        // through to the join card.
        if (bean.getRoleType() == 1 && bean.getClassId() != 0) {
            classCard.setSmartBgColor(getResources().getColor(R.color.red_1));
            title.setText("我的班级");
            title.setTextColor(getResources().getColor(R.color.white_2));
            subtitle.setText("每天锻炼每天进步一点");
            // 0xB3 alpha is 179 of 255, so the subtitle is white at about 70% opacity.
            subtitle.setTextColor(0xB3FFFFFF);
            button.setSmartBorderColor(getResources().getColor(R.color.white_2));
            button.setSmartBgColor(getResources().getColor(R.color.white_1));
            button.setSmartRadius(DensityUtils.dpToPx(getContext(), 5));
            button.setText("去训练");
            button.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    RopeRouter.openTraining(getContext(), memberId);
                }
            });
            button.setTextColor(getResources().getColor(R.color.white_2));
            icon.setImageResource(R.drawable.send_card);
        } else if (bean.getRoleType() == 2) {
            classCard.setSmartBgColor(getResources().getColor(R.color.red_1));
            title.setText("我的班级");
            title.setTextColor(getResources().getColor(R.color.white_2));
            subtitle.setText("每天锻炼每天进步一点");
            subtitle.setTextColor(0xB3FFFFFF);
            button.setSmartBorderColor(getResources().getColor(R.color.white_2));
            button.setSmartBgColor(getResources().getColor(R.color.white_1));
            button.setSmartRadius(DensityUtils.dpToPx(getContext(), 5));
            button.setText("去查看");
            button.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    WeChatShare.launchMiniProgram(AppConfig.getRopeSkipMpGhoriId());
                }
            });
            button.setTextColor(getResources().getColor(R.color.white_2));
            icon.setImageResource(R.drawable.send_card);
        } else {
            classCard.setSmartBgColor(getResources().getColor(R.color.white_2));
            title.setText("加入班级");
            title.setTextColor(getResources().getColor(R.color.black_1));
            subtitle.setText("找到同学一起锻炼共同成长");
            subtitle.setTextColor(getResources().getColor(R.color.red_transparency_1));
            button.setSmartBorderColor(getResources().getColor(R.color.red_2));
            button.setSmartBgColor(getResources().getColor(R.color.white_1));
            button.setSmartRadius(DensityUtils.dpToPx(getContext(), 5));
            button.setText("去加入");
            button.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    RopeRouter.openJoinClass(getContext(), memberId);
                }
            });
            button.setTextColor(getResources().getColor(R.color.red_2));
            icon.setImageResource(R.drawable.mine_class);
        }
    }

    public final void uploadHistoryData(List<DeviceState> dataList) {
        RopeSportRepository.saveSportData(dataList, "0", DeviceTypeHolder.getDeviceType().value, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                // After a successful upload the unread flag is saved and the badge shown. Stats
                // and the unassigned count are reloaded because the uploaded records can change
                // both.
                SmartConfig.setRopeUnreadHistoryFlag(true);
                newHistoryBadge.setVisibility(View.VISIBLE);
                loadTodayStats();
                loadRecordCount();
            }
            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getContext(), message);
            }
        });
    }

    public final void registerHistoryCallback() {
        RopeBleManager.setHistoryDataCallback(new HistoryDataCallback() {
            @Override
            public void onReceiveHistoryData(List<DeviceState> deviceStateList) {
                uploadHistoryData(deviceStateList);
            }
        });
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_rope_home2;
    }

    @Override
    public void onCurrentMemberLoaded(SmartMemberBean member) {
        loadMemberClass();
        loadTodayStats();
    }

    @Override
    public void onMembersLoaded() {
        // Members have loaded, so the class card is refreshed and the host activity updates its
        // own member view.
        loadMemberClass();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((RopeMainActivity) activity).refreshMine();
        }
    }

    @Override
    public void onNoMemberSelected() {
        totalCountText.setText("0");
        totalNumberText.setText("--");
        totalTimeText.setText("--");
        totalCaloriesText.setText("--");
    }
}
