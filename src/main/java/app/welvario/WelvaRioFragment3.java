/*
 * Runs the rope-skipping home screen: it binds the views, loads the paired device, the sport model
 * cards, today's totals, the unmatched record count and the class entry through async callbacks,
 * and follows the rope's connection state. A connect attempt goes from startRope through a chain
 * of checks into RopeBleManager. The manager's callbacks then drive showConnecting, showConnected
 * and showDisconnected, which also switch pull-to-refresh and the connect button on or off.
 * DeviceStore's current device is shared state: loadDevices sets it, and startRope,
 * openSportModel, the background handler and onDestroy read it. MemberManager's current member
 * gates most actions. initData relies on the views bound in initViews and sets up the listeners
 * and launcher that onDestroy releases.
 */
package app.welvario;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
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
import app.common.ui.GlideImageLoader;
import app.common.ui.WeChatShare;
import app.common.ui.PermissionHelper;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.config.MemberManager;
import app.config.Navigator;
import data.SmartConfig;
import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;
import app.guide.GuideDialog;
import app.lifecycle.BackgroundListener;
import app.lifecycle.BackgroundListenerRegistry;
import app.callback.DebouncedClickListener;
import app.model2.DeviceState;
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
 * Every place that reaches the host activity casts it to RopeMainActivity, so this fragment can
 * only be hosted by that activity; any other host throws ClassCastException on the first member or
 * weight prompt.
 */
public class WelvaRioFragment3 extends MemberSwitchFragment {

    public ImageView backView;
    public TextView totalCountText;
    public SmartRelativeLayout rankingLayout;
    public SmartRelativeLayout classLayout;
    public TextView connectStateText;
    public ImageView connectStateImage;
    public TextView totalNumberText;
    public TextView totalTimeText;
    public TextView caloriesText;

    public LinearLayout connectLayout;
    public LinearLayout searchRopeLayout;
    public ImageView popImage;
    public TextView clickHintText;
    public LinearLayout statsCardLayout;
    public ImageView blurImage;
    public FrameLayout dataMatchLayout;
    public TextView recordCountText;
    public ImageView historyImage;
    public TextView unitText;
    public ImageView unitImage;
    public ImageView buzzerImage;
    public SmartTextView historyBadgeText;
    public LinearLayout extraModelLayout;
    public FrameLayout timeModelLayout;
    public FrameLayout countModelLayout;
    public FrameLayout freeModelLayout;
    public TextView extraModelTitle;
    public LinearLayout noDeviceLayout;
    public FindlinkedRefreshLayout refreshLayout;
    /**
     * Built in initData and registered against the current device's MAC in loadDevices. onDestroy
     * removes it using the MAC that is current at that moment.
     */
    public ConnectChangeCallback connectChangeCallback;
    public BackgroundListener backgroundListener;
    /**
     * Non-null only while the connecting spin runs; stopConnectingAnimation cancels it and sets it
     * back to null.
     */
    public ObjectAnimator connectingAnimator;
    /**
     * Launches the data match screen so that its result can refresh the unmatched record count.
     */
    public ActivityResultLauncher<Intent> dataMatchLauncher;
    /**
     * True between onResume and onPause; the connection-break dialog is shown only while this is
     * true.
     */
    public boolean pageResumed;

    @Override
    public int getLayoutId() {
        // The layout holds every view id that initViews looks up below; renaming an id there
        // breaks the matching findViewById.
        return R.layout.activity_rope_main;
    }

    @Override
    public void initViews(View view) {
        // The superclass binds its own member switch views (nicknameText, selectedIcon, switchRow,
        // contentRoot), which initData and the dialogs below use.
        super.initViews(view);

        // The field names describe what this fragment puts in each view and often differ from the
        // layout ids, for example totalNumberText on tv_total_calories, so match edits by id
        // rather than by name.
        backView = (ImageView) view.findViewById(R.id.iv_rope_scan);
        totalCountText = (TextView) view.findViewById(R.id.tv_total_num);
        rankingLayout = (SmartRelativeLayout) view.findViewById(R.id.rl_tab_count);
        classLayout = (SmartRelativeLayout) view.findViewById(R.id.rl_tab_free);
        connectStateText = (TextView) view.findViewById(R.id.tv_count);
        connectStateImage = (ImageView) view.findViewById(R.id.iv_free);
        totalNumberText = (TextView) view.findViewById(R.id.tv_total_calories);
        totalTimeText = (TextView) view.findViewById(R.id.tv_duration);
        caloriesText = (TextView) view.findViewById(R.id.tv_kcal);

        connectLayout = (LinearLayout) view.findViewById(R.id.ll_sport_item);
        searchRopeLayout = (LinearLayout) view.findViewById(R.id.ll_tutorial);
        popImage = (ImageView) view.findViewById(R.id.iv_pop);
        clickHintText = (TextView) view.findViewById(R.id.tv_click_hint);
        statsCardLayout = (LinearLayout) view.findViewById(R.id.ll_item);
        blurImage = (ImageView) view.findViewById(R.id.iv_background);
        dataMatchLayout = (FrameLayout) view.findViewById(R.id.fl_sport_model_one);
        recordCountText = (TextView) view.findViewById(R.id.tv_sport_model_one);
        historyImage = (ImageView) view.findViewById(R.id.iv_time);
        unitText = (TextView) view.findViewById(R.id.tv_unit);
        unitImage = (ImageView) view.findViewById(R.id.iv_unit_one);
        buzzerImage = (ImageView) view.findViewById(R.id.iv_history_record);
        historyBadgeText = (SmartTextView) view.findViewById(R.id.stv_bubble);
        extraModelLayout = (LinearLayout) view.findViewById(R.id.ll_sport_model);
        timeModelLayout = (FrameLayout) view.findViewById(R.id.fl_sport_model_two);
        countModelLayout = (FrameLayout) view.findViewById(R.id.fl_sport_model_three);
        freeModelLayout = (FrameLayout) view.findViewById(R.id.fl_sport_model_other);
        extraModelTitle = (TextView) view.findViewById(R.id.tv_sport_model_three);
        refreshLayout = (FindlinkedRefreshLayout) view.findViewById(R.id.srl_refresh);
        noDeviceLayout = (LinearLayout) view.findViewById(R.id.ll_my_record);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        backView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        connectLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The same handler is reached by connectLayout.performClick in loadDevices and by
                // a pull-down refresh, so every connect path passes through startRope's checks.
                startRope(getActivity());
            }
        });

        searchRopeLayout.setOnClickListener(new DebouncedClickListener() {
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
                // Goes through the launcher rather than startActivity so that returning from the
                // match screen triggers loadRecordCount.
                dataMatchLauncher.launch(intent);
            }
        });

        historyImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only hides the badge on screen; the stored unread flag that initData checks is
                // not changed here.
                historyBadgeText.setVisibility(View.GONE);
                Intent intent = new Intent(getContext(), RopeHistoryActivity.class);
                startActivity(intent);
            }
        });

        rankingLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Navigator.openRank(getContext());
            }
        });

        buzzerImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getContext(), BuzzerActivity.class);
                startActivity(intent);
            }
        });

        // An empty header lets pull-down act as a gesture without showing a refresh indicator.
        refreshLayout.setRefreshHeader(new EmptyRefreshHeader(activity));
        // Pull-down starts disabled; showDisconnected and loadDevices turn it on only when a
        // connect attempt makes sense.
        refreshLayout.setEnableRefresh(false);
        // Pulling down finishes the refresh and starts connecting the rope
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                layout.finishRefresh();
                startRope(getActivity());
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // Clipping to the outline makes the card and its captured background follow the 20 dp
        // rounded corners.
        statsCardLayout.setClipToOutline(true);
        statsCardLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is read from the view's current size each time, so the rounded
                // rectangle follows the card through layout changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtils.dp2px(getContext(), 20.0F));
            }
        });

        statsCardLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // After the first layout, capture the page behind the card once
                statsCardLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The 200 ms delay gives the page time to finish drawing before captureBackground
                // copies it; capturing too early would blur a half-drawn page.
                statsCardLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The returned mask replaces the card's background, while the blurred crop
                        // goes into blurImage behind it.
                        statsCardLayout.setBackground(captureBackground());
                    }
                }, 200L);
            }
        });

        // registerForActivityResult must run before the fragment reaches STARTED, so this
        // registration has to stay on the setup path and not move into a click handler.
        dataMatchLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // 更新计数
                loadRecordCount();
            }
        });

        // In single-app mode there is no screen to go back to, so the close button is hidden.
        if(AppConfig.isSingleApp())
        {
            backView.setVisibility(View.GONE);
        }else {
            backView.setVisibility(View.VISIBLE);
        }

        unitText.setTextColor(AppConfig.getThemeColor());
        // The unit label and its arrow share the configured theme color.
        unitImage.getDrawable().setTint(AppConfig.getThemeColor());
        nicknameText.setTextColor(getResources().getColor(R.color.color_member_name));
        //设置字体为粗体
        nicknameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The selected-member icon is tinted with the same color as the nickname so the two read
        // as one control.
        selectedIcon.getDrawable().setTint(getResources().getColor(R.color.color_member_name));

        // The ranking tab follows the sports ranking switch in AppConfig; bindSportModels adjusts
        // its margins only when it is shown.
        if (!AppConfig.isSportsRankingOn())
        {
            rankingLayout.setVisibility(View.GONE);
        }else {
            rankingLayout.setVisibility(View.VISIBLE);
        }

        // History records that the rope sends once connected are uploaded through
        // uploadHistoryData.
        registerHistoryCallback();

        // The listener stays registered in BackgroundListenerRegistry until onDestroy, so it also
        // fires while this fragment is hidden.
        backgroundListener = new BackgroundListener() {
            @Override
            public void onBackground() {
                //退入后台，结束连接
                String mac = DeviceStore.getCurrentMac();
                // With no current device the MAC is empty and there is nothing to disconnect.
                if (!TextUtils.isEmpty(mac)) {
                    if (RopeBleManager.isConnected(mac)) {
                        RopeBleManager.disconnect(mac);
                    }
                }
                // The device list is reloaded after leaving and again on return, with autoConnect
                // false, so coming back never starts a connection on its own.
                loadDevices(false);
            }

            @Override
            public void onForeground() {
                loadDevices(false);
            }
        };
        BackgroundListenerRegistry.register(backgroundListener);

        // Registered per MAC in loadDevices; it keeps the status row in step when the link drops
        // or comes up outside a connect attempt.
        connectChangeCallback = new ConnectChangeCallback() {
            @Override
            public void onConnectBreak() {
                //处理断开连接
                showDisconnected();
                // A drop while the page is paused or in the background still resets the status
                // row, but the dialog is skipped.
                if (pageResumed) {
                    ConfirmDialog cd = new ConfirmDialog(activity) {
                        @Override
                        public void onConfirm() {
                        }
                    };

                    cd.showTitle(getResources().getString(R.string.tips));
                    cd.showMessage(getResources().getString(R.string.rope_disconnected_tip));
                    cd.confirmButton.setTextColor(AppConfig.getThemeColor());
                    cd.show();
                }
            }

            @Override
            public void onConnected() {
                showConnected();
            }
        };


        // The stored flag is set by uploadHistoryData, so the badge survives a restart until the
        // history screen is opened.
        if (SmartConfig.hasRopeUnreadHistory()) {
            historyBadgeText.setVisibility(View.VISIBLE);
        }

        // The status row starts as disconnected, and the four loads below run in parallel; each
        // one updates its own views whenever its answer arrives.
        showDisconnected();
        loadDevices(false);
        loadSportModels();
        loadRecordCount();
    }

    @Override
    public void onCurrentMemberLoaded(SmartMemberBean currentMember) {
        // Today's totals and the class entry both depend on who the current member is, so they are
        // reloaded whenever the current member changes.
        loadTodaySummary();
        loadMemberClassInfo();
    }

    @Override
    public void onMembersLoaded() {
        // getActivity is null once the fragment is detached, and the cast assumes the host is
        // RopeMainActivity.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            ((RopeMainActivity) fragmentActivity).refreshMine();
        }
        loadMemberClassInfo();
    }

    @Override
    public void onNoMemberSelected() {
        // Same placeholders as loadTodaySummary shows when there is no current member: "0" for the
        // count and "--" for the other totals.
        totalCountText.setText("0");
        totalNumberText.setText("--");
        totalTimeText.setText("--");
        caloriesText.setText("--");
    }

    public final void showConnected() {
        // Pull-down and tap are both turned off while connected, so neither can start a second
        // connect attempt.
        refreshLayout.setEnableRefresh(false);
        connectLayout.setEnabled(false);
        // Stops the spin before the icon changes, and leaves the connected icon upright at
        // rotation 0.
        stopConnectingAnimation();
        connectStateText.setText(R.string.rope_connected);
        int color = R.color.color_rope_connected;
        connectStateText.setTextColor(getResources().getColor(color));
        connectStateImage.setImageResource(R.mipmap.ic_rope_connected);
        connectStateImage.setRotation(0.0F);
        connectStateImage.getDrawable().setTint(getResources().getColor(color));
    }

    public final void showConnecting() {
        refreshLayout.setEnableRefresh(false);
        connectLayout.setEnabled(false);
        connectStateText.setText(R.string.rope_connecting);
        int color = R.color.color_rope_connect_hint;
        connectStateText.setTextColor(getResources().getColor(color));
        connectStateImage.setImageResource(R.mipmap.ic_rope_connecting);
        // The 90 degree start is overwritten right away, because the animator drives rotation from
        // 0 to 360.
        connectStateImage.setRotation(90.0F);
        connectStateImage.getDrawable().setTint(getResources().getColor(color));
        // A linear, endlessly repeating animation at 500 ms per turn; it runs until
        // stopConnectingAnimation is called.
        connectingAnimator = ObjectAnimator.ofFloat(connectStateImage, "rotation", 0.0F, 360.0F);
        connectingAnimator.setInterpolator(new LinearInterpolator());
        connectingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        connectingAnimator.setDuration(500L);
        connectingAnimator.start();
    }

    public final void showDisconnected() {
        // Re-enables both the connect tap and the pull-down gesture so the user can try again.
        refreshLayout.setEnableRefresh(true);
        connectLayout.setEnabled(true);
        // This must come before setRotation(90): stopConnectingAnimation resets rotation to 0 and
        // would otherwise undo the sideways icon.
        stopConnectingAnimation();
        connectStateText.setText(R.string.rope_click_connect);
        connectStateImage.setImageResource(R.mipmap.ic_rope_disconnected);
        connectStateImage.setRotation(90.0F);
        Drawable drawable = connectStateImage.getDrawable();
        int color = R.color.color_rope_connect_hint;
        drawable.setTint(getResources().getColor(color));
        connectStateText.setTextColor(getResources().getColor(color));
    }

    public final void stopConnectingAnimation() {
        // Rotation is reset before the cancel, so callers that want another angle must set it
        // afterwards, as showDisconnected does.
        connectStateImage.setRotation(0.0F);
        ObjectAnimator animator = this.connectingAnimator;
        if (animator != null) {
            animator.cancel();
            this.connectingAnimator = null;
        }
    }

    /**
     * Draws the page into a bitmap, blurs the part behind the stats card into the
     * background image and returns a translucent mask for the card.
     */
    public final Drawable captureBackground() {
        // contentRoot must already be laid out, because Bitmap.createBitmap throws for a zero
        // width or height. That is why this runs only from the delayed global layout callback.
        Bitmap bitmap = Bitmap.createBitmap(contentRoot.getWidth(), contentRoot.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the whole content hierarchy into an ARGB_8888 bitmap the size of contentRoot.
        Canvas canvas = new Canvas(bitmap);
        contentRoot.draw(canvas);
        Context context = getContext();
        int width = bitmap.getWidth();
        int[] location = new int[2];
        statsCardLayout.getLocationOnScreen(location);
        // Only the card's vertical screen position is used; the horizontal start of the crop is
        // fixed at 15 dp.
        int top = location[1];
        // The crop starts 15 dp in from the left at the card's on-screen top and is 30 dp narrower
        // than the page and 80 dp tall. On a 1080 px root at density 3 that is x 45, width 990,
        // height 240. The screen y is used as a bitmap row, so the crop lines up when
        // contentRoot's top sits at screen y 0. The rectangle must lie inside the bitmap, or Bitmap.createBitmap
        // throws.
        GlideImageLoader.loadBlurBitmap(context,
                Bitmap.createBitmap(bitmap, DensityUtils.dp2px(context, 15.0F), top, width - DensityUtils.dp2px(getContext(), 30.0F),
                        DensityUtils.dp2px(context, 80.0F), null, false), blurImage);
        GradientDrawable drawable = new GradientDrawable();
        // An alpha of 204 out of 255 makes the mask about 80 percent opaque, so the blurred image
        // shows faintly through the card.
        drawable.setColor(ColorUtils.setAlphaComponent(getResources().getColor(R.color.color_card_mask), 204));
        return drawable;
    }

    public final void loadMemberClassInfo() {
        SmartMemberBean bean = MemberManager.getCurrentMember();
        // With no current member the request uses "0", and the check below compares against that
        // same fallback.
        String id = bean != null ? bean.getId() : "0";

        // memberId is kept for the callback so the answer can be matched against whoever is
        // current when it arrives.
        String memberId = id;
        RopeApi.getMemberClassInfo(id, new ResponseCallback<BaseResponse<MemberClassInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<MemberClassInfoBean> response) {
                // An answer for a member that is no longer the current one (asked before the member
                // list loaded, or before a switch) may land after the current member's: it is dropped.
                SmartMemberBean current = MemberManager.getCurrentMember();
                // isAdded also protects against binding views after the fragment has left its
                // activity.
                if (!isAdded() || !memberId.equals(current != null ? current.getId() : "0")) {
                    return;
                }
                // A null payload leaves the class entry's previous click handler in place.
                MemberClassInfoBean data = response.getData();
                if (data != null) {
                    // 绑定班级入口等
                    bindClassEntry(data, memberId);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Errors are shown as a toast whatever the member check would have decided.
                ToastUtil.showToast(getContext(), message);
            }
        });
    }

    public final void loadTodaySummary() {
        // 获取当前登录成员id
        SmartMemberBean bean = MemberManager.getCurrentMember();
        if (bean != null) {
            // The request is scoped to the current member and to the device type held by
            // DeviceTypeHolder.
            RopeSportRepository.getTodaySportRecord(bean.getId(), DeviceTypeHolder.getDeviceType().value, new ResponseCallback<BaseResponse<TodaySportRecordBean>>() {
                @Override
                public void onSuccess(BaseResponse<TodaySportRecordBean> response) {
                    TodaySportRecordBean todaySportRecord = response.getData();
                    if (todaySportRecord != null) {
                        // The session count is shown as-is, so a count of zero shows "0" rather
                        // than "--".
                        totalCountText.setText(todaySportRecord.getTotalCount() + "");

                        // Zero or a negative total shows the "--" placeholder instead of a number.
                        if (todaySportRecord.getTotalNumber() > 0) {
                            totalNumberText.setText(todaySportRecord.getTotalNumber() + "");

                        } else {
                            totalNumberText.setText("--");
                        }

                        // The total time arrives as a string; empty and "0" both show "--".
                        // Otherwise it is parsed with NumberUtil.parseLong and formatted with
                        // DateUtil.formatClock.
                        if (!TextUtils.isEmpty(todaySportRecord.getTotalTime()) && !todaySportRecord.getTotalTime().equals("0")) {
                            totalTimeText.setText(DateUtil.formatClock(NumberUtil.parseLong(todaySportRecord.getTotalTime())));
                        } else {
                            totalTimeText.setText("--");
                        }

                        // Calories are shown as the server's text with no reformatting; empty and
                        // "0" fall back to "--".
                        if (!TextUtils.isEmpty(todaySportRecord.getTotalBurnCalories()) && !todaySportRecord.getTotalBurnCalories().equals("0")) {
                            caloriesText.setText(todaySportRecord.getTotalBurnCalories());
                        } else {
                            caloriesText.setText("--");
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    // Uses the activity field from the base class as the toast context.
                    ToastUtil.showToast(activity, message);
                }
            });
        } else {
            // With no member there is nothing to ask for, so the placeholders are set directly
            // without a request.
            totalCountText.setText("0");
            totalNumberText.setText("--");
            totalTimeText.setText("--");
            caloriesText.setText("--");
        }
    }

    public final void startRope(FragmentActivity attachActivity) {
        // Checks run in a fixed order, and each failing check shows its own prompt and stops:
        // member, then weight, Bluetooth, location, current device and permissions.
        if (MemberManager.getCurrentMember() == null) {

            if (attachActivity != null) {
                ((RopeMainActivity) attachActivity).showAddMemberDialog((RopeMainActivity) attachActivity);
            }
            return;
        }

        // A weight of exactly zero counts as not set; the weight dialog has to be completed before
        // connecting.
        if (MemberManager.getCurrentMember().getWeight() == 0f) {

            if (attachActivity != null) {
                ((RopeMainActivity) attachActivity).showWeightDialog((RopeMainActivity) attachActivity);
            }
            return;
        }

        // 判断蓝牙是否开启
        if (!RopeBleManager.isOpenBluetooth()) {
            // Opens a screen that asks the user to turn Bluetooth on; the connect attempt is not
            // resumed afterwards, so the user taps connect again.
            startActivity(new Intent(attachActivity, SmartOpenBluetoothActivity.class));
            return;
        }

        // 判断定位是否开启
        if (!LocationUtil.isLocationEnabled(attachActivity)) {
            // Location services are checked separately from Bluetooth, and a failure opens their
            // own prompt screen.
            startActivity(new Intent(attachActivity, SmartOpenLocationActivity.class));
            return;
        }

        EquipmentDeviceBean device = DeviceStore.getCurrentDevice();

        // With no current device the method returns without any visible change; loadDevices keeps
        // the connect row hidden and disabled in that case.
        if (device != null) {
            PermissionHelper.requestBluetoothPermissions(attachActivity, new PermissionHelper.PermissionGrantedCallback() {
                @Override
                public void onGranted() {
                    // The spinner starts only after permission is granted, so a refusal leaves the
                    // status row as it was.
                    showConnecting();
                    // The skip callback is set before connecting so a session that the rope stored
                    // on its own is reported; showSkipResult clears it after the first report.
                    RopeBleManager.setSkipCallback(new SkipCallback() {
                        @Override
                        public void onSkip(SkipData data) {
                            showSkipResult(data);
                        }
                    });
                    //连接绳子
                    RopeBleManager.connectRope(device.getMac(), 10000, new ConnectCallback() {
                        @Override
                        public void onConnectFail() {
                            // 未连接绳子
                            showDisconnected();
                            // The status row is reset first, then the failure dialog is shown on
                            // top of it.
                            showConnectHint();
                        }

                        @Override
                        public void onConnectSuccess() {
                            // 连接绳子成功回调
                            showTutorial();
                            showConnected();
                        }
                    });
                }
            });

        }
    }

    public final void showConnectHint() {
        // These repeat what showDisconnected already set, so the hint also leaves the row ready
        // for another attempt when it is called on its own.
        refreshLayout.setEnableRefresh(true);
        connectLayout.setEnabled(true);
        ConfirmDialog cd = new ConfirmDialog(activity) {
            @Override
            public void onConfirm() {
            }
        };
        cd.showTitle(getResources().getString(R.string.rope_connect_fail));
        cd.showMessage(getResources().getString(R.string.rope_connect_fail_tip));
        // The failure tip is left-aligned with 1.2 times line spacing, which suits a message
        // several lines long.
        cd.message.setGravity(Gravity.LEFT);
        cd.message.setLineSpacing(1.0F, 1.2F);
        cd.confirmButton.setTextColor(AppConfig.getThemeColor());
        cd.show();
    }

    public final void showTutorial() {
        // A new GuideDialog is created each time; nothing here checks whether one is already
        // showing.
        new GuideDialog(getContext()).show();
    }

    /**
     * 绑定班级入口等
     */
    public final void bindClassEntry(MemberClassInfoBean data, String memberId) {
        // Role 1 with a non-zero class id opens that member's class page; role 1 with class id 0
        // falls through to the join page in the last branch.
        if (data.getRoleType() == 1 && data.getClassId() != 0) {
            classLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    RopeRouter.openClassPage(getContext(), memberId);
                }
            });
        } else if (data.getRoleType() == 2) {
            // Role 2 opens an external mini program using the id from AppConfig, with no member id
            // passed.
            classLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    WeChatShare.launchMiniProgram(AppConfig.getRopeSkipMpGhoriId());
                }
            });
        } else {
            // Every call replaces the previous listener, so the entry always follows the latest
            // answer accepted by loadMemberClassInfo.
            classLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    RopeRouter.openJoinClassPage(getContext(), memberId);
                }
            });
        }
    }

    /**
     * Fills the count, time and free model cards, the scrolling row of extra models
     * (types 5, 6 and 7) and shows the class entry when a type 8 model is present.
     */
    public final void bindSportModels(List<SportModelBean> list) {
        // A null or empty list changes nothing, so cards from an earlier load stay on screen.
        if (list != null && list.size() > 0) {
            List<SportModelBean> extraModels = new ArrayList<>();
            SportModelBean classModel = null;
            for (SportModelBean model : list) {
                // Types 1, 2 and 4 each have a fixed slot; if two models share a type, the later
                // one replaces the earlier because each slot is cleared before adding.
                if (model.getSportModelType() == 1 || model.getSportModelType() == 2 || model.getSportModelType() == 4) {
                    // Inflated without a parent, so the item takes the slot's default FrameLayout
                    // layout params when it is added.
                    View view = LayoutInflater.from(activity).inflate(R.layout.item_rope_main_model, null);
                    ImageView backgroundImage = (ImageView) view.findViewById(R.id.iv_model_bg);
                    if (model.getSportModelType() == 4) {
                        freeModelLayout.removeAllViews();
                        backgroundImage.setImageResource(R.mipmap.bg_rope_free_model);
                        freeModelLayout.addView(view);
                    } else if (model.getSportModelType() == 1) {
                        countModelLayout.removeAllViews();
                        backgroundImage.setImageResource(R.mipmap.bg_rope_count_model);
                        countModelLayout.addView(view);
                    } else if (model.getSportModelType() == 2) {
                        timeModelLayout.removeAllViews();
                        backgroundImage.setImageResource(R.mipmap.bg_rope_time_model);
                        timeModelLayout.addView(view);
                    }
                    // Clips the card image to a 20 dp rounded rectangle, the same radius as the
                    // stats card.
                    backgroundImage.setClipToOutline(true);
                    backgroundImage.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtils.dp2px(activity, 20.0F));
                        }
                    });
                    ImageView iconImage = (ImageView) view.findViewById(R.id.iv_model_icon);
                    TextView titleText = (TextView) view.findViewById(R.id.tv_model_title);
                    TextView subTitleText = (TextView) view.findViewById(R.id.tv_model_subtitle);
                    // The -1 is passed through to GlideImageLoader.loadImage unchanged.
                    GlideImageLoader.loadImage(activity, model.getSportModelIconUrl(), iconImage, -1);
                    titleText.setText(model.getSportModelTitle());
                    subTitleText.setText(model.getModelSubTitle());
                    // The lambda captures this model, so each card opens its own model through
                    // openSportModel's checks.
                    view.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            openSportModel(model);
                        }
                    });
                }
                // Extra models keep the server's order in the scrolling row; types outside 1, 2
                // and 4 to 8 (such as 3) are not shown anywhere.
                if (model.getSportModelType() == 5 || model.getSportModelType() == 6 || model.getSportModelType() == 7) {
                    extraModels.add(model);
                }
                // Only the presence of a type 8 model matters; if several appear, the last one is
                // kept.
                if (model.getSportModelType() == 8) {
                    classModel = model;
                }
            }
            // The row is rebuilt from scratch on each bind, so older scroll views are not stacked.
            extraModelLayout.removeAllViews();
            if (extraModels.size() > 0) {
                // A horizontal scroll view with a single LinearLayout child, the one child that
                // HorizontalScrollView allows.
                HorizontalScrollView scrollView = new HorizontalScrollView(activity);
                scrollView.setHorizontalScrollBarEnabled(false);
                scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                extraModelLayout.addView(scrollView);
                LinearLayout container = new LinearLayout(activity);
                container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                container.setOrientation(LinearLayout.HORIZONTAL);
                scrollView.addView(container);
                // Each item is 140 by 120 dp, with a 15 dp left margin and an extra 15 dp right
                // margin on the last one. Three items take 3 × 140 + 4 × 15 = 480 dp of scroll
                // width.
                for (int i = 0; i < extraModels.size(); i++) {
                    SportModelBean extraModel = extraModels.get(i);
                    View itemView = LayoutInflater.from(activity).inflate(R.layout.item_rope_extra_model, null);
                    RelativeLayout itemLayout = (SmartRelativeLayout) itemView.findViewById(R.id.rl_model_item);
                    ImageView iconImage = (ImageView) itemView.findViewById(R.id.iv_model_icon);
                    TextView titleText = (TextView) itemView.findViewById(R.id.tv_model_title);
                    TextView subTitleText = (TextView) itemView.findViewById(R.id.tv_model_subtitle);
                    GlideImageLoader.loadImage(activity, extraModel.getSportModelIconUrl(), iconImage, -1);
                    titleText.setText(extraModel.getSportModelTitle());
                    subTitleText.setText(extraModel.getModelSubTitle());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(activity, 140.0F), DensityUtils.dp2px(activity, 120.0F));
                    if (i == 0) {
                        params.leftMargin = DensityUtils.dp2px(activity, 15.0F);
                    } else {
                        params.leftMargin = DensityUtils.dp2px(activity, 15.0F);
                    }
                    if (i == extraModels.size() - 1) {
                        params.rightMargin = DensityUtils.dp2px(activity, 15.0F);
                    }
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(DensityUtils.dp2px(getContext(), 10.0F));
                    drawable.setShape(GradientDrawable.RECTANGLE);
                    // An alpha of 8 out of 255 gives a very faint tint of color_model_item behind
                    // each item, with 10 dp corners.
                    drawable.setColor(ColorUtils.setAlphaComponent(getResources().getColor(R.color.color_model_item), 8));
                    itemLayout.setBackground(drawable);
                    container.addView(itemView, params);
                    itemView.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // Type 7 goes to a separate model page and skips openSportModel's
                            // checks.
                            if (extraModel.getSportModelType() == 7) {
                                RopeRouter.openModelPage(getContext());
                            } else if (extraModel.getSportModelType() == 6) {
                                // Type 6 repeats the member and weight checks here because it
                                // needs the birthday before openSportModel runs.
                                SmartMemberBean member = MemberManager.getCurrentMember();
                                if (member == null) {
                                    RopeMainActivity mainActivity = (RopeMainActivity) getActivity();
                                    mainActivity.showAddMemberDialog(mainActivity);
                                    return;
                                }
                                if (member.getWeight() == 0.0F) {
                                    RopeMainActivity mainActivity = (RopeMainActivity) getActivity();
                                    mainActivity.showWeightDialog(mainActivity);
                                    return;
                                }
                                String birthday = member.getBirthday();
                                // A missing birthday, or one shorter than four characters, skips
                                // the age check and opens the model.
                                if (birthday == null || birthday.length() < 4) {
                                    openSportModel(extraModel);
                                    return;
                                }
                                int birthYear = Integer.parseInt(birthday.substring(0, 4));
                                // Age is the calendar year minus the year prefix, ignoring month
                                // and day. A birthday later this year still counts the full
                                // difference; for example, a birth year ten years back gives 10,
                                // which passes.
                                int age = Calendar.getInstance().get(Calendar.YEAR) - birthYear;
                                // The one minute test is meant for ages 6 to 12
                                if (age <= 12 && age >= 6) {
                                    openSportModel(extraModel);
                                } else {
                                    // Outside the range, the dialog offers two ways out: onCancel
                                    // opens the free mode ready screen, and onConfirm clicks the
                                    // superclass member switch row.
                                    ConfirmDialog2 dialog = new ConfirmDialog2(activity) {
                                        @Override
                                        public void onCancel() {
                                            Intent intent = new Intent(getContext(), ReadyRopeFreeActivity.class);
                                            intent.putExtra("modelTitle",
                                                    WelvaRioFragment3.this.getResources().getString(R.string.rope_free_mode));
                                            WelvaRioFragment3.this.startActivity(intent);
                                        }

                                        @Override
                                        public void onConfirm() {
                                            // performClick goes through whatever listener the base
                                            // class put on switchRow, as if the user had tapped
                                            // it.
                                            WelvaRioFragment3.this.switchRow.performClick();
                                        }
                                    };
                                    dialog.setMessage(getResources().getString(R.string.tips));
                                    dialog.setSubtitle(getResources().getString(R.string.rope_one_minute_age_tip));
                                    dialog.confirmView.setText(getResources().getString(R.string.rope_go_free_mode));
                                    dialog.cancelView.setText(getResources().getString(R.string.rope_switch_member));
                                    dialog.show();
                                }
                            } else {
                                openSportModel(extraModel);
                            }
                        }
                    });
                }
            } else {
                extraModelTitle.setVisibility(View.GONE);
                extraModelLayout.setVisibility(View.GONE);
            }
            // The class tab is only made visible here, and loadMemberClassInfo then sets which
            // page it opens.
            if (classModel != null) {
                classLayout.setVisibility(View.VISIBLE);
                loadMemberClassInfo();
                // When both tabs show, each gets 7 dp on its inner side, which leaves a 14 dp gap
                // between them.
                if (AppConfig.isSportsRankingOn()) {
                    LinearLayout.LayoutParams rankingParams = (LinearLayout.LayoutParams) rankingLayout.getLayoutParams();
                    rankingParams.rightMargin = DensityUtils.dp2px(activity, 7.0F);
                    rankingLayout.setLayoutParams(rankingParams);
                    LinearLayout.LayoutParams classParams = (LinearLayout.LayoutParams) classLayout.getLayoutParams();
                    classParams.leftMargin = DensityUtils.dp2px(activity, 7.0F);
                    classLayout.setLayoutParams(classParams);
                }
            }
        }
    }

    public final void openSportModel(SportModelBean bean) {
        // Same gates as startRope for member and weight, then a paired device is required instead
        // of a live connection.
        if (MemberManager.getCurrentMember() == null) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                RopeMainActivity mainActivity = (RopeMainActivity) fragmentActivity;
                mainActivity.showAddMemberDialog(mainActivity);
            }
            return;
        }
        if (MemberManager.getCurrentMember().getWeight() == 0.0F) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                RopeMainActivity mainActivity = (RopeMainActivity) fragmentActivity;
                mainActivity.showWeightDialog(mainActivity);
            }
            return;
        }
        if (DeviceStore.getCurrentDevice() == null) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                RopeMainActivity mainActivity = (RopeMainActivity) fragmentActivity;
                mainActivity.showSearchRopeDialog(mainActivity);
            }
            return;
        }
        // The mapping is 1 to count ready, 2 to time ready, 4 to free ready and 6 to a one-minute
        // time ready; 5 opens the challenge list directly. Types 3 and 7 leave intent null, so
        // nothing opens.
        int sportModelType = bean.getSportModelType();
        Intent intent = null;
        if (sportModelType == 1) {
            intent = new Intent(activity, ReadyRopeCountActivity.class);
        } else if (sportModelType == 2) {
            intent = new Intent(activity, ReadyRopeTimeActivity.class);
        } else if (sportModelType != 3) {
            if (sportModelType == 5) {
                startActivity(new Intent(activity, ChallengeListActivity.class));
                return;
            }
            if (sportModelType == 4) {
                intent = new Intent(activity, ReadyRopeFreeActivity.class);
            } else if (sportModelType == 6) {
                // This changes the bean held by the card itself, so it keeps the value 60 after
                // this call.
                bean.setDefaultNum(60);
                intent = new Intent(activity, ReadyRopeTimeActivity.class);
                intent.putExtra("oneMinute", true);
            }
        }
        // The title and the whole model bean travel as extras, so the bean type has to stay
        // serializable for the intent.
        if (intent != null) {
            intent.putExtra("modelTitle", bean.getSportModelTitle());
            intent.putExtra("sportModel", bean);
            startActivity(intent);
        }
    }

    /**
     * Offers to sync a skip session that the rope recorded on its own.
     */
    public final void showSkipResult(SkipData data) {
        // Clearing the callback first makes the report one-shot; the next connect in startRope
        // registers a new one.
        RopeBleManager.setSkipCallback(null);
        int targetTime = data.getTargetTime();
        int targetCount = data.getTargetCount();
        // A session with zero time and zero count is empty and is not offered for sync.
        if (data.getSkipTime() == 0 && data.getSkipCount() == 0) {
            return;
        }
        // Only sessions in the NORMAL skip state are offered.
        if (data.getSkipState() != RopeSkipState.NORMAL) {
            return;
        }
        String message;
        // Both targets 0 means free mode, only a count target means count mode, and only a time
        // target means time mode. Any other mix, such as both positive or a negative count,
        // returns without a dialog.
        if (targetCount == 0 && targetTime == 0) {
            message = getResources().getString(R.string.rope_sync_free_tip);
        } else if (targetCount > 0 && targetTime == 0) {
            message = getResources().getString(R.string.rope_sync_count_tip);
        } else {
            if (targetCount != 0 || targetTime <= 0) {
                return;
            }
            message = getResources().getString(R.string.rope_sync_time_tip);
        }
        ConfirmDialog2 dialog = new ConfirmDialog2(getContext()) {
            @Override
            public void onConfirm() {
                // For example, targetCount 100 with targetTime 0 opens RopeCountActivity in sync
                // mode with targetCount 100 and the count mode title.
                int count = targetCount;
                if (count > 0 && targetTime <= 0) {
                    Intent intent = new Intent(getContext(), RopeCountActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetCount", targetCount);
                    intent.putExtra("modelTitle", WelvaRioFragment3.this.getResources().getString(R.string.rope_count_mode));
                    WelvaRioFragment3.this.startActivity(intent);
                } else if (count <= 0 && targetTime > 0) {
                    Intent intent = new Intent(getContext(), RopeTimeActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetTime", targetTime);
                    intent.putExtra("modelTitle", WelvaRioFragment3.this.getResources().getString(R.string.rope_time_mode));
                    WelvaRioFragment3.this.startActivity(intent);
                } else if (count > 0 && targetTime > 0) {
                    Intent intent = new Intent(getContext(), RopeCountActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetCount", targetCount);
                    intent.putExtra("targetTime", targetTime);
                    intent.putExtra("modelTitle", WelvaRioFragment3.this.getResources().getString(R.string.rope_count_mode));
                    WelvaRioFragment3.this.startActivity(intent);
                } else if (count == 0 && targetTime == 0) {
                    Intent intent = new Intent(getContext(), RopeFreeActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetCount", targetCount);
                    intent.putExtra("targetTime", targetTime);
                    intent.putExtra("modelTitle", WelvaRioFragment3.this.getResources().getString(R.string.rope_free_mode));
                    WelvaRioFragment3.this.startActivity(intent);
                }
            }

            @Override
            public void onCancel() {
            }
        };
        dialog.setMessage(getResources().getString(R.string.rope_sync_title));
        dialog.setSubtitle(message);
        // The confirm and cancel labels are set here, separately from which handler each dialog
        // view calls.
        dialog.setConfirmText(getResources().getString(R.string.rope_ignore));
        dialog.setCancelText(getResources().getString(R.string.rope_sync));
        dialog.confirmView.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
        dialog.cancelView.setTextColor(AppConfig.getThemeColor());
        dialog.setTopMargin(20);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // Releases the launcher registered in initData; no results are delivered after this.
        dataMatchLauncher.unregister();
        // The key is the MAC current now; if DeviceStore has switched devices, this is the latest
        // device's MAC.
        RopeBleManager.removeConnectBreakCallback(DeviceStore.getCurrentMac(), connectChangeCallback);
        // Stops the background handler from disconnecting the rope and reloading devices after the
        // fragment is gone.
        BackgroundListenerRegistry.unregister(backgroundListener);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view only upgrades the row to connected; a rope that dropped while
        // hidden keeps whatever the break callback set.
        if (!hidden) {
            if (RopeBleManager.getRopeState() == RopeConnectState.CONNECTED) {
                showConnected();
            }
            // The status bar mode is set again each time this fragment is shown, in case a sibling
            // fragment changed it.
            activity.setStatusBarMode(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here on, a connection drop updates the row without showing the dialog.
        pageResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        pageResumed = true;
        // Class info and totals are refreshed on each resume so changes made on other screens show
        // up.
        loadMemberClassInfo();
        loadTodaySummary();
        // Only the connected look is restored; other states are left to the callbacks.
        if (RopeBleManager.getRopeState() == RopeConnectState.CONNECTED) {
            showConnected();
        }
    }

    public final void uploadHistoryData(List<DeviceState> list) {
        // The list is sent as received from the rope; "0" and the device type value are fixed for
        // every upload.
        RopeSportRepository.saveSportData(list, "0", DeviceTypeHolder.getDeviceType().value, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                // The flag is stored before the badge is shown, so the badge also appears on the
                // next launch through initData.
                SmartConfig.setRopeUnreadHistoryFlag(true);
                historyBadgeText.setVisibility(View.VISIBLE);
                // After a successful save, today's totals and the unmatched count are reloaded so
                // they include the uploaded sessions.
                loadTodaySummary();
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
     *
     * @param autoConnect true to start connecting once a device is found
     */
    public final void loadDevices(boolean autoConnect) {
        // Only the first device of the returned page is used; the numeric arguments go unchanged
        // to DataCenterApi.loadEquipmentPage.
        DataCenterApi.loadEquipmentPage(10, 1, 10, new ResponseCallback<BaseResponse<PageData<EquipmentDeviceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<EquipmentDeviceBean>> response) {
                PageData<EquipmentDeviceBean> data = response.getData();
                if (data != null) {
                    List<EquipmentDeviceBean> list = data.list;
                    if (list != null && list.size() > 0) {
                        refreshLayout.setEnableRefresh(true);
                        connectLayout.setEnabled(true);
                        // The first device becomes the shared current device that startRope,
                        // openSportModel and the background handler use.
                        DeviceStore.setCurrentDevice(list.get(0));
                        EquipmentDeviceBean device = DeviceStore.getCurrentDevice();
                        if (device != null) {
                            RopeBleManager.setRopeType(device.getEquipModel());
                            // The break callback is added each time a device loads, keyed by that
                            // device's MAC.
                            RopeBleManager.addConnectBreakCallback(device.getMac(), connectChangeCallback);
                        }
                        noDeviceLayout.setVisibility(View.GONE);
                        connectLayout.setVisibility(View.VISIBLE);
                        // performClick goes through the debounced connect listener into startRope,
                        // so every one of its checks still applies.
                        if (autoConnect) {
                            connectLayout.performClick();
                        }
                        return;
                    }
                }
                // A null page, a null list and an empty list all end here: the current device is
                // cleared and the no-device layout replaces the connect row.
                refreshLayout.setEnableRefresh(false);
                DeviceStore.setCurrentDevice(null);
                noDeviceLayout.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift
                // when a device appears.
                connectLayout.setVisibility(View.INVISIBLE);
                connectLayout.setEnabled(false);
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure the previous device state and views are left as they were.
                ToastUtil.showToast(activity, message);
            }
        });
    }

    public final void loadRecordCount() {
        // Only the page total is read, never the list; the numeric arguments go unchanged to
        // RopeSportRepository.getUndistributedRecords.
        RopeSportRepository.getUndistributedRecords("0", 2, 1, 1, new ResponseCallback<BaseResponse<PageData<RopeRecordBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<RopeRecordBean>> response) {
                // A late answer after the fragment has detached is dropped before getResources is
                // used.
                if (!isAdded()) {
                    return;
                }
                PageData<RopeRecordBean> data = response.getData();
                if (data != null) {
                    int total = data.getTotal();
                    if (total > 0) {
                        dataMatchLayout.setVisibility(View.VISIBLE);
                        // The total is wrapped in a font tag with the theme color value, inserted
                        // into the string resource's format placeholder and parsed with
                        // Html.fromHtml.
                        Spanned spanned = Html.fromHtml(String.format(getResources().getString(R.string.rope_unmatched_record_count),
                                "<font color='" + AppConfig.getThemeColor() + "'>" + total + "</font>"));
                        recordCountText.setText(spanned);
                    } else {
                        // A zero total, a null payload and a failed request all hide the match
                        // entry while keeping its space.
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
        // The list depends on the device type and on AppConfig's device style.
        RopeSportRepository.getSportModelList(DeviceTypeHolder.getDeviceType().value, AppConfig.getDeviceStyle(), new ResponseCallback<BaseResponse<List<SportModelBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SportModelBean>> response) {
                // bindSportModels inflates views with activity, so a late answer after detaching
                // is dropped here.
                if (!isAdded()) {
                    return;
                }
                List<SportModelBean> data = response.getData();
                // A null list is passed through, and bindSportModels then leaves the current cards
                // in place.
                bindSportModels(data);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(activity, message);
            }
        });
    }

    public final void registerHistoryCallback() {
        // RopeBleManager takes a single history callback, so this replaces any callback set
        // earlier elsewhere.
        RopeBleManager.setHistoryDataCallback(new HistoryDataCallback() {
            @Override
            public void onReceiveHistoryData(List<DeviceState> list) {
                uploadHistoryData(list);
            }
        });
    }

}
