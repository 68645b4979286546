/*
 * Renders one report indicator as a name, a value with its unit, and a level tag on a rounded
 * background tinted with the indicator's level color. Callers pass the indicator to setData, which
 * stores it and then calls bindIndicator. bindIndicator reads only the stored field, so setData,
 * or an assignment to indicator, must come before any direct call to it.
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

public class CompactIndicatorItemView extends RelativeLayout {

    public WeightReportDetailBean.IndicatorsDetailsVOBean indicator;

    public TextView nameText;

    public TextView numText;

    public TextView unitText;

    public TextView levelText;

    public Context context;

    public CompactIndicatorItemView(Context context) {
        super(context);
        initViews(context);
    }

    public final void initViews(Context context) {
        this.context = context;
        View.inflate(context, AppResources.LayoutRes.view_compact_indicator_item, this);
        nameText = findViewById(AppResources.IdRes.tv_name);
        numText = findViewById(AppResources.IdRes.tv_num);
        unitText = findViewById(AppResources.IdRes.tv_unit);
        levelText = findViewById(AppResources.IdRes.tv_level);
    }

    /**
     * Rewrites every text and the level background on each call, so a reused view shows nothing
     * left over from the previous indicator except where a text is set to the same view again.
     */
    public final void bindIndicator() {


        nameText.setText(indicator.getName());
        // Only a unit equal to "kg", in any letter case, is converted: the number is parsed and
        // reformatted by WeightFormatter, and the unit text comes from WeightFormatter's current
        // unit. Any other unit, including an empty one, is shown as given, with the raw number
        // string.
        if (!TextUtils.isEmpty(indicator.getUnit()) && indicator.getUnit().equalsIgnoreCase("kg")) {
            unitText.setText(WeightFormatter.getWeightUnit(context));
            numText.setText(WeightFormatter.formatWeight(NumberUtil.parseFloat(indicator.getNum())));
        } else {
            unitText.setText(indicator.getUnit());
            numText.setText(indicator.getNum());
        }


        // An empty level hides the tag with GONE so it takes no space. A later bind that has a
        // level makes it visible again.
        if (!TextUtils.isEmpty(indicator.getLevel())) {
            levelText.setText(indicator.getLevel());
            levelText.setVisibility(VISIBLE);
        } else {
            levelText.setVisibility(GONE);
        }

        // dp2px turns 10dp into pixels for the current screen density, so the corner rounding
        // looks the same size on every screen.
        int radius = DensityUtils.dp2px(context, 10);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(radius);
        // The level color string is passed to Color.parseColor exactly as received. An empty one
        // falls back to the fixed gray, so the tag gets the rounded fill in both branches.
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


    public CompactIndicatorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
