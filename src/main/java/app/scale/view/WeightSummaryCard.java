/*
 * Shows the latest weight record and the weight target on one card: the weight split into integer
 * and decimal parts, the signed change, the date, a progress ring, and a target area with three
 * states. setWeight fills the weight part and sets currentWeight, which then gates
 * openWeightReport and is passed to the target screen. setDream chooses the target state from the
 * completion status. Theme colors are applied once in initViews, where the clicks are also wired
 * to the measure, report and target actions from WeightCardBase.
 */
package app.scale.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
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
import com.quatatix.smart.scale.view.CircleProgressTwoView;

import app.callback.DebouncedClickListener;
import app.common.ui.WeightFormatter;
import app.config.AppConfig;
import app.scale.AppResources;
import app.utils.DensityUtils;
import app.utils.NumberUtil;

public class WeightSummaryCard extends WeightCardBase {

    public ImageView backgroundIcon;
    public SmartTextView measureButton;
    public CircleProgressTwoView progressView;

    public TextView weightValueText;
    public TextView integerPartText;
    public TextView decimalPartText;
    public ImageView emptyIcon;

    /**
     * Found by the id tv_target_unit, and used for the unit beside the target weight. It is
     * separate from secondUnitText, which holds tv_unit.
     */
    public TextView unitText;
    public TextView unitLabelText;
    public TextView changeText;

    public TextView secondUnitText;

    public TextView dateText;
    public TextView statusText;

    public View dividerView;

    public ImageView iconImage;
    public LinearLayout targetLayout;
    public SmartTextView targetBadgeView;
    public TextView targetValueText;
    public LinearLayout measureLayout;

    public TextView reportButton;

    public Context context;

    public WeightSummaryCard(Context context) {
        super(context);
        initViews(context);

    }

    /**
     * Both constructors call this before setDream or setWeight can run, because those methods
     * write to the views found here. Inside it, applyThemeTint must come after the lookups of
     * backgroundIcon, measureButton, iconImage and dividerView.
     */
    public final void initViews(Context context) {
        this.context = context;
        inflate(context, AppResources.LayoutRes.view_weight_summary_card, this);

        backgroundIcon = findViewById(AppResources.IdRes.iv_background_icon);


        measureButton = findViewById(AppResources.IdRes.tv_measure);

        progressView = findViewById(AppResources.IdRes.progress_view);
        weightValueText = findViewById(AppResources.IdRes.tv_weight_value);
        integerPartText = findViewById(AppResources.IdRes.tv_integer_part);
        decimalPartText = findViewById(AppResources.IdRes.tv_decimal_part);
        emptyIcon = findViewById(AppResources.IdRes.iv_empty_icon);
        unitText = findViewById(AppResources.IdRes.tv_target_unit);

        unitLabelText = findViewById(AppResources.IdRes.tv_unit_label);
        changeText = findViewById(AppResources.IdRes.tv_change);
        secondUnitText = findViewById(AppResources.IdRes.tv_unit);
        dateText = findViewById(AppResources.IdRes.tv_date);
        statusText = findViewById(AppResources.IdRes.tv_status);
        dividerView = findViewById(AppResources.IdRes.view_divider);
        iconImage = findViewById(AppResources.IdRes.iv_icon);
        targetLayout = findViewById(AppResources.IdRes.ll_target);
        targetBadgeView = findViewById(AppResources.IdRes.tv_target_badge);

        targetBadgeView.setSmartBgColor(AppConfig.getThemeColor());

        unitLabelText.setTextColor(AppConfig.getThemeColor());
        changeText.setTextColor(AppConfig.getThemeColor());
        iconImage.getDrawable().setTint(AppConfig.getThemeColor());


        ImageView scaleBg = findViewById(AppResources.IdRes.iv_scale_bg);
        // Builds an oval radial gradient centered at (0.5, 0.5) that fades from the theme color to
        // color 0, which is fully transparent, over a 70dp radius. It is set as the image of the
        // scale background.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setGradientCenter(0.5f,0.5f);
        gradientDrawable.setGradientRadius(DensityUtils.dp2px(context, 70));
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gradientDrawable.setColors(new int[]{AppConfig.getThemeColor(),0});
        scaleBg.setImageDrawable(gradientDrawable);

        applyThemeTint();

        measureLayout = findViewById(AppResources.IdRes.ll_target_set);
        // The target row opens target setup with the current weight. The measure button starts the
        // measure flow, and both the report button and the progress ring open the report.
        measureLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                openTargetSet();
            }
        });


        measureButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                startMeasureFlow();
            }
        });


        reportButton = findViewById(AppResources.IdRes.tv_report);
        reportButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                openWeightReport();
            }
        });

        progressView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                openWeightReport();
            }
        });


        targetValueText = findViewById(AppResources.IdRes.tv_target_value);
        // Shows a fixed 150 in the stored unit, converted to the display unit and rounded to no
        // decimals. setWeight writes the same text again on every bind.
        float maxWeight = 150;
        targetValueText.setText(NumberUtil.roundToString(WeightFormatter.toDisplayWeight(maxWeight),0));

    }

    /**
     * Reads the theme color on each call and applies it to the background icon, the measure
     * button, the icon and the divider. It needs those views looked up first.
     */
    public final void applyThemeTint() {
        backgroundIcon.getDrawable().setTint(AppConfig.getThemeColor());
        measureButton.setSmartBgColor(AppConfig.getThemeColor());
        iconImage.getDrawable().setTint(AppConfig.getThemeColor());
        dividerView.setBackgroundColor(AppConfig.getThemeColor());
    }




    @Override
    public void setDream(WeightTargetBean bean) {
        // A null target bean is handled like an empty status and takes the first branch.
        String dreamStatus = bean != null ? bean.getCompleteStatus() : null;

        // An empty status or "0" means no target is set. The target row shows a small, non-bold,
        // theme-colored prompt, the unit is hidden and the divider is shown.
        if (TextUtils.isEmpty(dreamStatus) || dreamStatus.equals("0")) {
            targetLayout.setVisibility(View.VISIBLE);
            weightValueText.setText(AppResources.StringRes.weight_not_set);
            weightValueText.setTextSize(12);
            weightValueText.getPaint().setFakeBoldText(false);
            weightValueText.setTextColor(AppConfig.getThemeColor());
            weightValueText.invalidate();
            unitText.setText("");
            unitText.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
            emptyIcon.setVisibility(View.GONE);
            statusText.setText(AppResources.StringRes.target_status);
        } else if (dreamStatus.equals("1")) {
            targetLayout.setVisibility(View.VISIBLE);
            weightValueText.setText(WeightFormatter.formatWeight(bean.getWeight()));
            weightValueText.setTextColor(AppConfig.getThemeColor());
            weightValueText.setTextSize(20);
            weightValueText.getPaint().setFakeBoldText(false);
            weightValueText.invalidate();

            dividerView.setVisibility(View.GONE);
            unitText.setVisibility(View.VISIBLE);
            unitText.setText(WeightFormatter.getWeightUnit(context));
            unitText.setTextColor(AppConfig.getThemeColor());
            emptyIcon.setVisibility(View.GONE);
            statusText.setText(AppResources.StringRes.target_status);
        } else {
            targetLayout.setVisibility(View.GONE);
            weightValueText.setText("");
            unitText.setText("");
            unitText.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            emptyIcon.setVisibility(View.VISIBLE);
            statusText.setText(AppResources.StringRes.target_status_other);
        }
    }

    @Override
    public void setWeight(WeightReportDetailBean bean) {
        float maxWeight = 150;
        targetValueText.setText(NumberUtil.roundToString(WeightFormatter.toDisplayWeight(maxWeight),0));
        // Reset before every bind, so a null bean or a weight that converts to 0 keeps
        // openWeightReport from opening the report.
        currentWeight = 0f;
        // With no record, every field shows zero placeholders ("0" and "00", change "0.00"), the
        // unit labels and the no-record date are set, the ring goes to 0, and the method returns
        // before reading any bean fields.
        if (bean == null) {
            weightValueText.setText(AppResources.StringRes.weight_not_set);
            unitText.setText("");
            emptyIcon.setVisibility(View.GONE);
            changeText.setText("0.00");
            integerPartText.setText("0");
            decimalPartText.setText("00");
            secondUnitText.setText(WeightFormatter.getWeightUnit(context));
            unitLabelText.setText(WeightFormatter.getWeightUnit(context));
            dateText.setText(AppResources.StringRes.no_record_time);
            progressView.setValue(0);
            return;
        }

        dateText.setText(bean.getCreateTime());
        // weightUpOrDown is compared exactly: -1 prefixes "-", 0 adds no sign, and 1 prefixes "+"
        // to the converted change, which is printed as Java prints a float, e.g. 0.5f as "0.5".
        // Any other value leaves changeText with its previous text.
        if (bean.getWeightUpOrDown() == -1.0f) {
            changeText.setText("-" + WeightFormatter.toDisplayWeight(bean.getWeightChange()));
        } else if (bean.getWeightUpOrDown() == 0.0f) {
            changeText.setText("" + WeightFormatter.toDisplayWeight(bean.getWeightChange()));
        } else if (bean.getWeightUpOrDown() == 1.0f) {
            changeText.setText("+" + WeightFormatter.toDisplayWeight(bean.getWeightChange()));
        }
        unitLabelText.setText(WeightFormatter.getWeightUnit(context));
        secondUnitText.setText(WeightFormatter.getWeightUnit(context));

        // Despite its name, this holds the whole converted weight, fraction included. It drives
        // both the zero check and the progress ring.
        float integerValue = WeightFormatter.toDisplayWeight(bean.getWeight());
        if (integerValue == 0) {
            integerPartText.setText("0");
            decimalPartText.setText("00");
        } else {
            currentWeight = bean.getWeight();
            String formatted = WeightFormatter.formatWeight(bean.getWeight());
            // The formatted weight is split on a literal dot, e.g. "62.35" becomes "62" and "35",
            // so parts[1] exists only when formatWeight returns a decimal point.
            String[] parts = formatted.split("\\.");
            integerPartText.setText(parts[0]);
            decimalPartText.setText(parts[1]);
        }

        // The ring receives the converted weight, which is 0 when the record converts to 0.
        progressView.setValue(integerValue);
    }

    public WeightSummaryCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

}
