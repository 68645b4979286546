/*
 * Renders one report indicator as a name, a value with its unit, and a level tag on a rounded
 * background tinted with the level color. setData stores the indicator and calls bindIndicator,
 * which reads only that field, so the indicator must be set before binding. Each of the three
 * constructors calls initViews so that the text views are found first.
 */
package app.scale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatix.smart.core.databean.WeightReportDetailBean;

import app.common.ui.WeightFormatter;
import app.scale.AppResources;
import app.utils.DensityUtils;
import app.utils.NumberUtil;

public class IndicatorItemView extends RelativeLayout {

    public WeightReportDetailBean.IndicatorsDetailsVOBean indicator;

    public TextView nameText;

    public TextView numText;

    public TextView unitText;

    public TextView levelText;

    public Context context;

    public IndicatorItemView(Context context) {
        super(context);
        initViews(context);
    }

    public final void initViews(Context context) {
        this.context = context;
        View.inflate(context, AppResources.LayoutRes.view_indicator_item, this);
        nameText = findViewById(AppResources.IdRes.tv_name);
        numText = findViewById(AppResources.IdRes.tv_num);
        unitText = findViewById(AppResources.IdRes.tv_unit);
        levelText = findViewById(AppResources.IdRes.tv_level);
    }

    /**
     * Reads the stored indicator and refreshes every text, the tag visibility and the tag
     * background. A reused view therefore shows only the newly bound indicator.
     */
    public final void bindIndicator() {
        nameText.setText(indicator.getName());
        nameText.setText(indicator.getName());
        // Matches "kg" ignoring case: such values are parsed to a float, reformatted by
        // WeightFormatter and labelled with its current unit. Other units, including an empty one,
        // are shown exactly as received.
        if (!TextUtils.isEmpty(indicator.getUnit()) && indicator.getUnit().equalsIgnoreCase("kg")) {
            unitText.setText(WeightFormatter.getWeightUnit(context));
            numText.setText(WeightFormatter.formatWeight(NumberUtil.parseFloat(indicator.getNum())));
        } else {
            unitText.setText(indicator.getUnit());
            numText.setText(indicator.getNum());
        }

        // An empty level removes the tag from the layout with GONE, and a later non-empty level
        // restores it.
        if (!TextUtils.isEmpty(indicator.getLevel())) {
            levelText.setText(indicator.getLevel());
            levelText.setVisibility(VISIBLE);
        } else {
            levelText.setVisibility(GONE);
        }

        // 10dp is converted to pixels for the screen density and used as the radius for all four
        // corners.
        int radius = DensityUtils.dp2px(context, 10);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(radius);
        // The level color string goes to Color.parseColor unchanged. An empty one falls back to
        // the fixed gray, so the tag gets a background in both branches.
        if (!TextUtils.isEmpty(indicator.getLevelColor())) {
            gradientDrawable.setColor(Color.parseColor(indicator.getLevelColor()));
        } else {
            gradientDrawable.setColor(Color.parseColor("#D5D6DE"));
        }
        levelText.setBackground(gradientDrawable);
    }

    public void setData(WeightReportDetailBean.IndicatorsDetailsVOBean indicator) {
        this.indicator = indicator;
        bindIndicator();
    }


    public IndicatorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public IndicatorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
