/*
 * Drives the home screen of a height ruler. It shows the latest stored height, an icon for the
 * current member's sex and age group, the device connection state and the limit height. The device
 * MAC and family id come from a RulerMainFragment parent, or else from a RulerHomeActivity host.
 * Bluetooth events arrive from outside through onConnected, onDisconnected, onHeightMeasured and
 * onHeightUpdated. Each of these returns early if the views are not bound or the fragment has no
 * activity. onResume reloads the latest record, asks once for a limit height if none is saved, and
 * colours the measure button by connection state.
 */
package com.quatatix.smart.ruler;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.common.ui.StringUtils;
import app.config.AppConfig;
import app.config.MemberManager;
import app.dialog2.ConfirmDialog;
import app.ruler.BleScaleHolder;
import app.utils.MacUtil;
import app.utils.NumberUtil;
import app.utils.ToastUtil;
import data.SharedPrefs;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.LatestRulerInfoBean;
import com.quatatix.smart.core.databean.RulerInfoBean;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.view.SmartTextView;
import com.lihang.ShadowLayout;

import java.util.List;

public class RulerFragment extends BaseFragment {
    public SmartTextView measureButton;
    public TextView heightTextView;
    public ImageView genderIcon;
    public LinearLayout measureLayout;
    public LinearLayout limitLayout;
    public TextView limitText;
    public ShadowLayout shadowLayout;
    public SmartTextView refreshButton;
    public LinearLayout loadingLayout;
    public ImageView rotateIcon;
    /**
     * This flag lets the saved-limit check in onResume run only once per fragment instance, so the
     * limit dialog does not reopen on every resume.
     */
    public boolean limitLoaded;
    /**
     * The animator is kept so a new spin can cancel the previous one, and so the connection
     * callbacks can stop it.
     */
    public ObjectAnimator rotateAnimator;
    /**
     * Holds the last data returned by loadLatestRuler. It is overwritten on each success, even
     * when the data is null.
     */
    public LatestRulerInfoBean latestRulerInfo;

    @Override
    public void initData() {
        measureButton.setSmartBgColor(getResources().getColor(R.color.h1));
        heightTextView.setTextColor(AppConfig.getThemeColor());
        updateMemberIcon(MemberManager.getCurrentMember());
    }

    @Override
    public void initListeners() {
        measureButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                String mac = getSmartKey();
                // The MAC is normalised with MacUtil before the connection check. With no MAC, or
                // no connected device, the tap does nothing.
                if (!TextUtils.isEmpty(mac) && BleScaleHolder.getInstance().isAddressConnected(MacUtil.formatMacAddress(mac))) {
                    Intent intent = new Intent(getContext(), MeasureHeightActivity.class);
                    startActivity(intent);
                }
            }
        });
        measureLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Unlike the measure button, this layout opens the measuring screen without
                // checking the connection.
                Intent intent = new Intent(getContext(), MeasureHeightActivity.class);
                startActivity(intent);
            }
        });
        limitLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                String mac = getSmartKey();
                if (!TextUtils.isEmpty(mac)) {
                    // A missing MAC and a disconnected device both lead to the same disconnected
                    // notice.
                    if (BleScaleHolder.getInstance().isAddressConnected(mac)) {
                        showLimitDialog();
                    } else {
                        showDisconnectedDialog();
                    }
                } else {
                    showDisconnectedDialog();
                }
            }
        });
        refreshButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showLoading();
            }
        });
    }

    @Override
    public void initViews(View view) {
        measureButton = view.findViewById(R.id.W9);
        heightTextView = view.findViewById(R.id.v7);
        genderIcon = view.findViewById(R.id.Jc);
        measureLayout = view.findViewById(R.id.n7);
        limitLayout = view.findViewById(R.id.ef);
        limitText = view.findViewById(R.id.d9);
        shadowLayout = view.findViewById(R.id.Fd);
        refreshButton = view.findViewById(R.id.Gd);
        loadingLayout = view.findViewById(R.id.p4);
        rotateIcon = view.findViewById(R.id.o4);
    }

    /**
     * Starts an endless spinner and swaps the refresh button for the loading layout. It then asks
     * the parent fragment to reconnect or, if there is none, tells the host activity to scan. The
     * parent fragment is checked first.
     */
    public final void showLoading() {
        // One full turn every 500 ms, repeated until cancelled in onConnected or onDisconnected.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        rotateAnimator = ObjectAnimator.ofFloat(rotateIcon, "rotation", 0, 360);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(500);
        rotateAnimator.start();
        loadingLayout.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof RulerMainFragment) {
            ((RulerMainFragment) parentFragment).reconnect(true);
        } else {
            // Without a RulerMainFragment parent, the host activity must be a RulerHomeActivity,
            // or this cast throws ClassCastException.
            RulerHomeActivity activity = (RulerHomeActivity) getActivity();
            if (activity != null) {
                activity.setScanning(true);
            }
        }
    }

    /**
     * Looks up the id in order: the parent RulerMainFragment's family id, then the host activity's
     * family id, then the current member's id when no activity is attached.
     */
    public final String getSmartId() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof RulerMainFragment) {
            return ((RulerMainFragment) parentFragment).getFamilyId();
        } else {
            RulerHomeActivity activity = (RulerHomeActivity) getActivity();
            if (activity != null) {
                return activity.getFamilyId();
            } else {
                return MemberManager.getCurrentMember().getId();
            }
        }
    }

    /**
     * Uses the same lookup order as getSmartId, but for the device MAC. When no activity is
     * attached it returns the current member's id.
     */
    public final String getSmartKey() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof RulerMainFragment) {
            return ((RulerMainFragment) parentFragment).getMac();
        } else {
            RulerHomeActivity activity = (RulerHomeActivity) getActivity();
            if (activity != null) {
                return activity.getDeviceMac();
            } else {
                return MemberManager.getCurrentMember().getId();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadLatestRuler();
        if (!limitLoaded) {
            limitLoaded = true;
            // Zero is the default when nothing has been saved, so the first resume without a
            // stored limit opens the limit dialog.
            int limitHeight = SharedPrefs.getInstance("ruler_smart")
                    .getInt("limit_height_smart", 0);
            if (limitHeight == 0) {
                showLimitDialog();
            } else {
                limitText.setText("限高限位");
            }
        }
        // When Bluetooth is off, the measure button keeps whatever colour it already had.
        if (BleScaleHolder.getInstance().isOpenBluetooth()) {
            String smartKey = getSmartKey();
            if (!TextUtils.isEmpty(smartKey) && BleScaleHolder.getInstance().isAddressConnected(MacUtil.formatMacAddress(smartKey))) {
                measureButton.setSmartBgColor(AppConfig.getThemeColor());
            } else {
                measureButton.setSmartBgColor(getResources().getColor(R.color.h1));
            }
        }
    }


    /**
     * Picks one of four drawables from sex code 1 versus any other value, and from whether the
     * birthday counts as a child. It then reloads the latest record. That record is fetched by
     * getSmartId, not by the given bean.
     */
    public void updateMemberIcon(SmartMemberBean bean) {
        // Returns quietly if there is no member or if the method is called before initViews has
        // bound the icon.
        if (bean == null || genderIcon == null) {
            return;
        }
        boolean isKids = StringUtils.isChild(bean.getBirthday());
        if (bean.getSex() == 1) {
            if (isKids) {
                genderIcon.setImageResource(R.drawable.c0);
            } else {
                genderIcon.setImageResource(R.drawable.a0);
            }
        } else {
            if (isKids) {
                genderIcon.setImageResource(R.drawable.d0);
            } else {
                genderIcon.setImageResource(R.drawable.b0);
            }
        }
        loadLatestRuler();
    }

    public final void showDisconnectedDialog() {
        // The empty onConfirm makes this dialog purely informational.
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext()) {
            @Override
            public void onConfirm() {
            }
        };
        confirmDialog.confirmButton.setTextColor(AppConfig.getThemeColor());
        confirmDialog.showTitle("提示");
        confirmDialog.showMessage("蓝牙未连接，无法设置限位高度");
        confirmDialog.show();
    }

    public void onDisconnected() {
        // Guards against callbacks that arrive after the fragment is detached or before its views
        // are bound.
        if (getActivity() == null || shadowLayout == null) {
            return;
        }
        measureButton.setSmartBgColor(AppConfig.getThemeColor());
        shadowLayout.setVisibility(View.GONE);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Shows the refresh button again and hides the loading layout, which ends the state entered by
     * showLoading.
     */
    public void onConnected() {
        if (getActivity() == null || measureButton == null) {
            return;
        }
        measureButton.setSmartBgColor(getResources().getColor(R.color.h1));
        shadowLayout.setVisibility(View.VISIBLE);
        refreshButton.setSmartBgColor(AppConfig.getThemeColor());
        refreshButton.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    public void onHeightMeasured(String mac, float weight, float height) {
        // The negated test also rejects NaN, since NaN > 0 is false, as well as zero and negative
        // heights.
        if (getActivity() == null || limitText == null || !(height > 0)) {
            return;
        }
        measureButton.setSmartBgColor(AppConfig.getThemeColor());
        // The height is divided by 10 and truncated by the int cast. For example, 1758 gives
        // "限高175cm".
        limitText.setText("限高" + ((int) (height / 10f)) + "cm");
    }

    public void onHeightUpdated(float height) {
        if (limitText == null || getActivity() == null) {
            return;
        }
        limitText.setText("限高" + ((int) (height / 10f)) + "cm");
    }

    /**
     * On confirm, the limit is stored and sent to the device only while the device is connected.
     * Otherwise nothing is saved and the disconnected notice appears.
     */
    public final void showLimitDialog() {
        final AbstractHeightInputDialog scribeDialog = new AbstractHeightInputDialog(getContext()) {
            @Override
            public void onConfirm(int limit) {
                String mac = getSmartKey();
                if (!TextUtils.isEmpty(mac) && BleScaleHolder.getInstance().isAddressConnected(mac)) {
                    // onResume reads this value. Once it is non-zero, the first-run limit prompt
                    // is skipped.
                    SharedPrefs.getInstance("ruler_smart").putInt("limit_height_smart", limit);
                    BleScaleHolder.getInstance().sendSetting(mac, limit);
                } else {
                    showDisconnectedDialog();
                }
            }
        };
        scribeDialog.show();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.n1;
    }

    public final void loadLatestRuler() {
        // The fetch uses getSmartId, so which family's record loads depends on the host fragment
        // or activity.
        DataCenterApi.loadLatestRuler(getSmartId(), new ResponseCallback<BaseResponse<LatestRulerInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<LatestRulerInfoBean> response) {
                latestRulerInfo = response.getData();
                if (latestRulerInfo == null || latestRulerInfo.getListIndex() == null) {
                    return;
                }
                List<RulerInfoBean> rulerInfoBeans = latestRulerInfo.getListIndex();
                // Every entry is checked. If several have the height type, the last one decides
                // the text shown.
                for (int i = 0; i < rulerInfoBeans.size(); i++) {
                    RulerInfoBean bean = rulerInfoBeans.get(i);
                    if (RulerType.HEIGHT.type.equals(bean.getIndex())) {
                        //身高
                        if (bean.getValue() > 0) {
                            // The stored value is divided by 10 and shown with no decimals. For
                            // example, 1755 is formatted from 175.5.
                            heightTextView.setText("" + NumberUtil.roundToString(bean.getValue() / 10f, 0));
                        } else {
                            heightTextView.setText("--");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The server's message is shown to the user as is.
                ToastUtil.showToast(getContext(), message);
            }
        });
    }
}
