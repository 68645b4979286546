/*
 * Shows the name of a gateway passed in the intent under "equipmentDevice" and lets the user
 * unbind it on the server with a debounced button. On success it sets RESULT_OK and closes, and
 * the gateway list takes that as its signal to reload. On failure it only shows the server's
 * message and stays open.
 */
package com.quatatix.smart.thermometer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.thermometer.AppResources;
import app.utils.ToastUtil;

public class GatewayDetailActivity extends BaseActivity {

    private TextView nameView;
    private TextView unbindButton;
    private EquipmentDeviceBean device;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.activity_gateway_detail;
    }

    @Override
    public void initViews() {
        backIcon = findViewById(AppResources.IdRes.b_return);
        nameView = findViewById(AppResources.IdRes.tv_gateway_name);
        unbindButton = findViewById(AppResources.IdRes.tv_unbind);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The intent must carry the bean; a missing extra leaves it null, and the next line then
        // throws.
        device = (EquipmentDeviceBean) getIntent().getSerializableExtra("equipmentDevice");
        nameView.setText(device.getEquipName());
    }

    @Override
    public void initListeners() {
        unbindButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                unbindDevice();
            }
        });
    }

    private void unbindDevice(){
        // Only the device id is sent; the result is set before finish so the caller receives
        // RESULT_OK.
        DataCenterApi.unbindEquipment(device.getId(), new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                ToastUtil.showToast(activity,"解绑成功");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(activity,message);
            }
        });
    }
}
