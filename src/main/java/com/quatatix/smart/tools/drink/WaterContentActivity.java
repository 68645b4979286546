/*
 * Shows a list of beverages fetched from the server, under a header view painted with a two-colour
 * gradient. initData builds the background, sets up the list and loads it once; initListeners adds
 * nothing.
 */
package com.quatatix.smart.tools.drink;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DataCenterApi2;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.drink.ui.BeverageWaterAdapter;
import app.navigation.AppResources;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.drink.BeverageBean;
import com.quatatix.smart.core.utils.LinearItemDecoration;

import java.util.List;

public class WaterContentActivity extends BaseActivity {

    private View backgroundView;
    private RecyclerView recyclerView;
    private BeverageWaterAdapter adapter;

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.activity_water_content;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // GradientDrawable draws top to bottom by default; the start colour gets alpha 26 of 255,
        // about ten percent opacity, while the end colour keeps its own alpha.
        gradientDrawable.setColors(new int[]{ColorUtils.setAlphaComponent(getResources().getColor(AppResources.Color2.water_content_gradient_start), 26), getResources().getColor(AppResources.Color2.water_content_gradient_end)});
        backgroundView.setBackground(gradientDrawable);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BeverageWaterAdapter();
        recyclerView.setAdapter(adapter);
        // A 1dp decoration separates rows, thinner than the 15dp spacing in the reminder and fast
        // drink lists.
        recyclerView.addItemDecoration(new LinearItemDecoration(DensityUtils.dp2px(this, 1.0F)));
        loadBeverages();
    }

    @Override
    public void initViews() {
        backIcon = (ImageView) findViewById(AppResources.Id.iv_back);
        backgroundView = findViewById(AppResources.Id.view_top_background);
        recyclerView = (RecyclerView) findViewById(AppResources.Id.recycler_view);
    }

    @Override
    public void initListeners() {

    }

    private void loadBeverages() {
        DataCenterApi2.getBeverageList(new ResponseCallback<BaseResponse<List<BeverageBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BeverageBean>> response) {
                // Appends without clearing, which is enough because loadBeverages runs only once
                // from initData; on failure the list stays empty and the message is shown as a
                // toast.
                adapter.addAll(response.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplication(), msg);
            }
        });
    }
}
