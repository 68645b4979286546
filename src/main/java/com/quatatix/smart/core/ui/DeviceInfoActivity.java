/*
 * Sets up a device detail screen. initViews binds the back icon, the content root and the device
 * views, and initData then colours the status badge with the theme colour. initListeners adds
 * nothing.
 */
package com.quatatix.smart.core.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.config.AppConfig;
import app.core.ResourceIds;

import com.quatatix.smart.core.view.SmartTextView;

public class DeviceInfoActivity extends BaseActivity {

    public ImageView deviceImage;
    public SmartTextView statusBadge;
    public LinearLayout nameLayout;
    public TextView nameText;
    public TextView macText;
    public LinearLayout modelLayout;
    public TextView modelText;

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.activityDeviceInfo;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Text and border both use AppConfig's theme colour so the badge matches the app theme.
        // This needs initViews to have bound statusBadge first.
        statusBadge.setTextColor(AppConfig.getThemeColor());
        statusBadge.setSmartBorderColor(AppConfig.getThemeColor());
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
        // backIcon and contentRoot are inherited fields. This override binds them itself and does
        // not call super.initViews.
        backIcon = findViewById(ResourceIds.IdRes.backIcon);
        contentRoot = findViewById(ResourceIds.IdRes.contentRoot);

        nameLayout = findViewById(ResourceIds.IdRes.nameLayout);
        macText = findViewById(ResourceIds.IdRes.macText);
        modelLayout = findViewById(ResourceIds.IdRes.modelLayout);
        modelText = findViewById(ResourceIds.IdRes.modelText);
        deviceImage = findViewById(ResourceIds.IdRes.deviceImage);
        nameText = findViewById(ResourceIds.IdRes.nameText);
        statusBadge = findViewById(ResourceIds.IdRes.statusBadge);
    }

    @Override
    public boolean useLightStatusBar() {
        return true;
    }
}
