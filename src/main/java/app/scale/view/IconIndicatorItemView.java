/*
 * Renders one report indicator as an icon, a name, a value with its unit, and a level tag whose
 * background takes the level color. setData stores the indicator and calls bindIndicator, which
 * reads only that stored field, so the indicator must be set before binding. All three
 * constructors call initViews, so the five child views are looked up before any bind.
 */
package app.scale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatix.smart.core.databean.WeightReportDetailBean;

import app.common.ui.GlideImageLoader;
import app.common.ui.WeightFormatter;
import app.scale.AppResources;
import app.utils.DensityUtils;
import app.utils.NumberUtil;

public class IconIndicatorItemView extends RelativeLayout {
    public WeightReportDetailBean.IndicatorsDetailsVOBean indicator;

    public ImageView iconImage;

    public TextView nameText;

    public TextView numText;

    public TextView unitText;

    public TextView levelText;

    public Context context;

    public IconIndicatorItemView(Context context) {
        super(context);
        initViews(context);
    }

    public final void initViews(Context context) {
        this.context = context;
        View.inflate(context, AppResources.LayoutRes.view_icon_indicator_item, this);
        nameText = findViewById(AppResources.IdRes.tv_name);
        numText = findViewById(AppResources.IdRes.tv_num);
        unitText = findViewById(AppResources.IdRes.tv_unit);
        levelText = findViewById(AppResources.IdRes.tv_level);
        iconImage = findViewById(AppResources.IdRes.iv_indicator_icon);

    }

    /**
     * Each bind rewrites the name, value, unit, level tag and icon, so the view can be reused for
     * another indicator without leftovers.
     */
    public final void bindIndicator() {


        nameText.setText(indicator.getName());
        if (!TextUtils.isEmpty(indicator.getUnit())) {
            // Unlike the other indicator views, the unit match here is case-sensitive, so only
            // exactly "kg" is converted through WeightFormatter. A value such as "KG" is shown
            // raw.
            if (indicator.getUnit().equals("kg")) {
                unitText.setText(WeightFormatter.getWeightUnit(context));
                numText.setText(WeightFormatter.formatWeight(NumberUtil.parseFloat(indicator.getNum())));
            } else {
                unitText.setText(indicator.getUnit());
                numText.setText(indicator.getNum());
            }
        } else {
            // An empty unit clears the unit text explicitly, so a unit from a previous bind does
            // not stay on screen.
            unitText.setText("");
            numText.setText(indicator.getNum());
        }

        // An empty level hides the tag with GONE. A non-empty one shows it again, so visibility
        // follows each bind.
        if (!TextUtils.isEmpty(indicator.getLevel())) {
            levelText.setText(indicator.getLevel());
            levelText.setVisibility(VISIBLE);
        } else {
            levelText.setVisibility(GONE);
        }

        // The two branches differ only in the fill color: the level color when one is given,
        // otherwise the fixed gray.
        if (!TextUtils.isEmpty(indicator.getLevelColor())) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // setCornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. With 10dp, 0, 10dp, 0 the tag has rounded top-left and bottom-right
            // corners and square top-right and bottom-left corners.
            gradientDrawable.setCornerRadii(new float[]{
                    DensityUtils.dp2px(context, 10),
                    DensityUtils.dp2px(context, 10),
                    0, 0,
                    DensityUtils.dp2px(context, 10),
                    DensityUtils.dp2px(context, 10),
                    0, 0
            });
            gradientDrawable.setColor(Color.parseColor(indicator.getLevelColor()));
            levelText.setBackground(gradientDrawable);
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadii(new float[]{
                    DensityUtils.dp2px(context, 10),
                    DensityUtils.dp2px(context, 10),
                    0, 0,
                    DensityUtils.dp2px(context, 10),
                    DensityUtils.dp2px(context, 10),
                    0, 0
            });
            gradientDrawable.setColor(Color.parseColor("#D5D6DE"));
            levelText.setBackground(gradientDrawable);
        }

        // The icon is passed to GlideImageLoader on every bind, so a reused view requests the new
        // indicator's image after its texts are already set.
        GlideImageLoader.loadImage(context, indicator.getIcon(), iconImage, -1);
    }

    public void setData(WeightReportDetailBean.IndicatorsDetailsVOBean indicator) {
        this.indicator = indicator;
        bindIndicator();
    }


    public IconIndicatorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public IconIndicatorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
