/*
 * Loads one page of devices from DataCenterApi into a RecyclerView backed by an anonymous
 * EquipmentAdapter, and toggles an empty-state layout on the result. initData themes and fills
 * views that initViews binds, so initViews has to run first. A tapped item is handed on whole as a
 * Serializable extra, and the search row opens SearchEvveVoActivity with no extras.
 */
package com.quatatix.smart.evvevo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EquipmentAdapter;
import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.evvevo.R;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.utils.LinearItemDecoration;
import com.quatatix.smart.core.view.SmartLinearLayout;

import data.SmartConfig;

/**
 * Lists the user's killer-lamp devices from the server. Tapping one opens EvveVoInfoActivity.
 */
public class EvveVoListActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public SmartLinearLayout searchLayout;
    public ImageView iconImage;
    public TextView titleText;
    public LinearLayout emptyLayout;
    /**
     * Created in initData; its item click opens the detail screen for that bean.
     */
    public EquipmentAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.norm_activity_killer_lamp_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The search border, search text and search icon tint follow the app's theme colour.
        searchLayout.setSmartBorderColor(AppConfig.getThemeColor());
        titleText.setTextColor(AppConfig.getThemeColor());
        iconImage.getDrawable().setTint(AppConfig.getThemeColor());

        SmartConfig.setApplication(getApplication());
        // The whole bean is passed as the "device" extra, which EvveVoInfoActivity reads
        // without a null check.
        adapter = new EquipmentAdapter() {
            @Override
            public void onItemClick(EquipmentDeviceBean item) {
                Intent it = new Intent(activity, EvveVoInfoActivity.class);
                it.putExtra("device", item);
                startActivity(it);
            }
        };

        // A 20 dp gap between items, converted to pixels.
        recyclerView.addItemDecoration(new LinearItemDecoration(DensityUtils.dp2px(this, 20)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The load starts only after the adapter is attached, so the success callback can fill it
        // directly.
        loadDevices();
    }

    @Override
    public void initViews() {
        backIcon = (ImageView) findViewById(R.id.back_icon);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        searchLayout = (SmartLinearLayout) findViewById(R.id.search_layout);
        iconImage = (ImageView) findViewById(R.id.search_icon);
        titleText = (TextView) findViewById(R.id.search_text);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
    }

    @Override
    public void initListeners() {
        searchLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent it = new Intent(activity, SearchEvveVoActivity.class);
                startActivity(it);
            }
        });
    }

    /**
     * Both outcomes arrive in callbacks. On failure only a toast with the returned message
     * appears, and the list and empty layout keep their current state.
     */
    public final void loadDevices() {
        // Equipment type 13, first page, up to 100 devices
        DataCenterApi.loadEquipmentPage(13, 1, 100,
                new ResponseCallback<BaseResponse<PageData<EquipmentDeviceBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<PageData<EquipmentDeviceBean>> response) {
                        PageData<EquipmentDeviceBean> pageData = response.getData();
                        // The empty check uses the adapter's item count after addAll, not the size
                        // of this page.
                        adapter.addAll(pageData.getList());
                        adapter.notifyDataSetChanged();

                        if (adapter.getItemCount() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(int function, String message) {
                        ToastUtil.showToast(activity, message);
                    }
                });
    }
}
