/*
 * Shows the user's quick-drink shortcuts from the server and lets each one be reassigned. Tapping
 * a shortcut's action opens a beverage dialog; picking a beverage and amount closes it and sends
 * the shortcut id, beverage id and millilitres to the server. On success the whole list is
 * reloaded.
 */
package com.quatatix.smart.tools.drink;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DataCenterApi2;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.drink.ui.AddDrinkDialog;
import app.drink.ui.FastBeverageActionAdapter;
import app.navigation.AppResources;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.drink.BeverageBean;
import com.quatatix.smart.core.databean.drink.FastBeverageBean;
import com.quatatix.smart.core.utils.LinearItemDecoration;

import java.util.List;

public class FastDrinkActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private FastBeverageActionAdapter adapter;

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.activity_fast_drink;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created after the layout manager is set, and relies on initViews having found the
        // recycler view first.
        adapter = new FastBeverageActionAdapter() {
            @Override
            public void onItemAction(final FastBeverageBean shortcut) {
                new AddDrinkDialog(context) {
                    @Override
                    public void onBeverageSelected(final BeverageBean beverage, final int ml) {
                        // Dismissed before the network call, so the dialog is gone even if the
                        // update later fails and only a toast is shown.
                        dismiss();
                        updateShortcut(shortcut.getId(), beverage.getId(), ml);
                    }
                }.show();
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearItemDecoration(DensityUtils.dp2px(this, 15.0F)));
        loadFastBeverages();
    }

    @Override
    public void initViews() {
        backIcon = (ImageView) findViewById(AppResources.Id.iv_back);
        recyclerView = (RecyclerView) findViewById(AppResources.Id.recycler_view);
    }

    @Override
    public void initListeners() {
    }

    private void loadFastBeverages() {
        DataCenterApi2.getFastBeverageList(new ResponseCallback<BaseResponse<List<FastBeverageBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<FastBeverageBean>> response) {
                // Clearing first matters because this runs again after every successful update;
                // without it each shortcut would appear twice.
                adapter.clear();
                adapter.addAll(response.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplication(), msg);
            }
        });
    }

    private void updateShortcut(long shortcutId, long beverageId, int ml) {
        DataCenterApi2.updateDrinkShortcut(shortcutId, beverageId, ml, new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplication(), msg);
            }

            @Override
            public void onSuccess(BaseResponse<Integer> response) {
                // The response value is ignored; the full list is fetched again to show the
                // change.
                loadFastBeverages();
            }
        });
    }
}
