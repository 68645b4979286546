/*
 * Shows the scale's device screen: a voice switch whose state is read from and written back to
 * SmartConfig, an optional help entry that opens a web page, and a device picture fetched from the
 * server. initData builds the switch in code and places it in switchContainer, so switchContainer,
 * helpLayout and deviceImage must already be bound by initViews. The picture request is
 * asynchronous and touches deviceImage only when a matching device comes back. A failed request
 * just shows the server message.
 */
package com.quatatix.smart.scale.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.GlideImageLoader;
import app.config.AppConfig;
import app.scale.AppResources;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.LiveDeviceBean;
import com.quatatix.smart.core.ui.SmartWebViewActivity;
import com.quatatix.smart.core.view.SmartSwitchView;

import data.SmartConfig;

import java.util.List;

/**
 * 秤设备信息页面。
 */
public class MyScaleDeviceActivity extends BaseActivity {

    /**
     * 设备图片。
     */
    public ImageView deviceImage;

    /**
     * 开关容器。
     */
    public FrameLayout switchContainer;

    /**
     * 使用帮助按钮。
     */
    public RelativeLayout helpLayout;

    public TextView titleView;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activityMyScaleDevice;
    }

    @Override
    public void initViews() {
        backIcon = findViewById(AppResources.IdRes.back);
        helpLayout = findViewById(AppResources.IdRes.helpLayout);
        switchContainer = findViewById(AppResources.IdRes.switchContainer);
        deviceImage = findViewById(AppResources.IdRes.deviceImage);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 开关
        SmartSwitchView switchView = createSwitchView();
        // The switch is sized in dp and converted to pixels, so it keeps a 50 by 30 dp footprint
        // on any screen density.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                DensityUtils.dip2px(this, 50), DensityUtils.dip2px(this, 30));
        switchContainer.addView(switchView, params);
        // 读取开关状态
        boolean voiceOn = SmartConfig.isScaleVoiceSwitchOn();
        // The saved state is applied before the listener is attached on the next line, so only
        // later user toggles reach saveScaleVoiceSwitch, and each toggle is saved at once.
        switchView.setCheck(voiceOn);
        switchView.setOnChangeCheckListener(new SmartSwitchView.OnChangeCheckListener() {
            @Override
            public void onCheckChanged(boolean isCheck) {
                // 保存开关状态
                SmartConfig.saveScaleVoiceSwitch(isCheck);
            }
        });
        String useHelpUrl = AppConfig.getOperationGuide();
        // With an empty or null guide URL the help row is hidden and gets no click listener.
        if(TextUtils.isEmpty(useHelpUrl)) {
            helpLayout.setVisibility(View.GONE);
        } else {
            helpLayout.setVisibility(View.VISIBLE);
            // The click handler reads the guide URL from AppConfig again at click time instead of
            // reusing useHelpUrl.
            helpLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // 跳转到使用帮助页
                    SmartWebViewActivity.start(activity, getResources().getString(AppResources.StringRes.operationGuide),
                            AppConfig.getOperationGuide());
                }
            });
        }
        // 加载设备图片
        loadDeviceImage();
    }

    /**
     * Builds the voice switch in code: the checked background follows the configured theme colour,
     * the unchecked background comes from a colour resource, and both foreground colours are
     * white.
     */
    public final SmartSwitchView createSwitchView() {
        SmartSwitchView switchView = new SmartSwitchView(this);
        switchView.setCheckBgColor(AppConfig.getThemeColor());
        switchView.setUnCheckBgColor(getResources().getColor(AppResources.ColorRes.switchUncheckedBg));
        switchView.setCheckColor(Color.WHITE);
        switchView.setUnCheckColor(Color.WHITE);
        return switchView;
    }

    /**
     * 加载设备图片。
     */
    public final void loadDeviceImage() {
        DataCenterApi.loadLiveDevices(new ResponseCallback<BaseResponse<List<LiveDeviceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<LiveDeviceBean>> response) {
                List<LiveDeviceBean> data = response.getData();
                // A null or empty device list leaves deviceImage as it was laid out.
                if(data != null && data.size() > 0) {
                    // The list is scanned in order and the loop stops at the first bean whose
                    // equipType is 1. For example, types [2, 1, 1] load only the second entry's
                    // icon, and a list with no type-1 entry loads nothing.
                    for (LiveDeviceBean bean : data) {
                        // 只加载第一个类型为1的设备
                        if(bean.getEquipType() == 1) {
                            GlideImageLoader.loadImage(MyScaleDeviceActivity.this, bean.getEquipIconUrl(),
                                    deviceImage, -1);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getApplicationContext(), message);
            }
        });
    }
}
