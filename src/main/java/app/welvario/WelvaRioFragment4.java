/*
 * Drives the home screen for a smart jump rope. It loads the account's devices, sport modes,
 * today's totals, the count of unmatched records and the member's class info from remote APIs and
 * draws them, and it runs the Bluetooth connection through RopeBleManager. Pull-to-refresh is the
 * connect gesture: loadDevices enables it once DeviceStore holds a device, onRefresh calls
 * connectDevice, and showDisconnected, showConnecting and showConnected switch it along with the
 * status icon. History the rope sends is uploaded, after which the totals and the unmatched count
 * are reloaded. The first usable skip result after a connect can offer to continue that workout in
 * a sync-mode screen.
 */
package app.welvario;

import android.animation.ObjectAnimator;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.api.RopeApi;
import app.api.RopeSportRepository;
import app.lifecycle.BackgroundListener;
import app.lifecycle.BackgroundListenerRegistry;
import app.base.MemberSwitchFragment;
import app.callback.DebouncedClickListener;
import app.common.ui.GlideImageLoader;
import app.common.ui.PermissionHelper;
import app.common.ui.WeChatShare;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.config.MemberManager;
import app.config.Navigator;
import data.SmartConfig;
import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;
import app.guide.GuideDialog;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.model2.DeviceState;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.device.DeviceStore;
import rope.R;
import app.router.RopeRouter;
import app.utils.DateUtil;
import app.utils.DensityUtils;
import app.utils.LocationUtil;
import app.utils.NumberUtil;
import app.utils.ToastUtil;
import app.widget.EmptyRefreshHeader;

/**
 * Extends MemberSwitchFragment and overrides its member callbacks below. nicknameText,
 * selectedIcon, activity and switchRow are not declared in this class, so they come from that
 * superclass.
 */
public class WelvaRioFragment4 extends MemberSwitchFragment {
    TextView totalCountText;
    SmartLinearLayout tipLayout;
    FindlinkedRefreshLayout refreshLayout;
    ImageView statusIcon;
    TextView statusText;
    TextView totalNumberText;
    TextView totalTimeText;
    TextView totalCaloriesText;
    LinearLayout connectedLayout;
    RelativeLayout searchLayout;
    LinearLayout sportModelContainer;
    FrameLayout dataMatchLayout;
    TextView matchCountText;
    ImageView historyButton;
    ImageView buzzerButton;
    SmartTextView noticeText;
    ImageView arrowIcon;
    TextView titleText;
    ImageView backButton;
    TextView tipText;
    ImageView tipIcon;
    /**
     * Kept in a field so that onDestroy unregisters the same instance that initData registered.
     */
    BackgroundListener backgroundListener;
    /**
     * Added per device MAC in loadDevices, not in initData. onDestroy removes it using whatever
     * MAC DeviceStore holds at that moment.
     */
    private ConnectChangeCallback connectChangeCallback;
    /**
     * Non-null only while the connecting spin runs. resetConnectAnimation cancels it and sets it
     * back to null.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * True between onResume and onPause. The connect-break callback shows its dialog only while
     * this is set, so a break while the screen is paused updates the status row without a dialog.
     */
    private boolean isResumed;
    /**
     * Used to open RopeDataMatchActivity. Whatever result comes back, the callback reloads the
     * unmatched-record count.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Null until renderSportModels finds a type 8 model and inflates the card. loadClassInfo
     * returns early while it is null, so calls from onResume or the member callbacks before the
     * models arrive do nothing.
     */
    SmartRelativeLayout classCardLayout;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_rope_home;
    }

    @Override
    public void initData() {
        super.initData();
        // The ActivityResult is ignored. Returning from the match screen always refreshes the
        // banner, because records assigned there change the unmatched total.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        loadRecords();
                    }
                }
        );
        // The back button's only action is to finish the host activity. It is hidden when
        // AppConfig.isSingleApp() is true.
        if (AppConfig.isSingleApp()) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
        titleText.setTextColor(AppConfig.getThemeColor());
        arrowIcon.getDrawable().setTint(AppConfig.getThemeColor());
        nicknameText.setTextColor(getResources().getColor(R.color.text_primary));
        selectedIcon.getDrawable().setTint(getResources().getColor(R.color.text_primary));
        totalCountText.setTextColor(AppConfig.getThemeColor());
        tipIcon.getDrawable().setTint(AppConfig.getThemeColor());
        tipText.setTextColor(AppConfig.getThemeColor());
        // An alpha of 26 out of 255 gives the rank banner a theme-tinted background at about 10%
        // opacity. Text and icon use the full theme color.
        tipLayout.setSmartBgColor(ColorUtils.setAlphaComponent(
                AppConfig.getThemeColor(), 26));
        if (AppConfig.isSportsRankingOn()) {
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            tipLayout.setVisibility(View.GONE);
        }
        // Set before any connection is attempted, so history data that RopeBleManager delivers
        // reaches uploadHistory from the first connection onward.
        registerHistoryCallback();
        // Going to the background first drops a live rope connection. Both transitions then reload
        // the device list with false, so nothing auto-connects, and loadDevices adds the
        // connect-break callback again for the first device.
        backgroundListener = new BackgroundListener() {
            @Override
            public void onBackground() {
                // TextUtils.isEmpty covers both null and "", so with no stored device there is
                // nothing to disconnect.
                String mac = DeviceStore.getCurrentMac();
                if (!TextUtils.isEmpty(mac) && RopeBleManager.isConnected(mac)) {
                    RopeBleManager.disconnect(mac);
                }
                loadDevices(false);
            }

            @Override
            public void onForeground() {
                loadDevices(false);
            }
        };
        BackgroundListenerRegistry.register(backgroundListener);
        // On a break the status switches to disconnected, which re-enables pull-to-refresh so the
        // user can pull to reconnect. onConnected restores the connected look.
        connectChangeCallback = new ConnectChangeCallback() {
            @Override
            public void onConnectBreak() {
                showDisconnected();
                // Gated on isResumed so the alert does not appear over another screen or while
                // this one is paused.
                if (isResumed) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(activity) {
                        @Override
                        public void onConfirm() {
                        }
                    };
                    confirmDialog.showTitle(getResources().getString(R.string.dialog_tip));
                    confirmDialog.showMessage(getResources().getString(R.string.rope_connect_break));
                    confirmDialog.confirmButton.setTextColor(AppConfig.getThemeColor());
                    confirmDialog.show();
                }
            }

            @Override
            public void onConnected() {
                showConnected();
            }
        };
        // The unread flag is stored in SmartConfig, so it survives restarts. uploadHistory sets
        // it, and a click on the history button hides this view.
        if (SmartConfig.hasRopeUnreadHistory()) {
            noticeText.setVisibility(View.VISIBLE);
        }
        // Starts in the disconnected look, which enables pull-to-refresh. If the account has no
        // device, loadDevices disables it again when its answer arrives.
        showDisconnected();
        loadDevices(false);
        loadSportModels();
        loadRecords();
    }

    /**
     * Fetches class info for the current member, using id "0" when there is none, and binds it
     * into the card. It does nothing until a type 8 sport model has been rendered. A failure only
     * shows the error text as a toast.
     */
    private void loadClassInfo() {
        if (classCardLayout == null) {
            return;
        }
        SmartMemberBean nowMember = MemberManager.getCurrentMember();
        // Captured as effectively final so the callback can compare it against the member that is
        // current when the answer lands.
        String memberId = nowMember != null ? nowMember.getId() : "0";
        RopeApi.getMemberClassInfo(memberId,new ResponseCallback<BaseResponse<MemberClassInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<MemberClassInfoBean> data) {
                // An answer for a member that is no longer the current one (asked before the member
                // list loaded, or before a switch) may land after the current member's: it is dropped.
                SmartMemberBean current = MemberManager.getCurrentMember();
                if (!memberId.equals(current != null ? current.getId() : "0")) {
                    return;
                }
                MemberClassInfoBean memberClassInfoBean = data.getData();
                if (memberClassInfoBean != null) {
                    bindClassCard(memberClassInfoBean, memberId);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtil.showToast(getContext(), errorMessage);
            }
        });
    }

    /**
     * Fills the four totals for the current member and the current device type. With no member it
     * resets them to "0" and "--" without making a request, the same values onNoMemberSelected
     * sets.
     */
    private void loadTodayStats() {
        SmartMemberBean currentMember = MemberManager.getCurrentMember();
        if (currentMember != null) {
            RopeSportRepository.getTodaySportRecord(currentMember.getId(), DeviceTypeHolder.getDeviceType().value,
                    new ResponseCallback<BaseResponse<TodaySportRecordBean>>() {
                        @Override
                        public void onSuccess(BaseResponse<TodaySportRecordBean> response) {
                            TodaySportRecordBean todaySportRecordBean = response.getData();
                            if (todaySportRecordBean != null) {
                                // The session count is shown as received, even when it is 0. The
                                // other three fields fall back to "--".
                                totalCountText.setText(todaySportRecordBean.getTotalCount() + "");
                                if (todaySportRecordBean.getTotalNumber() > 0) {
                                    totalNumberText.setText(todaySportRecordBean.getTotalNumber() + "");
                                } else {
                                    totalNumberText.setText("--");
                                }
                                // Total time arrives as a string. An empty string or "0" shows
                                // "--"; any other value is parsed with NumberUtil.parseLong and
                                // formatted by DateUtil.formatClock.
                                if (!TextUtils.isEmpty(todaySportRecordBean.getTotalTime()) && !todaySportRecordBean.getTotalTime().equals("0")) {
                                    totalTimeText.setText(DateUtil.formatClock(NumberUtil.parseLong(todaySportRecordBean.getTotalTime())));
                                } else {
                                    totalTimeText.setText("--");
                                }
                                // Calories are shown as the raw string unless it is empty or "0",
                                // in which case "--" is shown. No numeric formatting is applied.
                                if (!TextUtils.isEmpty(todaySportRecordBean.getTotalBurnCalories()) && !todaySportRecordBean.getTotalBurnCalories().equals("0")) {
                                    totalCaloriesText.setText(todaySportRecordBean.getTotalBurnCalories());
                                } else {
                                    totalCaloriesText.setText("--");
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            ToastUtil.showToast(activity, errorMessage);
                        }
                    });
        } else {
            totalCountText.setText("0");
            totalNumberText.setText("--");
            totalTimeText.setText("--");
            totalCaloriesText.setText("--");
        }
    }

    /**
     * Picks one of three looks. Role 1 with a nonzero classId gets the joined card, whose button
     * opens RopeRouter.openTrainingClass. Role 2 gets the joined card, whose button launches a
     * mini program. Any other case gets the join card, whose button opens
     * RopeRouter.openJoinClass. memberId is the id the info was fetched for, not a fresh lookup.
     */
    private void bindClassCard(MemberClassInfoBean info, String memberId) {
        TextView titleView = classCardLayout.findViewById(R.id.tv_class_title);
        TextView descView = classCardLayout.findViewById(R.id.tv_class_desc);
        ImageView iconView = classCardLayout.findViewById(R.id.iv_class_icon);
        SmartTextView actionView =  classCardLayout.findViewById(R.id.tv_class_action);
        // Both conditions must hold. Role 1 with classId 0 falls through to the join layout in the
        // final branch, not the role 2 branch.
        if (info.getRoleType() == 1 && info.getClassId() != 0) {
            classCardLayout.setSmartBgColor(getResources().getColor(R.color.class_card_bg));
            titleView.setText("我的班级");
            titleView.setTextColor(getResources().getColor(R.color.class_card_light));

            descView.setText("每天锻炼每天进步一点");
            // Read as ARGB, this is white with alpha 0xB3 (179 of 255), about 70% opaque.
            descView.setTextColor(0xB3FFFFFF);

            actionView.setSmartBorderColor(getResources().getColor(R.color.class_card_light));
            actionView.setSmartBgColor(getResources().getColor(R.color.class_action_bg));
            actionView.setSmartRadius(DensityUtils.dp2px(getContext(), 5));
            actionView.setText("去训练");
            // A new listener replaces the previous one on each bind, so reloaded class info also
            // switches where the button leads.
            actionView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    RopeRouter.openTrainingClass(getContext(), memberId);
                }
            });
            actionView.setTextColor(getResources().getColor(R.color.class_card_light));
            iconView.setImageResource(R.drawable.ic_class_joined);
        } else if (info.getRoleType() == 2) {
            classCardLayout.setSmartBgColor(getResources().getColor(R.color.class_card_bg));
            titleView.setText("我的班级");
            titleView.setTextColor(getResources().getColor(R.color.class_card_light));

            descView.setText("每天锻炼每天进步一点");
            descView.setTextColor(0xB3FFFFFF);

            actionView.setSmartBorderColor(getResources().getColor(R.color.class_card_light));
            actionView.setSmartBgColor(getResources().getColor(R.color.class_action_bg));
            actionView.setSmartRadius(DensityUtils.dp2px(getContext(), 5));
            actionView.setText("去查看");
            actionView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The mini program id comes from AppConfig; memberId is not passed on this
                    // path.
                    WeChatShare.launchMiniProgram(AppConfig.getRopeSkipMpGhoriId());
                }
            });
            actionView.setTextColor(getResources().getColor(R.color.class_card_light));
            iconView.setImageResource(R.drawable.ic_class_joined);
        } else {
            // The join look swaps the palette: a light card background, primary and secondary text
            // colors, and a theme-colored border and label on the button.
            classCardLayout.setSmartBgColor(getResources().getColor(R.color.class_card_light));
            titleView.setText("加入班级");
            titleView.setTextColor(getResources().getColor(R.color.text_primary));

            descView.setText("找到同学一起锻炼共同成长");
            descView.setTextColor(getResources().getColor(R.color.text_secondary));

            actionView.setSmartBorderColor(AppConfig.getThemeColor());
            actionView.setSmartBgColor(getResources().getColor(R.color.class_action_bg));
            actionView.setSmartRadius(DensityUtils.dp2px(getContext(), 5));
            actionView.setText("去加入");
            actionView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    RopeRouter.openJoinClass(getContext(), memberId);
                }
            });
            actionView.setTextColor(AppConfig.getThemeColor());
            iconView.setImageResource(R.drawable.ic_class_join);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().finish();
            }
        });
        // Refresh starts disabled. It is enabled by showDisconnected, by showRopeTipDialog, and by
        // loadDevices when a device exists, so the pull gesture appears only when a connect
        // attempt is possible.
        refreshLayout.setRefreshHeader(new EmptyRefreshHeader(this.activity));
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header is finished at once so it collapses. Connection progress is shown by
                // the spinning status icon instead.
                refreshLayout.finishRefresh();
                connectDevice(getActivity());
            }
        });
        searchLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getActivity(), SearchRopeActivity.class);
                startActivity(intent);
            }
        });
        // Launched through activityResultLauncher instead of startActivity, so that coming back
        // triggers loadRecords.
        dataMatchLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getContext(), RopeDataMatchActivity.class);
                activityResultLauncher.launch(intent);
            }
        });
        historyButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opening history hides the unread notice view before the history screen starts.
                noticeText.setVisibility(View.GONE);
                Intent intent = new Intent(getContext(), RopeHistoryActivity.class);
                startActivity(intent);
            }
        });
        tipLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Navigator.openRank(getContext());

            }
        });
        buzzerButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getContext(), BuzzerActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Splits the server's models into a scrolling row of basic modes, a scrolling row of larger
     * "pro" cards and an optional class card, then builds them into sportModelContainer. Card
     * clicks go to startSportModel, except types 6 and 7, which are routed in the pro-card
     * listener first.
     */
    private void renderSportModels(List<SportModelBean> rawModels) {
        // A null or empty list returns before removeAllViews, so previously rendered models stay
        // on screen.
        if (rawModels != null && rawModels.size() > 0) {
            List<SportModelBean> sportModels = new ArrayList<>();
            List<SportModelBean> proModels = new ArrayList<>();
            SportModelBean clazzModel = null;
            for (SportModelBean m: rawModels) {
                // Types 1, 2 and 4 go to the basic row, and types 5, 6 and 7 to the pro row. Type
                // 8 becomes the class card; if several arrive, the last one wins. Any other type,
                // such as 3, is not shown.
                if (m.getSportModelType() == 1 || m.getSportModelType() == 2 || m.getSportModelType() == 4) {
                    sportModels.add(m);
                }
                if (m.getSportModelType() == 5 || m.getSportModelType() == 6 || m.getSportModelType() == 7) {
                    proModels.add(m);
                }
                if (m.getSportModelType() == 8) {
                    clazzModel = m;
                }
            }
            // Cleared before rebuilding so a second load does not stack duplicate rows.
            // classCardLayout keeps pointing at the old card unless a type 8 model is present
            // again.
            sportModelContainer.removeAllViews();
            int screenWidth = DensityUtils.screenWidth(activity);
            int paddingHorizontal = DensityUtils.dp2px(activity, 60);
            // Sized so that three cards plus the 20dp edge margins and two 10dp gaps fill the
            // screen. Example: 1080px wide at density 3 gives 60dp = 180px, so each card is (1080
            // - 180) / 3 = 300px, and a fourth card scrolls into view.
            int cardWidth = (screenWidth - paddingHorizontal) / 3;
            if (sportModels.size() > 0) {
                HorizontalScrollView horizontalScrollView = new HorizontalScrollView(activity);
                horizontalScrollView.setHorizontalScrollBarEnabled(false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DensityUtils.dp2px(activity, 20);
                horizontalScrollView.setLayoutParams(layoutParams);
                sportModelContainer.addView(horizontalScrollView);

                LinearLayout horizontalLayout = new LinearLayout(activity);
                horizontalLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                horizontalScrollView.addView(horizontalLayout);

                for (int i = 0; i < sportModels.size(); i++) {
                    SportModelBean sportModel = sportModels.get(i);
                    // Inflated with no parent, so the LayoutParams built below decide the card's
                    // size and margins.
                    View sportModelItem = LayoutInflater.from(activity).inflate(R.layout.item_rope_sport_model,null);
                    ImageView icon = sportModelItem.findViewById(R.id.iv_model_icon);
                    TextView title = sportModelItem.findViewById(R.id.tv_model_title);
                    GlideImageLoader.loadImage(activity, sportModel.getSportModelIconUrl(), icon, -1);
                    title.setText(sportModel.getSportModelTitle());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            cardWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The first card gets a 20dp left margin, later cards a 10dp gap, and the last
                    // card a 20dp right margin. With a single card, both edge margins apply to it.
                    if (i == 0) {
                        params.leftMargin = DensityUtils.dp2px(activity, 20);
                    } else {
                        params.leftMargin = DensityUtils.dp2px(activity, 10);
                    }
                    if (i == sportModels.size() - 1) {
                        params.rightMargin = DensityUtils.dp2px(activity, 20);
                    }
                    horizontalLayout.addView(sportModelItem, params);
                    sportModelItem.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // sportModel is a per-iteration local, so each card's listener starts
                            // its own model.
                            startSportModel(sportModel);
                        }
                    });
                }
            }
            if (proModels.size() > 0) {
                HorizontalScrollView horizontalScrollView = new HorizontalScrollView(activity);
                horizontalScrollView.setHorizontalScrollBarEnabled(false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DensityUtils.dp2px(activity, 20);
                horizontalScrollView.setLayoutParams(layoutParams);
                sportModelContainer.addView(horizontalScrollView);
                LinearLayout horizontalLayout = new LinearLayout(activity);
                horizontalLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                horizontalScrollView.addView(horizontalLayout);
                for (int i = 0; i < proModels.size(); i++) {
                    SportModelBean sportModel = proModels.get(i);
                    View sportModelItem = LayoutInflater.from(activity).inflate(R.layout.item_rope_pro_model,null);
                    ImageView icon = sportModelItem.findViewById(R.id.iv_model_icon);
                    TextView title = sportModelItem.findViewById(R.id.tv_model_title);
                    TextView subTitle = sportModelItem.findViewById(R.id.tv_model_subtitle);
                    GlideImageLoader.loadImage(activity, sportModel.getSportModelIconUrl(), icon, -1);
                    title.setText(sportModel.getSportModelTitle());
                    subTitle.setText(sportModel.getModelSubTitle());
                    // Pro cards have a fixed size of 215 by 90dp rather than a share of the screen
                    // width, so a row of them scrolls horizontally.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            DensityUtils.dp2px(activity, 215), DensityUtils.dp2px(activity, 90));
                    if (i == 0) {
                        params.leftMargin = DensityUtils.dp2px(activity, 20);
                    } else {
                        params.leftMargin = DensityUtils.dp2px(activity, 10);
                    }
                    if (i == proModels.size() - 1) {
                        params.rightMargin = DensityUtils.dp2px(activity, 20);
                    }
                    // Title and subtitle share one color per type: 5, 6 and 7 each map to their
                    // own color resource.
                    if (sportModel.getSportModelType() == 5) {
                        title.setTextColor(getResources().getColor(R.color.challenge_model_text));
                        subTitle.setTextColor(getResources().getColor(R.color.challenge_model_text));
                    } else if (sportModel.getSportModelType() == 6) {
                        title.setTextColor(getResources().getColor(R.color.one_minute_model_text));
                        subTitle.setTextColor(getResources().getColor(R.color.one_minute_model_text));
                    } else if (sportModel.getSportModelType() == 7) {
                        title.setTextColor(getResources().getColor(R.color.course_model_text));
                        subTitle.setTextColor(getResources().getColor(R.color.course_model_text));
                    }
                    horizontalLayout.addView(sportModelItem, params);
                    sportModelItem.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // Type 7 opens the course screen directly, and type 6 runs the member,
                            // weight and age checks below. Any other pro type, such as 5, goes to
                            // startSportModel, which opens the challenge list.
                            if (sportModel.getSportModelType() == 7) {
                                RopeRouter.openCourse(getContext());
                            } else if (sportModel.getSportModelType() == 6) {
                                SmartMemberBean currentMember = MemberManager.getCurrentMember();
                                // Repeats the member and weight checks from startSportModel so
                                // they run before the age check. The host is cast to
                                // RopeMainActivity to show the dialogs.
                                if (currentMember == null) {
                                    RopeMainActivity mainActivity = (RopeMainActivity) getActivity();
                                    mainActivity.showAddMemberDialog(mainActivity);
                                    return;
                                }
                                if (currentMember.getWeight() == 0) {
                                    RopeMainActivity mainActivity = (RopeMainActivity) getActivity();
                                    mainActivity.showWeightDialog(mainActivity);
                                    return;
                                }
                                String birthday = currentMember.getBirthday();
                                // A missing birthday, or one shorter than four characters, skips
                                // the age check and starts the one-minute mode.
                                if (birthday == null || birthday.length() < 4) {
                                    startSportModel(sportModel);
                                    return;
                                }
                                // Age is the difference of years only, so a birth year 10 below
                                // the current year gives 10 whatever the month. A first four
                                // characters that are not digits make Integer.parseInt throw
                                // NumberFormatException.
                                int birthdayYear = Integer.parseInt(birthday.substring(0, 4));
                                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                                int age = currentYear - birthdayYear;
                                // Ages 6 to 12 inclusive start the one-minute mode at once. Any
                                // other age gets a dialog offering a choice instead.
                                if (age <= 12 && age >= 6) {
                                    startSportModel(sportModel);
                                } else {
                                    ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(activity) {
                                        @Override
                                        public void onCancel() {
                                            // Cancel leads to the free-skip ready screen with the
                                            // free_skip title, not to the one-minute mode.
                                            Intent intent = new Intent(getContext(), ReadyRopeFreeActivity.class);
                                            intent.putExtra("modelTitle",
                                                    WelvaRioFragment4.this.getResources().getString(R.string.free_skip));
                                            WelvaRioFragment4.this.startActivity(intent);
                                        }

                                        @Override
                                        public void onConfirm() {
                                            // Confirm simulates a click on switchRow, running
                                            // whatever listener that view has.
                                            switchRow.performClick();
                                        }
                                    };
                                    confirmDialog2.setMessage(getResources().getString(R.string.dialog_tip));
                                    confirmDialog2.setSubtitle(getResources().getString(R.string.one_minute_age_tip));
                                    confirmDialog2.confirmView.setText(getResources().getString(R.string.one_minute_age_confirm));
                                    confirmDialog2.cancelView.setText(getResources().getString(R.string.one_minute_age_cancel));
                                    confirmDialog2.show();
                                }
                            } else {
                                startSportModel(sportModel);
                            }
                        }
                    });
                }
            }
            if (clazzModel != null) {
                // A fresh card is inflated on each render. The old one was already dropped by
                // removeAllViews, and the field now points at the new view.
                classCardLayout = (SmartRelativeLayout) LayoutInflater.from(activity).inflate(R.layout.layout_rope_class_card, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int marginPx = DensityUtils.dp2px(activity, 20);
                layoutParams.leftMargin = marginPx;
                layoutParams.rightMargin = marginPx;
                layoutParams.topMargin = marginPx;
                sportModelContainer.addView(classCardLayout, layoutParams);
                // Loaded right away because earlier calls from onResume or the member callbacks
                // returned early while classCardLayout was null.
                loadClassInfo();
            }
        }
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);
        backButton = root.findViewById(R.id.iv_back);
        totalCountText = root.findViewById(R.id.tv_total_count);
        tipLayout = root.findViewById(R.id.ll_rank);
        tipText = root.findViewById(R.id.tv_rank);
        tipIcon = root.findViewById(R.id.iv_rank);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        statusIcon = root.findViewById(R.id.iv_connect_state);
        statusText = root.findViewById(R.id.tv_connect_state);
        totalNumberText = root.findViewById(R.id.tv_total_number);
        totalTimeText = root.findViewById(R.id.tv_total_time);
        totalCaloriesText = root.findViewById(R.id.tv_total_calories);
        connectedLayout = root.findViewById(R.id.ll_connected);
        searchLayout = root.findViewById(R.id.rl_search_rope);
        sportModelContainer = root.findViewById(R.id.ll_sport_models);
        dataMatchLayout = root.findViewById(R.id.fl_data_match);
        matchCountText = root.findViewById(R.id.tv_data_match);
        historyButton = root.findViewById(R.id.iv_history);
        buzzerButton = root.findViewById(R.id.iv_buzzer);
        noticeText = root.findViewById(R.id.tv_history_notice);
        arrowIcon = root.findViewById(R.id.iv_arrow);
        titleText = root.findViewById(R.id.tv_title);
    }

    /**
     * Checks, in order, that there is a current member, that the member's weight is nonzero, and
     * that DeviceStore holds a device; each failure shows a dialog on the RopeMainActivity host
     * instead. After that it maps the model type to a screen and passes the title and the bean as
     * extras.
     */
    private void startSportModel(SportModelBean sportModel) {
        SmartMemberBean currentMember = MemberManager.getCurrentMember();
        if (currentMember == null) {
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
        } else {
            // With no stored device, the search-rope dialog is shown and no workout starts.
            EquipmentDeviceBean deviceBean = DeviceStore.getCurrentDevice();
            if (deviceBean == null) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    RopeMainActivity mainActivity = (RopeMainActivity) activity;
                    mainActivity.showSearchRopeDialog(mainActivity);
                }
            } else {
                // Type 1 opens the count ready screen, 2 the time ready screen and 4 the free
                // ready screen. Type 6 opens the time ready screen with the oneMinute flag set.
                Intent intent = null;
                if (sportModel.getSportModelType() == 1) {
                    intent = new Intent(activity, ReadyRopeCountActivity.class);
                } else if (sportModel.getSportModelType() == 2) {
                    intent = new Intent(activity, ReadyRopeTimeActivity.class);
                } else if (sportModel.getSportModelType() == 3) {

                } else if (sportModel.getSportModelType() == 5) {
                    // The challenge list is opened without the modelTitle and sportModel extras
                    // and returns before the shared extras step below.
                    Intent intent1 = new Intent(activity, ChallengeListActivity.class);
                    startActivity(intent1);
                    return;
                } else if (sportModel.getSportModelType() == 4) {
                    intent = new Intent(activity, ReadyRopeFreeActivity.class);
                } else if (sportModel.getSportModelType() == 6) {
                    // This changes the bean the card's listener holds, so defaultNum is already 60
                    // on later clicks as well. The bean then travels in the sportModel extra.
                    sportModel.setDefaultNum(60);
                    intent = new Intent(activity, ReadyRopeTimeActivity.class);
                    intent.putExtra("oneMinute", true);
                }
                // intent stays null for type 3, and for types 7, 8 or any unlisted type, so
                // nothing starts.
                if (intent != null) {
                    intent.putExtra("modelTitle", sportModel.getSportModelTitle());
                    intent.putExtra("sportModel", sportModel);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * The member argument is not read; both loaders fetch the current member from MemberManager
     * themselves.
     */
    @Override
    public void onCurrentMemberLoaded(SmartMemberBean member) {
        loadClassInfo();
        loadTodayStats();
    }

    /**
     * Reloads class info and asks the host to run refreshMine. The cast assumes the host is a
     * RopeMainActivity.
     */
    @Override
    public void onMembersLoaded() {
        loadClassInfo();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            RopeMainActivity mainActivity = (RopeMainActivity) activity;
            mainActivity.refreshMine();
        }
    }

    /**
     * Resets the totals to the same placeholders loadTodayStats uses when there is no member,
     * without any request.
     */
    @Override
    public void onNoMemberSelected() {
        totalCountText.setText(""+0);
        totalNumberText.setText("--");
        totalTimeText.setText("--");
        totalCaloriesText.setText("--");
    }

    /**
     * Unregisters the result launcher, removes the connect-break callback for the current MAC and
     * unregisters the background listener, all before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        activityResultLauncher.unregister();
        RopeBleManager.removeConnectBreakCallback(DeviceStore.getCurrentMac(), connectChangeCallback);
        BackgroundListenerRegistry.unregister(backgroundListener);
        super.onDestroy();
    }

    /**
     * When the fragment is shown again, only a CONNECTED state is redrawn; other states keep their
     * current look. The host's status bar mode is set on each reveal.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (RopeBleManager.getRopeState() == RopeConnectState.CONNECTED) {
                showConnected();
            }
            activity.setStatusBarMode(true);
        }
    }

    /**
     * Clearing isResumed here stops the connect-break dialog from appearing while the screen is
     * not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }
    /**
     * Each resume reloads class info and today's totals, so data changed on other screens shows
     * up. The connected look is restored when RopeBleManager reports CONNECTED.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadClassInfo();
        isResumed = true;
        loadTodayStats();
        if (RopeBleManager.getRopeState() == RopeConnectState.CONNECTED) {
            showConnected();
        }
    }
    /**
     * Starts a connection to the stored rope. When AppConfig.isEnabledFlag() is set, it only fakes
     * one on a timer. Otherwise it checks, in order, the member, the weight, that Bluetooth is on,
     * that location is on, that a device is stored and that permissions are granted; the first
     * failed check shows its screen or dialog and stops the attempt.
     */
    private void connectDevice(FragmentActivity activity) {
        if (AppConfig.isEnabledFlag()) {
            // Simulated connection: mark the rope as connected after a short delay
            showConnecting();
            connectedLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RopeBleManager.setRopeStatus(RopeConnectState.CONNECTED);
                    showConnected();
                }
            }, 3000);
        } else {
            if (MemberManager.getCurrentMember() == null) {
                if (activity != null) {
                    RopeMainActivity mainActivity = (RopeMainActivity) activity;
                    mainActivity.showAddMemberDialog(mainActivity);
                }
                return;
            } else if (MemberManager.getCurrentMember().getWeight() == 0) {
                if (activity != null) {
                    RopeMainActivity mainActivity = (RopeMainActivity) activity;
                    mainActivity.showWeightDialog(mainActivity);
                }
                return;
            }
            // Bluetooth and location screens are started as ordinary activities. Nothing retries
            // the connect when they return; the user pulls again.
            if (!RopeBleManager.isOpenBluetooth()) {
                Intent intent = new Intent(activity, SmartOpenBluetoothActivity.class);
                startActivity(intent);
                return;
            }
            if (!LocationUtil.isLocationEnabled(activity)) {
                Intent intent = new Intent(activity, SmartOpenLocationActivity.class);
                startActivity(intent);
                return;
            }
            EquipmentDeviceBean currentDevice = DeviceStore.getCurrentDevice();
            // The device stored at call time is the one connected once permissions are granted,
            // even if DeviceStore changes in between.
            EquipmentDeviceBean finalBean = currentDevice;
            // With no stored device, the attempt ends silently. The refresh header was already
            // finished in onRefresh, so nothing stays pending.
            if (currentDevice == null) {
                return;
            }
            PermissionHelper.requestBluetoothPermissions(activity, new PermissionHelper.PermissionGrantedCallback() {
                @Override
                public void onGranted() {
                    showConnecting();
                    // The skip callback is set before connecting so the first skip result after
                    // this connect can prompt the user. showSkipResult clears it again on entry.
                    RopeBleManager.setSkipCallback(new SkipCallback() {
                        @Override
                        public void onSkip(SkipData skipData) {
                            showSkipResult(skipData);
                        }
                    });
                    RopeBleManager.connectRope(finalBean.getMac(), 10000, new ConnectCallback() {
                        @Override
                        public void onConnectFail() {
                            // Failure restores the disconnected look, which re-enables pulling,
                            // and then shows the help dialog.
                            showDisconnected();
                            showRopeTipDialog();
                        }

                        @Override
                        public void onConnectSuccess() {
                            // Success shows a GuideDialog, then the connected look, which also
                            // stops the spin.
                            showLoadingDialog();
                            showConnected();
                        }
                    });
                }
            });
        }
    }

    /**
     * Creates and shows a new GuideDialog on each call.
     */
    private void showLoadingDialog() {
        GuideDialog guideDialog = new GuideDialog(getContext());
        guideDialog.show();
    }

    /**
     * Enables pull-to-refresh so the user can pull to retry, and stops any connecting spin before
     * drawing the disconnected icon and text.
     */
    private void showDisconnected() {
        refreshLayout.setEnableRefresh(true);
        resetConnectAnimation();
        statusText.setText(R.string.rope_disconnected);
        statusText.setTextColor(getResources().getColor(R.color.rope_disconnected));
        statusIcon.setImageResource(R.drawable.ic_rope_disconnected);
        statusIcon.getDrawable().setTint(getResources().getColor(R.color.rope_disconnected));
    }

    private void resetConnectAnimation() {
        statusIcon.setRotation(0); // 重置旋转角度
        // cancel() stops the animator where it is without jumping to its end value, so the
        // rotation of 0 set above is what remains.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Disables pulling while an attempt runs. The icon turns 360 degrees every 500ms at constant
     * speed and repeats with no limit, two turns a second, until resetConnectAnimation cancels it.
     */
    private void showConnecting() {
        refreshLayout.setEnableRefresh(false);
        statusText.setText(R.string.rope_connecting);
        statusText.setTextColor(AppConfig.getThemeColor());
        statusIcon.setImageResource(R.drawable.ic_rope_connecting);
        statusIcon.getDrawable().setTint(AppConfig.getThemeColor());
        rotateAnimator = ObjectAnimator.ofFloat(statusIcon, "rotation", 0f, 360f);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setDuration(500);
        rotateAnimator.start();
    }

    /**
     * Pulling is disabled while connected, so the refresh gesture cannot start a second connect.
     */
    private void showConnected() {
        refreshLayout.setEnableRefresh(false);
        resetConnectAnimation();
        statusText.setText(R.string.rope_connected);
        statusText.setTextColor(AppConfig.getThemeColor());
        statusIcon.setImageResource(R.drawable.ic_rope_connected);
        statusIcon.getDrawable().setTint(AppConfig.getThemeColor());
    }

    /**
     * Sends the history records with "0" and the current device type. On success it sets the
     * persisted unread flag, shows the notice and reloads today's totals and the unmatched count.
     * On failure it only shows a toast; the records are not kept here for a retry.
     */
    private void uploadHistory(List<DeviceState> deviceStates) {
        RopeSportRepository.saveSportData(deviceStates, "0", DeviceTypeHolder.getDeviceType().value, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                SmartConfig.setRopeUnreadHistoryFlag(true);
                noticeText.setVisibility(View.VISIBLE);
                loadTodayStats();
                loadRecords();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtil.showToast(getContext(), errorMessage);
            }
        });
    }

    /**
     * Loads the device page and takes its first entry as the current device. Passing true would
     * call autoRefresh, which fires onRefresh and so connectDevice; every call in this class
     * passes false.
     */
    private void loadDevices(boolean isConnect) {
        DataCenterApi.loadEquipmentPage(10, 1, 10, new ResponseCallback<BaseResponse<PageData<EquipmentDeviceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<EquipmentDeviceBean>> response) {
                PageData<EquipmentDeviceBean> bean = response.getData();
                if (bean != null && bean.list != null && bean.list.size() > 0) {
                    refreshLayout.setEnableRefresh(true);
                    // The first device in the page becomes the current one, and later entries are
                    // ignored. The rope type and the connect-break callback are then set from it.
                    DeviceStore.setCurrentDevice(bean.list.get(0));
                    EquipmentDeviceBean currentDevice = DeviceStore.getCurrentDevice();
                    if (currentDevice != null) {
                        RopeBleManager.setRopeType(currentDevice.getEquipModel());
                        RopeBleManager.addConnectBreakCallback(currentDevice.getMac(), connectChangeCallback);
                    }
                    // INVISIBLE rather than GONE keeps each view's space in the layout while the
                    // search entry and the connected block swap.
                    searchLayout.setVisibility(View.INVISIBLE);
                    connectedLayout.setVisibility(View.VISIBLE);
                    if (isConnect) {
                        refreshLayout.autoRefresh();
                    }
                } else {
                    // With no devices, the stored device is cleared, the search entry is shown and
                    // pulling is disabled.
                    DeviceStore.setCurrentDevice(null);
                    searchLayout.setVisibility(View.VISIBLE);
                    connectedLayout.setVisibility(View.INVISIBLE);
                    refreshLayout.setEnableRefresh(false);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtil.showToast(activity, errorMessage);
            }
        });
    }

    /**
     * Only the page's total is used, as the number of records not yet assigned to a member. A
     * total of 0, a null page or a failed request hides the banner.
     */
    private void loadRecords() {
        RopeSportRepository.getUndistributedRecords("0", 2, 1, 1,
                new ResponseCallback<BaseResponse<PageData<RopeRecordBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<RopeRecordBean>> response) {
                PageData<RopeRecordBean> pageData = response.getData();
                if (pageData != null) {
                    int count = pageData.getTotal();
                    if (count > 0) {
                        dataMatchLayout.setVisibility(View.VISIBLE);
                        String str = getResources().getString(R.string.unmatched_record_count);
                        // The count is wrapped in a font tag carrying the theme color and put into
                        // the string resource's format placeholder. Example: a count of 3 becomes
                        // a colored "3" inside the sentence once Html.fromHtml turns the markup
                        // into spans.
                        Spanned result = Html.fromHtml(String.format(str,
                                "<font color='"+AppConfig.getThemeColor()+"'>"+count+"</font>"));
                        matchCountText.setText(result);
                    } else {
                        dataMatchLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    dataMatchLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // A failure hides the banner without a toast, unlike the other loaders.
                dataMatchLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Fetches the models for the current device type and style, and hands the list, which may be
     * null, to renderSportModels.
     */
    private void loadSportModels() {
        RopeSportRepository.getSportModelList(DeviceTypeHolder.getDeviceType().value,
                AppConfig.getDeviceStyle(), new ResponseCallback<BaseResponse<List<SportModelBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SportModelBean>> data) {
                List<SportModelBean> sportModels = data.getData();
                renderSportModels(sportModels);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtil.showToast(activity, errorMessage);
            }
        });
    }

    /**
     * Replaces whatever history callback RopeBleManager holds with one that forwards the records
     * to uploadHistory.
     */
    private void registerHistoryCallback() {
        RopeBleManager.setHistoryDataCallback(new HistoryDataCallback() {
            @Override
            public void onReceiveHistoryData(List<DeviceState> deviceStates) {
                uploadHistory(deviceStates);
            }
        });
    }

    /**
     * Re-enables pulling so the user can retry, then shows the connect-failure help with an empty
     * confirm action.
     */
    private void showRopeTipDialog() {
        refreshLayout.setEnableRefresh(true);
        ConfirmDialog confirmDialog = new ConfirmDialog(activity) {
            @Override
            public void onConfirm() {
            }
        };
        confirmDialog.showTitle(getResources().getString(R.string.rope_connect_fail_title));
        confirmDialog.showMessage(getResources().getString(R.string.rope_connect_fail_message));
        // Left-aligned text with a 1.2 line-spacing multiplier suits the multi-line help message.
        confirmDialog.message.setGravity(Gravity.LEFT);
        confirmDialog.message.setLineSpacing(1f, 1.2f);
        confirmDialog.confirmButton.setTextColor(AppConfig.getThemeColor());
        confirmDialog.show();
    }

    /**
     * Turns a skip result reported after a connect into an offer to continue in a sync-mode
     * screen. Results with no time and no count, a state other than NORMAL, or both targets set
     * produce no dialog.
     */
    private void showSkipResult(SkipData skipData) {
        // Cleared first, even when the result is dropped below, so later skip events do not reach
        // this fragment until connectDevice sets the callback again.
        RopeBleManager.setSkipCallback(null);
        int targetTime = skipData.getTargetTime();
        int targetCount = skipData.getTargetCount();

        if (skipData.getSkipTime() == 0 && skipData.getSkipCount() == 0) {
            return;
        }

        if (skipData.getSkipState() != RopeSkipState.NORMAL) {
            return;
        }
        String str = null;
        // The target pair picks the message. Example: targetCount 100 with targetTime 0 gives the
        // count message. Both targets at 0 give the free message. Both above 0 reach the final
        // else and return with no dialog.
        if (targetCount == 0 && targetTime == 0) {
            str = getResources().getString(R.string.sync_free_message);
        } else if (targetCount > 0 && targetTime == 0) {
            str = getResources().getString(R.string.sync_count_message);
        } else if (targetCount == 0 && targetTime > 0) {
            str = getResources().getString(R.string.sync_time_message);
        } else {
            return;
        }
        // Cancel only closes the dialog. Confirm opens the matching sync screen with syncMode set.
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(getContext()) {
            @Override
            public void onConfirm() {
                // A count target opens RopeCountActivity with targetCount, and a time target opens
                // RopeTimeActivity with targetTime. No targets open RopeFreeActivity with both
                // values at 0. Each carries the matching title.
                if (targetCount > 0 && targetTime <= 0) {
                    Intent intent = new Intent(getContext(), RopeCountActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetCount", targetCount);
                    intent.putExtra("modelTitle", WelvaRioFragment4.this.getResources().getString(R.string.count_skip));
                    WelvaRioFragment4.this.startActivity(intent);
                } else if (targetCount <= 0 && targetTime > 0) {
                    Intent intent = new Intent(getContext(), RopeTimeActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetTime", targetTime);
                    intent.putExtra("modelTitle", WelvaRioFragment4.this.getResources().getString(R.string.time_skip));
                    WelvaRioFragment4.this.startActivity(intent);
                } else if (targetCount > 0 && targetTime > 0) {
                    Intent intent = new Intent(getContext(), RopeCountActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetCount", targetCount);
                    intent.putExtra("targetTime", targetTime);
                    intent.putExtra("modelTitle", WelvaRioFragment4.this.getResources().getString(R.string.count_skip));
                    WelvaRioFragment4.this.startActivity(intent);
                } else if (targetCount == 0 && targetTime == 0) {
                    Intent intent = new Intent(getContext(), RopeFreeActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetCount", targetCount);
                    intent.putExtra("targetTime", targetTime);
                    intent.putExtra("modelTitle", WelvaRioFragment4.this.getResources().getString(R.string.free_skip));
                    WelvaRioFragment4.this.startActivity(intent);
                }
            }

            @Override
            public void onCancel() {

            }
        };
        confirmDialog.setMessage(getResources().getString(R.string.sync_record_title));
        confirmDialog.setSubtitle(str);
        confirmDialog.setConfirmText(getResources().getString(R.string.sync_record_confirm));
        confirmDialog.setCancelText(getResources().getString(R.string.sync_record_cancel));
        confirmDialog.confirmView.setTextColor(getResources().getColor(R.color.dialog_confirm_text));
        confirmDialog.cancelView.setTextColor(AppConfig.getThemeColor());
        confirmDialog.setTopMargin(20);
        confirmDialog.show();
    }
}
