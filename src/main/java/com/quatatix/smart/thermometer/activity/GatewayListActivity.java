/*
 * Lists the user's gateways from the server and opens either a detail screen for a tapped row or
 * the Wi‑Fi setup flow from the add button. The list is loaded once in initData, again when the
 * detail screen returns RESULT_OK, and on every resume after the add button has been pressed. The
 * empty panel is shown whenever the adapter holds no items after a successful load.
 */
package com.quatatix.smart.thermometer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.thermometer.AppResources;
import app.utils.ToastUtil;
import app.adapter2.EquipmentAdapter;

public class GatewayListActivity extends BaseActivity {

    private RecyclerView deviceList;
    private LinearLayout emptyView;
    private LinearLayout addButton;
    private EquipmentAdapter deviceAdapter;
    private ActivityResultLauncher<Intent> resultLauncher;

    private String userId;
    // 添加标志位，标记是否需要刷新列表
    private boolean needsRefresh = false;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.activity_gateway_list;
    }

    @Override
    public void initViews() {
        backIcon = findViewById(AppResources.IdRes.b_return);
        deviceList = findViewById(AppResources.IdRes.rv_gateway_list);
        addButton = findViewById(AppResources.IdRes.ll_add_gateway);
        emptyView = findViewById(AppResources.IdRes.ll_empty);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        userId = getIntent().getStringExtra("userId");
        // resultLauncher is assigned further down; the click handler only reads it when a row is
        // tapped, and by then it is set.
        deviceAdapter = new EquipmentAdapter() {
            @Override
            public void onDeviceClick(EquipmentDeviceBean bean) {
                Intent intent = new Intent(activity, GatewayDetailActivity.class);
                intent.putExtra("equipmentDevice", bean);
                resultLauncher.launch(intent);
            }
        };
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        deviceList.setAdapter(deviceAdapter);
        // The AndroidX result API requires the launcher to be registered before the activity
        // reaches STARTED, so it is registered here during setup.
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only RESULT_OK, which the detail screen sets after a successful unbind,
                        // triggers a reload; a plain back press leaves the list as it is.
                        if (result.getResultCode() == RESULT_OK) {
                            loadDevices();
                        }
                    }
                }
        );
        loadDevices();
    }

    @Override
    public void initListeners() {
        addButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 设置标志位，表示需要刷新列表
                needsRefresh = true;
                Intent intent = new Intent(activity, GatewayConnectWifiActivity.class);
                intent.putExtra("userId", userId);
                // Started without the result launcher; the refresh for newly added gateways comes
                // from the flag checked in onResume instead.
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 检查是否需要刷新列表
        if (needsRefresh) {
            loadDevices();
        }
    }

    private void loadDevices() {
        DataCenterApi.loadEquipmentPage(
                11, 1, 50, new ResponseCallback<BaseResponse<PageData<EquipmentDeviceBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<PageData<EquipmentDeviceBean>> response) {
                        PageData<EquipmentDeviceBean> data = response.getData();
                        // A response with no data leaves the current rows and the empty panel
                        // unchanged.
                        if (data == null) {
                            return;
                        }
                        // A response for page 1 clears the adapter first, so a reload replaces the
                        // rows instead of duplicating them; any other page number is appended to
                        // the existing rows.
                        if (data.pageNum == 1) {
                            deviceAdapter.clear();
                        }
                        deviceAdapter.addAll(data.getList());
                        deviceAdapter.notifyDataSetChanged();
                        // Visibility follows the adapter's total count after the add, e.g. page 1
                        // arriving with zero rows shows the empty panel.
                        if (deviceAdapter.getItemCount() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A failure only shows a toast; the previously loaded rows stay visible.
                        ToastUtil.showToast(activity, message);
                    }
                });

    }
}
