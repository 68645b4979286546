/*
 * Holds the actions shared by weight cards: starting a measurement, opening the weight report and
 * opening target setup, all chosen from member and config state. Subclasses inflate their views,
 * set currentWeight while binding data through setWeight and setDream, and wire their clicks to
 * these three methods. currentWeight is the one value shared between binding and the actions.
 */
package app.scale.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.databean.WeightReportDetailBean;
import com.quatatix.smart.core.databean.WeightTargetBean;
import com.quatatix.smart.core.ui.AddMemberActivity;
import com.quatatix.smart.scale.activity.MeasureWeightDefaultActivity;
import com.quatatix.smart.scale.activity.MeasureWeightOneActivity;
import com.quatatix.smart.scale.activity.TargetWeightSetActivity;
import com.quatatix.smart.scale.activity.WeightReportActivity;

import java.util.List;

import app.config.AppConfig;
import app.config.MemberManager;
import app.core.AppResources;
import app.dialog2.ConfirmDialog2;

public abstract class WeightCardBase extends FrameLayout {

    /**
     * Left at 0 until a subclass sets it. openWeightReport treats 0 or less as no record, and
     * openTargetSet passes the value along to the next screen.
     */
    public float currentWeight;

    public WeightCardBase(@NonNull Context context) {
        super(context);
    }


    public void startMeasureFlow() {
        Context context = getContext();
        List<SmartMemberBean> members = MemberManager.getMembers();
        // A null or empty member list shows a confirm dialog instead of starting a measurement.
        // Confirming opens AddMemberActivity, and cancelling only closes the dialog.
        if (members == null || members.size() == 0) {
            ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(context) {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(context, AddMemberActivity.class);
                    context.startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            };

            confirmDialog2.setSubtitle(getResources().getString(AppResources.StringRes.no_member_message));
            confirmDialog2.setCancelText(getResources().getString(AppResources.StringRes.no_member_cancel));
            confirmDialog2.cancelView.setTextColor(AppConfig.getThemeColor());
            confirmDialog2.show();
        } else {
            // Weigh style 1 opens MeasureWeightOneActivity. Any other style value opens
            // MeasureWeightDefaultActivity.
            if (AppConfig.getWeighStyle() == 1) {
                Intent intent = new Intent(context, MeasureWeightOneActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, MeasureWeightDefaultActivity.class);
                context.startActivity(intent);
            }
        }
    }

    public void openWeightReport() {
        // The report opens only when a positive weight is bound and a current member exists.
        // Otherwise the call does nothing.
        if (currentWeight > 0) {
            if (MemberManager.getCurrentMember() != null) {

                Intent intent = new Intent(getContext(), WeightReportActivity.class);
                getContext().startActivity(intent);
            }
        }
    }

    public void openTargetSet() {
        if (MemberManager.getCurrentMember() != null) {
            Intent intent = new Intent(getContext(), TargetWeightSetActivity.class);
            // Sent as a float extra named "currentWeight". It is 0 when no weight has been bound.
            intent.putExtra("currentWeight", currentWeight);
            getContext().startActivity(intent);
        }
    }

    public WeightCardBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The two entry points a holder calls with fresh target and report data. Each subclass decides
     * how to lay them out.
     */
    abstract public void setDream(WeightTargetBean bean);

    abstract public void setWeight(WeightReportDetailBean bean);



}
