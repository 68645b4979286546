/*
 * Renders a weight summary card with a circular gauge, the latest weight split into integer and
 * decimal parts, the change since the previous record, the record time and the current target.
 * Both constructors call initViews, which inflates the layout, looks up the child views, applies
 * the theme colour and routes debounced taps to the inherited openTargetSet, startMeasureFlow and
 * openWeightReport. Callers then push data through setDream for the target and setWeight for the
 * latest report, and either may receive null to show placeholder states. setWeight also resets and
 * refills the currentWeight field inherited from WeightCardBase.
 */
package app.scale.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quatatix.smart.core.databean.WeightReportDetailBean;
import com.quatatix.smart.core.databean.WeightTargetBean;
import com.quatatix.smart.core.view.SmartTextView;
import com.quatatix.smart.scale.view.CircleProgressDefaultView;

import app.callback.DebouncedClickListener;
import app.common.ui.WeightFormatter;
import app.config.AppConfig;
import app.scale.AppResources;
import app.utils.NumberUtil;

public class DefaultWeightSummaryView extends WeightCardBase {

    /**
     * Kept by initViews so that setDream and setWeight can resolve the weight unit string later.
     */
    public Context context;
    public LinearLayout bgLayout, clickLayout;
    public TextView valueText, changeText, unitText, currentUnitText, dateText, dreamUnitText, actionText, targetText, maxText, integerText, decimalText;
    public ImageView addIcon;

    public SmartTextView titleText;
    public CircleProgressDefaultView progressView;

    public DefaultWeightSummaryView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Both constructors call this. The lookups must come before applyTheme and the listener setup,
     * because those read the fields and would throw a NullPointerException on a view that has not
     * been found yet.
     */
    public final void initViews(Context context) {
        this.context = context;
        View.inflate(context, AppResources.LayoutRes.view_weight_summary_default, this);
        bgLayout = (LinearLayout) findViewById(AppResources.IdRes.bg_layout);
        titleText = (SmartTextView) findViewById(AppResources.IdRes.title_text);
        progressView = (CircleProgressDefaultView) findViewById(AppResources.IdRes.progress_view);
        valueText = (TextView) findViewById(AppResources.IdRes.dream_value_text);
        integerText = (TextView) findViewById(AppResources.IdRes.weight_integer_text);
        decimalText = (TextView) findViewById(AppResources.IdRes.weight_decimal_text);
        addIcon = (ImageView) findViewById(AppResources.IdRes.dream_add_icon);
        dreamUnitText = (TextView) findViewById(AppResources.IdRes.dream_unit_text);
        unitText = (TextView) findViewById(AppResources.IdRes.unit_text);
        changeText = (TextView) findViewById(AppResources.IdRes.weight_change_text);
        currentUnitText = (TextView) findViewById(AppResources.IdRes.current_unit_text);
        dateText = (TextView) findViewById(AppResources.IdRes.date_text);
        actionText = (TextView) findViewById(AppResources.IdRes.action_text);
        clickLayout = (LinearLayout) findViewById(AppResources.IdRes.target_click_layout);

        // Runs after bgLayout is found, because it only recolours that layout.
        applyTheme();

        clickLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                openTargetSet();

            }
        });

        titleText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                startMeasureFlow();
            }
        });

        // targetText is looked up just before its listener is attached, and applyTheme never
        // touches it.
        targetText = (TextView) findViewById(AppResources.IdRes.target_text);
        targetText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                openWeightReport();
            }
        });

        // The gauge and the target text both lead to openWeightReport, so a tap on either area has
        // the same effect.
        progressView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                openWeightReport();
            }
        });

        maxText = (TextView) findViewById(AppResources.IdRes.max_weight_text);
        // Labels the gauge maximum with the fixed value 150, passed through toDisplayWeight and
        // rounded to no decimals so it follows the current conversion. setWeight writes the same
        // text again on every call.
        maxText.setText(NumberUtil.roundToString(WeightFormatter.toDisplayWeight(150f), 0));
    }

    public DefaultWeightSummaryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void applyTheme() {
        bgLayout.setBackgroundColor(AppConfig.getThemeColor());
    }

    @Override
    public void setDream(WeightTargetBean bean) {

        if (bean == null) {
            valueText.setText(AppResources.StringRes.target_not_set);
            valueText.setTextSize(12);
            valueText.getPaint().setFakeBoldText(false);
            // setFakeBoldText changes the Paint directly, which does not schedule a redraw by
            // itself, so invalidate requests one.
            valueText.invalidate();
            dreamUnitText.setText("");
            addIcon.setVisibility(GONE);
            actionText.setText(AppResources.StringRes.target_action);
        } else {
            String completeStatus = bean.getCompleteStatus();
            if (TextUtils.isEmpty(completeStatus) || completeStatus.equals("0")) {
                valueText.setText(AppResources.StringRes.target_not_set);
                valueText.setTextSize(12);
                valueText.getPaint().setFakeBoldText(false);
                valueText.invalidate();
                dreamUnitText.setText("");
                addIcon.setVisibility(GONE);
                actionText.setText(AppResources.StringRes.target_action);
            } else if (completeStatus.equals("1")) {
                // This branch also enlarges changeText, which belongs to the weight area;
                // setWeight never sets its size.
                changeText.setTextSize(20f);
                valueText.setTextSize(20f);
                valueText.setText(WeightFormatter.formatWeight(bean.getWeight()));
                valueText.getPaint().setFakeBoldText(false);
                valueText.invalidate();
                dreamUnitText.setText(WeightFormatter.getWeightUnit(context));
                addIcon.setVisibility(GONE);
                actionText.setText(AppResources.StringRes.target_action);
            } else {
                // Any status other than empty, "0" or "1" ends up here. Text size and bold state
                // stay as an earlier call left them.
                valueText.setText("");
                dreamUnitText.setText("");
                addIcon.setVisibility(VISIBLE);
                actionText.setText(AppResources.StringRes.target_add_action);
            }
        }
    }

    @Override
    public void setWeight(WeightReportDetailBean bean) {
        maxText.setText(NumberUtil.roundToString(WeightFormatter.toDisplayWeight(150f), 0));
        currentWeight = 0f;
        // A null report means no record: every weight field gets a zero placeholder and the gauge
        // is set to 0.
        if (bean == null) {
            // This also overwrites the target text with the not-set string, so setDream must be
            // called afterwards to show the target again.
            valueText.setText(AppResources.StringRes.target_not_set);
            dreamUnitText.setText("");
            addIcon.setVisibility(GONE);
            changeText.setText("0.00");
            integerText.setText("0");
            decimalText.setText(".00");
            currentUnitText.setText(WeightFormatter.getWeightUnit(context));
            unitText.setText(WeightFormatter.getWeightUnit(context));
            dateText.setText(AppResources.StringRes.no_weight_record);
            progressView.setValue(0);
        } else {
            dateText.setText(bean.getCreateTime());

            // The sign comes from getWeightUpOrDown: -1 prefixes "-", 0 adds nothing and 1
            // prefixes "+". For example, -1 with a change that converts to 1.2 shows "-1.2". Any
            // other value leaves changeText as it was.
            if (bean.getWeightUpOrDown() == -1f) {
                changeText.setText("-" + WeightFormatter.toDisplayWeight(bean.getWeightChange()));
            } else if (bean.getWeightUpOrDown() == 0f) {
                changeText.setText("" + WeightFormatter.toDisplayWeight(bean.getWeightChange()));
            } else if (bean.getWeightUpOrDown() == 1f) {
                changeText.setText("+" + WeightFormatter.toDisplayWeight(bean.getWeightChange()));
            }
            unitText.setText(WeightFormatter.getWeightUnit(context));
            currentUnitText.setText(WeightFormatter.getWeightUnit(context));
            // The converted value drives both the zero test and the gauge, while currentWeight
            // keeps the raw bean weight.
            float value = WeightFormatter.toDisplayWeight(bean.getWeight());

            if (value == 0) {
                integerText.setText("0");
                decimalText.setText(".00");
            } else {
                currentWeight = bean.getWeight();
                // Relies on formatWeight returning text that contains a dot. For example, "62.50"
                // becomes integerText "62" and decimalText ".50". Without a dot, split[1] throws
                // ArrayIndexOutOfBoundsException.
                String[] split = WeightFormatter.formatWeight(bean.getWeight()).split("\\.");
                integerText.setText(split[0]);
                decimalText.setText("." + split[1]);
            }

            // The gauge receives the converted value, even when that value is 0.
            progressView.setValue(value);
        }
    }
}
