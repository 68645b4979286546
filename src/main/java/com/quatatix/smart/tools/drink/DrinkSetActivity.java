/*
 * Settings hub for drinking: it fetches the current drink target on start, lets the user pick a
 * new daily goal in millilitres from a dialog, and opens the reminder, water content and fast
 * drink screens. Saving a goal sends it with the id of the loaded target and then fetches the
 * target again, so drinkTarget matches the server after each successful save.
 */
package com.quatatix.smart.tools.drink;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.api.DataCenterApi2;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.drink.ui.WaterGoalDialog;
import app.navigation.AppResources;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.drink.DrinkTargetBean;

public class DrinkSetActivity extends BaseActivity {

    /**
     * Null until the first getDrinkTarget call succeeds, or if the response carries no data.
     */
    private DrinkTargetBean drinkTarget;
    private LinearLayout goalLayout;
    private LinearLayout remindLayout;
    private LinearLayout waterContentLayout;
    private LinearLayout fastDrinkLayout;

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.activity_drink_set;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadDrinkTarget();
    }

    @Override
    public void initViews() {
        backIcon = (ImageView) findViewById(AppResources.Id.iv_back);
        goalLayout = (LinearLayout) findViewById(AppResources.Id.ll_drink_goal);
        remindLayout = (LinearLayout) findViewById(AppResources.Id.ll_drink_remind);
        waterContentLayout = (LinearLayout) findViewById(AppResources.Id.ll_water_content);
        fastDrinkLayout = (LinearLayout) findViewById(AppResources.Id.ll_fast_drink);
    }

    @Override
    public void initListeners() {
        goalLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog reports the chosen amount in millilitres, which is saved at once with
                // no further confirmation.
                new WaterGoalDialog(DrinkSetActivity.this) {
                    @Override
                    public void onGoalSelected(int ml) {
                        saveGoal(ml);
                    }
                }.show();
            }
        });
        remindLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(DrinkSetActivity.this, DrinkRemindActivity.class);
                startActivity(intent);
            }
        });
        waterContentLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(DrinkSetActivity.this, WaterContentActivity.class);
                startActivity(intent);
            }
        });
        fastDrinkLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(DrinkSetActivity.this, FastDrinkActivity.class);
                startActivity(intent);
            }
        });
    }

    private void saveGoal(int ml) {
        // Uses id 0 when no target has been loaded, for example when the first load failed or has
        // not yet returned; otherwise the loaded target's id goes with the new goal.
        long targetId = drinkTarget == null ? 0L : drinkTarget.getId();
        DataCenterApi2.saveDrinkGoal(ml, targetId, new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplication(), msg);
            }

            @Override
            public void onSuccess(BaseResponse<Integer> response) {
                // The response body is not read; a fresh load replaces drinkTarget instead.
                loadDrinkTarget();
            }
        });
    }

    /**
     * Called from initData and after each successful save; a failure only shows the server message
     * as a toast and leaves drinkTarget as it was.
     */
    private void loadDrinkTarget() {
        DataCenterApi2.getDrinkTarget(new ResponseCallback<BaseResponse<DrinkTargetBean>>() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplication(), msg);
            }

            @Override
            public void onSuccess(BaseResponse<DrinkTargetBean> response) {
                drinkTarget = response.getData();
            }
        });
    }
}
