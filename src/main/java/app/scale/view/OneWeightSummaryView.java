/*
 * Renders the same weight summary card as DefaultWeightSummaryView but on its own layout, where
 * the background, the title, the gauge and the target divider all take the theme colour. Both
 * constructors call initViews, which inflates the layout, finds the children, applies the theme
 * and routes debounced taps to the inherited openTargetSet, startMeasureFlow and openWeightReport.
 * setDream shows one of three target states and, in this card, also switches the divider and the
 * target text colour. setWeight fills in the latest weight, change, date and gauge and resets the
 * inherited currentWeight. Unlike the default card, decimalText is written without a leading dot.
 */
package app.scale.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quatatix.smart.core.databean.WeightReportDetailBean;
import com.quatatix.smart.core.databean.WeightTargetBean;
import com.quatatix.smart.core.view.SmartTextView;
import com.quatatix.smart.scale.view.CircleProgressOneView;

import app.callback.DebouncedClickListener;
import app.common.ui.WeightFormatter;
import app.config.AppConfig;
import app.scale.AppResources;
import app.utils.NumberUtil;

public class OneWeightSummaryView extends WeightCardBase {

    /**
     * Kept by initViews so that setDream and setWeight can resolve the weight unit string.
     */
    public Context context;
    public FrameLayout bgLayout;
    public LinearLayout clickLayout;
    public TextView valueText, changeText, unitText, currentUnitText, dateText, dreamUnitText, actionText, targetText, maxText, integerText, decimalText;
    /**
     * Visible in the theme colour only while no target is set; setDream hides it for status "1"
     * and for the add state.
     */
    public View targetDivider;
    public ImageView addIcon;
    public SmartTextView titleText;
    public CircleProgressOneView progressView;

    public OneWeightSummaryView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Both constructors call this. applyTheme must follow every lookup, because it touches
     * bgLayout, titleText, progressView and targetDivider, and any of them still null would throw.
     */
    public final void initViews(Context context) {
        this.context = context;
        View.inflate(context, AppResources.LayoutRes.view_weight_summary_one, this);
        bgLayout = (FrameLayout) findViewById(AppResources.IdRes.bg_frame_layout);
        titleText = (SmartTextView) findViewById(AppResources.IdRes.title_text);
        progressView = (CircleProgressOneView) findViewById(AppResources.IdRes.progress_view);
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
        targetDivider = findViewById(AppResources.IdRes.target_divider);
        clickLayout = (LinearLayout) findViewById(AppResources.IdRes.target_click_layout);


        applyTheme();

        clickLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                openTargetSet();
            }
        });

        // No cast is needed here, because the generic findViewById infers TextView from the field
        // it is assigned to.
        targetText = findViewById(AppResources.IdRes.target_text);
        targetText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                openWeightReport();
            }
        });

        // A tap on the title starts the inherited measure flow, while the target area opens target
        // setting.
        titleText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                startMeasureFlow();
            }
        });
        maxText = (TextView) findViewById(AppResources.IdRes.max_weight_text);
        // Labels the gauge maximum with the fixed value 150, converted by toDisplayWeight and
        // rounded to no decimals. setWeight repeats this on every call.
        maxText.setText(NumberUtil.roundToString(WeightFormatter.toDisplayWeight(150f), 0));
        // The gauge and the target text both lead to openWeightReport.
        progressView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                openWeightReport();
            }
        });

    }

    public OneWeightSummaryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Reads AppConfig.getThemeColor() once for each of the four views, so calling it again
     * recolours all of them. The not-set branch of setDream uses the same colour for the target
     * text.
     */
    public final void applyTheme() {
        bgLayout.setBackgroundColor(AppConfig.getThemeColor());
        titleText.setSmartBgColor(AppConfig.getThemeColor());
        progressView.setThemeColor(AppConfig.getThemeColor());
        targetDivider.setBackgroundColor(AppConfig.getThemeColor());
    }

    @Override
    public void setDream(WeightTargetBean bean) {
        if (bean == null) {
            valueText.setText(AppResources.StringRes.target_not_set);
            valueText.setTextSize(12);
            valueText.getPaint().setFakeBoldText(false);
            targetDivider.setVisibility(VISIBLE);
            // The not-set text takes the theme colour. Status "1" switches to a fixed colour and
            // the add state sets none, so the colour shown depends on which state came before.
            valueText.setTextColor(AppConfig.getThemeColor());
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
                targetDivider.setVisibility(VISIBLE);
                valueText.setTextColor(AppConfig.getThemeColor());
                valueText.invalidate();
                dreamUnitText.setText("");
                addIcon.setVisibility(GONE);
                actionText.setText(AppResources.StringRes.target_action);
            } else if (completeStatus.equals("1")) {
                valueText.setText(WeightFormatter.formatWeight(bean.getWeight()));
                // This fixed colour stays until a later not-set state restores the theme colour.
                valueText.setTextColor(Color.parseColor("#32353B"));
                valueText.setTextSize(20f);
                valueText.getPaint().setFakeBoldText(false);
                targetDivider.setVisibility(GONE);
                valueText.invalidate();
                dreamUnitText.setText(WeightFormatter.getWeightUnit(context));
                addIcon.setVisibility(GONE);
                actionText.setText(AppResources.StringRes.target_action);
            } else {
                // Text size, bold state and colour are left from the previous state; only text,
                // divider and icon change.
                valueText.setText("");
                dreamUnitText.setText("");
                targetDivider.setVisibility(GONE);
                addIcon.setVisibility(VISIBLE);
                actionText.setText(AppResources.StringRes.target_add_action);
            }
        }
    }

    @Override
    public void setWeight(WeightReportDetailBean bean) {
        maxText.setText(NumberUtil.roundToString(WeightFormatter.toDisplayWeight(150f), 0));
        currentWeight = 0;
        if (bean == null) {
            // A null report overwrites the target text with the not-set string as well, so
            // setDream has to run afterwards to show the target.
            valueText.setText(AppResources.StringRes.target_not_set);
            dreamUnitText.setText("");
            addIcon.setVisibility(GONE);
            changeText.setText("0.00");
            integerText.setText("0");
            // Written without a leading dot, unlike the default card; the non-zero branch below
            // also drops the dot.
            decimalText.setText("00");
            currentUnitText.setText(WeightFormatter.getWeightUnit(context));
            unitText.setText(WeightFormatter.getWeightUnit(context));
            dateText.setText(AppResources.StringRes.no_weight_record);
            progressView.setValue(0);
        } else {
            dateText.setText(bean.getCreateTime());
            // The sign comes from getWeightUpOrDown: -1 gives "-", 0 gives nothing and 1 gives
            // "+". For example, 1 with a change that converts to 0.8 shows "+0.8". Other values
            // leave changeText unchanged.
            if (bean.getWeightUpOrDown() == -1f) {
                changeText.setText("-" + WeightFormatter.toDisplayWeight(bean.getWeightChange()));
            } else if (bean.getWeightUpOrDown() == 0f) {
                changeText.setText("" + WeightFormatter.toDisplayWeight(bean.getWeightChange()));
            } else if (bean.getWeightUpOrDown() == 1f) {
                changeText.setText("+" + WeightFormatter.toDisplayWeight(bean.getWeightChange()));
            }
            unitText.setText(WeightFormatter.getWeightUnit(context));
            currentUnitText.setText(WeightFormatter.getWeightUnit(context));
            float value = WeightFormatter.toDisplayWeight(bean.getWeight());
            if (value == 0) {
                integerText.setText("0");
                decimalText.setText("00");
            } else {
                currentWeight = bean.getWeight();
                // Needs a dot in the formatted weight. For example, "62.50" gives integerText "62"
                // and decimalText "50"; without a dot, split[1] throws
                // ArrayIndexOutOfBoundsException.
                String[] split = WeightFormatter.formatWeight(bean.getWeight()).split("\\.");
                integerText.setText(split[0]);
                decimalText.setText(split[1]);
            }
            // The gauge gets the converted value, also when it is 0.
            progressView.setValue(value);
        }
    }
}
