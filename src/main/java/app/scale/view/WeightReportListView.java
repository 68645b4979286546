/*
 * Renders a weight report's indicators as stacked white rounded cards, one per non-empty group,
 * with one IndicatorItemView per row inside each card. setData shows the empty view for a null or
 * indicator-less report; otherwise it stores the report and calls renderIndicators, which clears
 * listContainer and rebuilds every card. Grouping matches the grid view: four fixed type codes go
 * to the other group, and the rest split on isNormal. Cards are added in abnormal, normal, other
 * order. Tapping a row hands the stored report and that row's type to openIndicatorDetail.
 */
package app.scale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.DebouncedClickListener;
import app.scale.AppResources;
import app.utils.DensityUtils;

import com.quatatix.smart.core.databean.WeightReportDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the report from setData in a field so that row click handlers can read it after rendering.
 */
public class WeightReportListView extends WeightReportBaseView {
    public Context context;
    public LinearLayout listContainer, contentView, emptyView;
    public WeightReportDetailBean report;


    /**
     * Both constructors run initViews after super, so the containers exist before any setData
     * call.
     */
    public WeightReportListView(Context context) {
        super(context);
        initViews(context);
    }

    public WeightReportListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Final, because it is called from the constructors and must not be replaced by a subclass.
     */
    public final void initViews(Context context) {
        this.context = context;
        // Inflates the list layout into this view, so the lookups below search the newly added
        // children.
        View.inflate(context, AppResources.LayoutRes.view_weight_report_list, this);
        listContainer = findViewById(AppResources.IdRes.ll_container);
        contentView = findViewById(AppResources.IdRes.ll_content);
        emptyView = findViewById(AppResources.IdRes.ll_empty);
    }

    /**
     * A null report, or one with no indicators, shows the empty state without replacing the stored
     * report. getIndicatorsDetailsVOS must return a list, since size() is called on it directly.
     */
    @Override
    public void setData(WeightReportDetailBean report) {
        if(report==null||report.getIndicatorsDetailsVOS().size()==0){
            showEmpty();
            return;
        }
        this.report = report;
        renderIndicators();
    }

    /**
     * Clears listContainer before building, so repeated calls replace the cards rather than adding
     * a second copy of each.
     */
    @Override
    public void renderIndicators() {
        listContainer.removeAllViews();
        emptyView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);

        // Each indicator goes to exactly one list. Types matching the four codes below are put
        // under other regardless of isNormal. The rest are abnormal when isNormal is 0 and normal
        // for any other value. For example, an indicator of type "21" with isNormal 0 becomes an
        // other row, not an abnormal one.
        List<WeightReportDetailBean.IndicatorsDetailsVOBean> normalIndicators = new ArrayList<>();
        List<WeightReportDetailBean.IndicatorsDetailsVOBean> errorIndicators = new ArrayList<>();
        List<WeightReportDetailBean.IndicatorsDetailsVOBean> unitIndicators = new ArrayList<>();
        for (int i = 0; i < report.getIndicatorsDetailsVOS().size(); i++) {
            if ("15".equals(report.getIndicatorsDetailsVOS().get(i).getType())
                    || "18".equals(report.getIndicatorsDetailsVOS().get(i).getType())
                    || "19".equals(report.getIndicatorsDetailsVOS().get(i).getType())
                    || "21".equals(report.getIndicatorsDetailsVOS().get(i).getType())) {
                unitIndicators.add(report.getIndicatorsDetailsVOS().get(i));
            } else {
                if (report.getIndicatorsDetailsVOS().get(i).getIsNormal() == 0) {
                    errorIndicators.add(report.getIndicatorsDetailsVOS().get(i));
                } else {
                    normalIndicators.add(report.getIndicatorsDetailsVOS().get(i));
                }
            }
        }

        // Cards are created only for non-empty groups, and these blocks run in abnormal, normal,
        // other order.
        if (errorIndicators.size() != 0) {
            LinearLayout layout = new LinearLayout(context);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // 20 dp on every side of the abnormal card.
            p.setMargins(DensityUtils.dpToPx(context, 20), DensityUtils.dpToPx(context, 20), DensityUtils.dpToPx(context, 20), DensityUtils.dpToPx(context, 20));
            // A fresh drawable for each card, with a white fill and 10 dp corners.
            GradientDrawable gd = new GradientDrawable();  //创建drawable
            gd.setColor(0xFFFFFFFF);
            gd.setCornerRadius(DensityUtils.dpToPx(context, 10));
            layout.setBackground(gd);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Header margins of 15 dp on all sides.
            p1.setMargins(DensityUtils.dpToPx(context, 15), DensityUtils.dpToPx(context, 15), DensityUtils.dpToPx(context, 15), DensityUtils.dpToPx(context, 15));
            // Fills the format string resource with the group size; for example, 2 abnormal
            // indicators give a header with 2 in its placeholder.
            textView.setText(String.format(context.getString(AppResources.StringRes.abnormal_indicators_count), errorIndicators.size()));
            textView.setTextColor(Color.parseColor("#FFFF6132"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.getPaint().setFakeBoldText(true);
            ShapeDrawable shape = new ShapeDrawable();
            int radius = DensityUtils.dpToPx(context, 3);
            shape.setShape(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
            shape.setBounds(new Rect(0, 0, DensityUtils.dpToPx(context, 3),DensityUtils.dpToPx(context, 15)));
            shape.getPaint().setColor(Color.parseColor("#FF6132"));
            shape.getPaint().setStyle(Paint.Style.FILL);
            layout.addView(textView, p1);


            // Rows go straight into the vertical card, one per indicator, so a card grows with its
            // group size. The header stays on top because it was added before the loop.
            for (int i = 0; i < errorIndicators.size(); i++) {
                IndicatorItemView view = new IndicatorItemView(context);
                view.setData(errorIndicators.get(i));
                view.setTag(errorIndicators.get(i).getType());
                // Final local so each anonymous listener keeps its own indicator instead of the
                // loop index.
                final WeightReportDetailBean.IndicatorsDetailsVOBean indicator = errorIndicators.get(i);
                view.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Uses the report field as it is at tap time.
                        openIndicatorDetail(report,indicator.getType());
                    }
                });
                layout.addView(view);
            }
            listContainer.addView(layout, p);
        }
        if (normalIndicators.size() != 0) {
            LinearLayout layout = new LinearLayout(context);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Below an abnormal card, the normal card drops its top margin, so the 20 dp bottom
            // margin of the card above is the only gap between them. As the first card, it takes a
            // 20 dp top margin.
            if (errorIndicators.size() != 0) {
                p.setMargins(DensityUtils.dpToPx(context, 20), 0, DensityUtils.dpToPx(context, 20), DensityUtils.dpToPx(context, 20));
            } else {
                p.setMargins(DensityUtils.dpToPx(context, 20), DensityUtils.dpToPx(context, 20), DensityUtils.dpToPx(context, 20), DensityUtils.dpToPx(context, 20));
            }
            GradientDrawable gd = new GradientDrawable();  //创建drawable
            gd.setColor(0xFFFFFFFF);
            gd.setCornerRadius(DensityUtils.dpToPx(context, 10));
            layout.setBackground(gd);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p2.setMargins(DensityUtils.dpToPx(context, 15), DensityUtils.dpToPx(context, 15), DensityUtils.dpToPx(context, 15), DensityUtils.dpToPx(context, 15));
            // Header count is the size of the normal group.
            textView.setText(String.format(context.getString(AppResources.StringRes.normal_indicators_count), normalIndicators.size()));
            textView.setTextColor(0xFF44D90B);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.getPaint().setFakeBoldText(true);
            ShapeDrawable shape = new ShapeDrawable();
            int radius = DensityUtils.dpToPx(context, 3);
            shape.setShape(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
            shape.setBounds(new Rect(0, 0, DensityUtils.dpToPx(context, 3),DensityUtils.dpToPx(context, 15)));
            shape.getPaint().setColor(Color.parseColor("#57CF6A"));
            shape.getPaint().setStyle(Paint.Style.FILL);
            layout.addView(textView, p2);
            // One IndicatorItemView per normal indicator, stacked in list order under the header.
            for (int i = 0; i < normalIndicators.size(); i++) {
                IndicatorItemView view = new IndicatorItemView(context);
                view.setData(normalIndicators.get(i));
                view.setTag(normalIndicators.get(i).getType());
                final WeightReportDetailBean.IndicatorsDetailsVOBean indicator = normalIndicators.get(i);
                view.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        openIndicatorDetail(report,indicator.getType());
                    }
                });
                layout.addView(view);
            }

            listContainer.addView(layout, p);
        }
        if (unitIndicators.size() != 0) {
            LinearLayout layout = new LinearLayout(context);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // The top margin is always 0, so the space above this card comes from the bottom
            // margin of the card before it; as the only card, it sits flush at the top.
            p.setMargins(DensityUtils.dpToPx(context, 20), 0, DensityUtils.dpToPx(context, 20), DensityUtils.dpToPx(context, 20));
            GradientDrawable gd = new GradientDrawable();  //创建drawable
            gd.setColor(0xFFFFFFFF);
            gd.setCornerRadius(DensityUtils.dpToPx(context, 10));
            layout.setBackground(gd);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p2.setMargins(DensityUtils.dpToPx(context, 15), DensityUtils.dpToPx(context, 15), DensityUtils.dpToPx(context, 15), DensityUtils.dpToPx(context, 15));
            // Header count is the size of the other group.
            textView.setText(String.format(context.getString(AppResources.StringRes.other_indicators_count), unitIndicators.size()));
            textView.setTextColor(0xFF60A2E3);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.getPaint().setFakeBoldText(true);
            ShapeDrawable shape = new ShapeDrawable();
            int radius = DensityUtils.dpToPx(context, 3);
            shape.setShape(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
            shape.setBounds(new Rect(0, 0, DensityUtils.dpToPx(context, 3),DensityUtils.dpToPx(context, 15)));
            shape.getPaint().setColor(Color.parseColor("#57CF6A"));
            shape.getPaint().setStyle(Paint.Style.FILL);
            layout.addView(textView, p2);
            // One row per indicator in the other group, each opening detail for its own type.
            for (int i = 0; i < unitIndicators.size(); i++) {
                IndicatorItemView view = new IndicatorItemView(context);
                view.setData(unitIndicators.get(i));
                view.setTag(unitIndicators.get(i).getType());
                final WeightReportDetailBean.IndicatorsDetailsVOBean indicator = unitIndicators.get(i);
                view.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        openIndicatorDetail(report,indicator.getType());
                    }
                });
                layout.addView(view);
            }

            listContainer.addView(layout, p);
        }


    }

    /**
     * Only toggles visibility; cards left in listContainer from an earlier render stay there until
     * renderIndicators clears them.
     */
    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }
}
