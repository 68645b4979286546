/*
 * Shows details for one kind of device: its icon, the MAC address of the first bound unit, and an
 * optional link to an operation guide. initData hides the guide row and then starts three requests
 * that do not wait on each other. Each callback fills only its own views, so they can finish in
 * any order. initData uses the view fields, so initViews must have bound them first. The guide row
 * stays hidden unless a non-empty guide URL arrives.
 */
package com.quatatix.smart.ruler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.ConfigListBean;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.databean.LiveDeviceBean;
import com.quatatix.smart.core.ui.HelpAndFeedbackActivity;
import com.quatatix.smart.core.ui.SmartWebViewActivity;

import java.util.List;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.GlideImageLoader;
import app.config.AppConfig;
import app.utils.MacUtil;
import app.utils.ToastUtil;

public class DeviceInfoActivity extends BaseActivity {

    public ImageView deviceImage;
    public RelativeLayout helpLayout;
    public RelativeLayout guideLayout;
    public TextView guideLabel;
    public TextView macText;
    /**
     * Set only when the guide config entry is found. The click listener reads this field when the
     * row is pressed, so it always opens the value stored last.
     */
    public String operationGuideUrl;

    @Override
    public int getLayoutId() {
        return R.layout.g0;
    }

    @Override
    public boolean useLightStatusBar() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Hidden first so the row shows only after loadOperationGuide finds a non-empty URL. If
        // that request fails or has no matching entry, the row stays hidden.
        guideLayout.setVisibility(View.GONE);
        loadBoundMac();
        loadOperationGuide();
        loadLiveDevice();
    }

    public final void loadLiveDevice() {
        // Scans the live device list for the first entry whose equipType is 16 and loads that
        // entry's icon into deviceImage. A null or empty list, or no match, leaves the image as
        // the layout set it.
        DataCenterApi.loadLiveDevices(new ResponseCallback<BaseResponse<List<LiveDeviceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<LiveDeviceBean>> data) {
                List<LiveDeviceBean> list = data.getData();
                if (list != null && list.size() > 0) {
                    for (LiveDeviceBean bean : list) {
                        if (bean.getEquipType() == 16) {
                            GlideImageLoader.loadImage(DeviceInfoActivity.this, bean.getEquipIconUrl(), deviceImage, -1);
                            // Stops at the first match, so later entries of the same type never
                            // replace the icon.
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplicationContext(), msg);
            }
        });
    }

    public final void loadOperationGuide() {
        // Asks for config entries for the value 16 and the current device style. It then looks for
        // the EQUIPMENT_OPERATION_GUIDE key.
        DataCenterApi.loadConfigList(16, AppConfig.getDeviceStyle(), new ResponseCallback<BaseResponse<List<ConfigListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ConfigListBean>> response) {
                List<ConfigListBean> list = response.getData();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        ConfigListBean item = list.get(i);
                        if ("EQUIPMENT_OPERATION_GUIDE".equals(item.getConfigKey())) {
                            // Assigned even when the value is empty. In that case the row below
                            // stays hidden, so the stored value is never used.
                            operationGuideUrl = item.getConfigValue();
                            if (!TextUtils.isEmpty(operationGuideUrl)) {
                                //显示操作指南布局
                                guideLayout.setVisibility(View.VISIBLE);
                                guideLayout.setOnClickListener(new DebouncedClickListener() {
                                    @Override
                                    public void onSingleClick(View v) {
                                        SmartWebViewActivity.start(DeviceInfoActivity.this,null,operationGuideUrl);
                                    }
                                });
                            }
                            // Leaves the loop after the first entry with the guide key, even if
                            // its value was empty. Later entries with the same key are ignored.
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                ToastUtil.showToast(getApplicationContext(), reason);
            }
        });
    }

    public final void loadBoundMac() {
        // Requests page 1 with up to 10 entries for the value 16. Only the first entry's MAC is
        // shown.
        DataCenterApi.loadEquipmentPage(16, 1, 10, new ResponseCallback<BaseResponse<PageData<EquipmentDeviceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<EquipmentDeviceBean>> data) {
                PageData<EquipmentDeviceBean> pageData = data.getData();
                EquipmentDeviceBean equipmentDeviceBean = null;
                if (pageData != null && pageData.getList() != null && pageData.getList().size() > 0) {
                    equipmentDeviceBean = pageData.getList().get(0);
                }
                // Shows a dash placeholder when the response has no page, no list, or an empty
                // list.
                if (equipmentDeviceBean == null) {
                    macText.setText("--");
                } else {
                    macText.setText(MacUtil.formatMacAddress(equipmentDeviceBean.getMac()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    public void initViews() {
        // backIcon is a field of the base class and must be bound here like the local views.
        backIcon = findViewById(R.id.D1);
        guideLabel = findViewById(R.id.Fi);
        macText = findViewById(R.id.u9);
        helpLayout = findViewById(R.id.y6);
        guideLayout = findViewById(R.id.ec);
        deviceImage = findViewById(R.id.B5);
    }

    @Override
    public void initListeners() {
        helpLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The help type comes from AppConfig and is passed under the helpType extra.
                Intent intent = new Intent(DeviceInfoActivity.this, HelpAndFeedbackActivity.class);
                intent.putExtra("helpType", AppConfig.getHelpAndFeedbackType());
                startActivity(intent);
            }
        });
        guideLabel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {

            }
        });
    }
}
