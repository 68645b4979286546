/*
 * Bottom dialog with a wheel of daily water goals from 1000 to 3500 ml in 100 ml steps. The
 * constructor fills the wheel, then loads the saved drink target; if it is missing or not
 * positive, the weight report is used to pick the wheel position, otherwise the wheel moves to the
 * saved goal. Either way the weight-derived value becomes currentGoal, and the check icon is shown
 * whenever the wheel's value equals it. Confirm dismisses the dialog and passes the wheel's value
 * to onGoalSelected.
 */
package app.drink.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.api.DataCenterApi2;
import app.api.ResponseCallback;
import app.api.WeightApi;
import app.R;
import app.callback.DebouncedClickListener;
import app.dialog2.BaseDialog;
import app.utils.NumberUtil;

import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.WeightReportDetailBean;
import com.quatatix.smart.core.databean.drink.DrinkTargetBean;

import java.util.ArrayList;
import java.util.List;

import wheelpicker.OnWheelChangedListener;

public abstract class WaterGoalDialog extends BaseDialog {

    public Wheel3DView goalWheel;
    public ImageView checkIcon;
    /**
     * Index-aligned with the wheel entries, so a wheel index maps directly to millilitres.
     */
    public List<Integer> goalValues = new ArrayList<>();
    /**
     * Weight-based recommended goal; it stays 0 until the weight report loads, and since 0 matches
     * no entry, wheel moves before then hide the check icon.
     */
    public int currentGoal;

    public WaterGoalDialog(@NonNull Context context) {
        super(context);
        List<String> goals = new ArrayList<>();
        // Produces 26 entries: 1000, 1100 and so on up to 3500, each shown as text like "1000ml".
        for (int i = 1000; i <= 3500; i += 100) {
            goals.add(i + "ml");
            goalValues.add(i);
        }
        // goalWheel must already be bound by initViews at this point, or this call fails.
        goalWheel.setEntries(goals);
        loadDrinkTarget();
    }

    @Override
    public void initViews() {
        checkIcon = findViewById(R.id.iv_recommend);
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        goalWheel = findViewById(R.id.wv_goal);
        goalWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelChanged(WheelView view, int oldIndex, int newIndex) {
                // The Integer is unboxed, so this compares values, not references.
                if (goalValues.get(newIndex) == currentGoal) {
                    checkIcon.setVisibility(View.VISIBLE);
                } else {
                    checkIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
        ((TextView) findViewById(R.id.tv_confirm)).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog is closed before the callback, so the callback runs after dismissal.
                dismiss();
                onGoalSelected(goalValues.get(goalWheel.getCurrentIndex()));
            }
        });
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_water_goal;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public final void loadDrinkTarget() {
        DataCenterApi2.getDrinkTarget(new ResponseCallback<BaseResponse<DrinkTargetBean>>() {
            @Override
            public void onSuccess(BaseResponse<DrinkTargetBean> data) {
                DrinkTargetBean weightGoal = data.getData();
                // A null target or a goal of zero or less counts as unset, so the weight-based
                // value becomes the wheel's default.
                if (weightGoal == null || weightGoal.getDrinkWaterGoal() <= 0) {
                    loadWeightGoal(true);
                } else {
                    int goal = weightGoal.getDrinkWaterGoal();
                    // A saved goal that is not one of the 26 entries, such as 2250, leaves the
                    // wheel where it is.
                    for (int i = 0; i < goalValues.size(); i++) {
                        if (goalValues.get(i) == goal) {
                            goalWheel.setCurrentIndex(i);
                            break;
                        }
                    }
                    // The saved goal keeps its wheel position; the weight lookup here only sets
                    // currentGoal for the check icon.
                    loadWeightGoal(false);
                }
            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
    }

    public final void loadWeightGoal(final boolean setDefault) {
        WeightApi.getReportDetail(null, "0", new ResponseCallback<BaseResponse<WeightReportDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<WeightReportDetailBean> data) {
                WeightReportDetailBean weightDetail = data.getData();
                if (weightDetail != null) {
                    // A null report leaves currentGoal and the wheel unchanged.
                    currentGoal = computeGoalMl(weightDetail.getWeight());
                    if (setDefault) {
                        // computeGoalMl always returns a multiple of 100 between 1000 and 3500, so
                        // this loop normally finds a matching index.
                        for (int i = 0; i < goalValues.size(); i++) {
                            if (goalValues.get(i) == currentGoal) {
                                goalWheel.setCurrentIndex(i);
                                break;
                            }
                        }
                    }
                    // Recomputed here because the wheel may have moved before the recommendation
                    // arrived.
                    if (goalValues.get(goalWheel.getCurrentIndex()) == currentGoal) {
                        checkIcon.setVisibility(View.VISIBLE);
                    } else {
                        checkIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
    }

    // 32.5 ml per kg of body weight, in steps of 100 ml, kept within the wheel's range
    public final int computeGoalMl(float weight) {
        // The weight is scaled to hundreds of ml and rounded to whole hundreds: 70 kg gives 22.75,
        // rounded to 23, so 2300 ml; 25 kg gives 800, raised to 1000; 120 kg gives 3900, lowered
        // to 3500.
        float water = NumberUtil.roundFloat(weight * 32.5F / 100.0F, 0) * 100.0F;
        int waterAmount = (int) water;
        if (waterAmount < 1000) {
            waterAmount = 1000;
        } else if (waterAmount > 3500) {
            waterAmount = 3500;
        }
        return waterAmount;
    }

    /**
     * Receives one of the wheel's values, always between 1000 and 3500.
     */
    public abstract void onGoalSelected(int goalMl);

}
