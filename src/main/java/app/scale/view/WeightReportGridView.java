/*
 * Renders a weight report's indicators as a three-column grid. setData either shows the empty view
 * or stores the report and calls renderIndicators, which rebuilds listContainer from scratch.
 * Indicators are split into three groups: four fixed type codes first, then the rest by isNormal.
 * Each non-empty group becomes a titled section, added in abnormal, normal, other order. Each
 * section header carries a small rounded bar drawn as a compound drawable, and its cells are
 * IconIndicatorItemView instances placed three per row with equal weights. Tapping a cell passes
 * the stored report and that cell's type to openIndicatorDetail.
 */
package app.scale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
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
 * Holds the inflated containers and the last report given to setData; the cell click handlers read
 * the report field when tapped, so it has to stay set after rendering.
 */
public class WeightReportGridView extends WeightReportBaseView {
    /**
     * Stored by initViews and used to create every header, row and cell that renderIndicators
     * builds.
     */
    public Context context;
    /**
     * Looked up by id from the inflated layout; renderIndicators fills listContainer, and the
     * visibility of contentView and emptyView is switched so that only one of them shows.
     */
    public LinearLayout listContainer, contentView, emptyView;
    public WeightReportDetailBean report;
    /**
     * Debounced listener whose onSingleClick does nothing.
     */
    public DebouncedClickListener emptyListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            // no-op
        }
    };

    /**
     * Both constructors call initViews right after super, so the three containers exist before
     * setData can be called.
     */
    public WeightReportGridView(Context context) {
        super(context);
        initViews(context);
    }

    public WeightReportGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Final, so a subclass cannot override a method that the constructors call while the object is
     * still being built.
     */
    public final void initViews(Context context) {
        this.context = context;
        // Inflates the grid layout with this view as its parent, which is why findViewById on this
        // view can locate the containers on the next lines.
        View.inflate(context, AppResources.LayoutRes.view_weight_report_grid, this);
        listContainer = findViewById(AppResources.IdRes.ll_container);
        contentView = findViewById(AppResources.IdRes.ll_content);
        emptyView = findViewById(AppResources.IdRes.ll_empty);
    }

    /**
     * A null report, or one with an empty indicator list, shows the empty state and returns before
     * the field is assigned, so report keeps any earlier value. getIndicatorsDetailsVOS is
     * expected to return a list, because size() is called on it directly.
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
     * Needs report to be set first. Clearing listContainer at the start means a second call
     * rebuilds the sections instead of appending duplicates after the old ones.
     */
    @Override
    public void renderIndicators() {
        listContainer.removeAllViews();
        emptyView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        // Each indicator lands in exactly one list. A type equal to one of the four codes below
        // goes to unitIndicators whatever its isNormal value. Otherwise, isNormal 0 means abnormal
        // and any other value means normal. For example, type "18" with isNormal 0 is counted
        // under other, while type "3" with isNormal 0 is counted as abnormal.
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
        // Sections are built only for non-empty groups. The order of these three blocks fixes the
        // on-screen order: abnormal, then normal, then other.
        if (errorIndicators.size() != 0) {
            LinearLayout layout = new LinearLayout(context);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // 7.5 dp on all four sides of the abnormal section. Fractional dp values go through
            // dpToPxDouble, while whole values use dpToPx.
            p.setMargins(DensityUtils.dpToPxDouble(context, 7.5), DensityUtils.dpToPxDouble(context, 7.5), DensityUtils.dpToPxDouble(context, 7.5), DensityUtils.dpToPxDouble(context, 7.5));
            layout.setBackgroundColor(Color.TRANSPARENT);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Header margins are 7.5 dp on the left, top and right, and 11 dp below, which sets
            // the gap above the first row of cells.
            p1.setMargins(DensityUtils.dpToPxDouble(context, 7.5), DensityUtils.dpToPxDouble(context, 7.5), DensityUtils.dpToPxDouble(context, 7.5), DensityUtils.dpToPx(context, 11));
            // The header text comes from a format string resource filled with the group size; for
            // example, 4 abnormal indicators put 4 into the placeholder.
            textView.setText(String.format(context.getString(AppResources.StringRes.abnormal_indicators_count), errorIndicators.size()));
            textView.setTextColor(Color.parseColor("#32353B"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.getPaint().setFakeBoldText(true);
            // Builds the small bar shown to the left of the header text. The eight radii give each
            // of the four corners an x and a y radius of 3 dp.
            ShapeDrawable shape = new ShapeDrawable();
            int radius = DensityUtils.dpToPx(context, 3);
            shape.setShape(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
            // setCompoundDrawables draws with the drawable's own bounds, so these bounds are
            // needed for the bar to have a size: 3 dp wide by 15 dp tall.
            shape.setBounds(new Rect(0, 0, DensityUtils.dpToPx(context, 3), DensityUtils.dpToPx(context, 15)));
            shape.getPaint().setColor(Color.parseColor("#FF6132"));
            shape.getPaint().setStyle(Paint.Style.FILL);
            textView.setCompoundDrawables(shape, null, null, null);
            textView.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 5));
            layout.addView(textView, p1);
            // The current row. It is always assigned before the first cell is added, because i
            // starts at 0 and 0 % 3 creates the first row.
            LinearLayout oneRow = null;
            // Trace for 7 indicators: i values 0, 3 and 6 start rows 1, 2 and 3. Rows 2 and 3 get
            // a 15 dp top margin, and row 3 holds a single cell one third of the row wide.
            for (int i = 0; i < errorIndicators.size(); i++) {
                //如果是3的整数倍就创建一个新的linearlayout
                if (i % 3 == 0) {

                    //计算这是第几行（从1开始编号）
                    int row = i / 3 + 1;
                    oneRow = new LinearLayout(context);
                    LinearLayout.LayoutParams rowp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (row > 1) {
                        rowp.topMargin = DensityUtils.dpToPx(context, 15);
                    }
                    oneRow.setLayoutParams(rowp);
                    oneRow.setOrientation(LinearLayout.HORIZONTAL);
                    // With weightSum 3, each weight-1 cell gets one third of the row width, even
                    // when the last row has fewer than three cells.
                    oneRow.setWeightSum(3);
                    layout.addView(oneRow);
                }
                IconIndicatorItemView view = new IconIndicatorItemView(context);
                view.setData(errorIndicators.get(i));
                view.setTag(errorIndicators.get(i).getType());
                view.setOnClickListener(emptyListener);
                oneRow.addView(view);
                // Zero width plus weight 1 makes the row divide its width purely by weight.
                LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                p3.weight = 1;
                view.setLayoutParams(p3);
                // Copied into a final local so that each anonymous listener captures its own
                // indicator rather than the changing loop index.
                final WeightReportDetailBean.IndicatorsDetailsVOBean indicator = errorIndicators.get(i);
                view.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The report field is read when the tap happens, not when the cell is
                        // built.
                        openIndicatorDetail(report,indicator.getType());
                    }
                });
            }

            // The section is attached to listContainer only after all its rows are filled, using
            // the outer margins in p.
            listContainer.addView(layout, p);
        }
        if (normalIndicators.size() != 0) {
            LinearLayout layout = new LinearLayout(context);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // When an abnormal section sits above, the top margin drops to 0, so the gap between
            // the two sections is just the 7.5 dp bottom margin of the abnormal section. With no
            // abnormal section, the normal section takes a 7.5 dp top margin itself.
            if (errorIndicators.size() != 0) {
                p.setMargins(DensityUtils.dpToPxDouble(context, 7.5), 0, DensityUtils.dpToPxDouble(context, 7.5), DensityUtils.dpToPx(context, 11));
            } else {
                p.setMargins(DensityUtils.dpToPxDouble(context, 7.5), DensityUtils.dpToPxDouble(context, 7.5), DensityUtils.dpToPxDouble(context, 7.5), DensityUtils.dpToPx(context, 11));
            }
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // This header uses 15 dp on every side, unlike the 7.5, 7.5, 7.5 and 11 dp margins of
            // the abnormal header.
            p2.setMargins(DensityUtils.dpToPx(context, 15), DensityUtils.dpToPx(context, 15), DensityUtils.dpToPx(context, 15), DensityUtils.dpToPx(context, 15));
            textView.setText(String.format(context.getString(AppResources.StringRes.normal_indicators_count), normalIndicators.size()));
            textView.setTextColor(Color.parseColor("#32353B"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.getPaint().setFakeBoldText(true);
            ShapeDrawable shape = new ShapeDrawable();
            int radius = DensityUtils.dpToPx(context, 3);
            shape.setShape(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
            shape.setBounds(new Rect(0, 0, DensityUtils.dpToPx(context, 3), DensityUtils.dpToPx(context, 15)));
            shape.getPaint().setColor(Color.parseColor("#57CF6A"));
            shape.getPaint().setStyle(Paint.Style.FILL);
            textView.setCompoundDrawables(shape, null, null, null);
            textView.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 5));
            layout.addView(textView, p2);
            LinearLayout oneRow = null;
            // Same three-per-row layout as the abnormal section; for example, 5 normal indicators
            // give one full row and a second row with two cells.
            for (int i = 0; i < normalIndicators.size(); i++) {
                //如果是3的整数倍就创建一个新的linearlayout
                if (i % 3 == 0) {

                    //计算这是第几行（从1开始编号）
                    int row = i / 3 + 1;

                    //创建一个新的行
                    oneRow = new LinearLayout(context);
                    LinearLayout.LayoutParams rowp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (row > 1) {
                        rowp.topMargin = DensityUtils.dpToPx(context, 15);
                    }
                    oneRow.setLayoutParams(rowp);
                    oneRow.setOrientation(LinearLayout.HORIZONTAL);
                    oneRow.setWeightSum(3);
                    layout.addView(oneRow);
                }
                IconIndicatorItemView view = new IconIndicatorItemView(context);
                view.setData(normalIndicators.get(i));
                view.setTag(normalIndicators.get(i).getType());
                view.setOnClickListener(emptyListener);

                oneRow.addView(view);
                LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                p3.weight = 1;
                view.setLayoutParams(p3);
                final WeightReportDetailBean.IndicatorsDetailsVOBean indicator = normalIndicators.get(i);
                view.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        openIndicatorDetail(report,indicator.getType());
                    }
                });
            }

            listContainer.addView(layout, p);
        }
        // The top margin is always 0 here, so the space above this section comes from the bottom
        // margin of whatever section precedes it. If it is the only section, it has no top margin.
        if (unitIndicators.size() != 0) {
            LinearLayout layout = new LinearLayout(context);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            p.setMargins(DensityUtils.dpToPxDouble(context, 7.5), 0, DensityUtils.dpToPxDouble(context, 7.5), DensityUtils.dpToPx(context, 11));
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p2.setMargins(DensityUtils.dpToPx(context, 15), DensityUtils.dpToPx(context, 15), DensityUtils.dpToPx(context, 15), DensityUtils.dpToPx(context, 15));
            // Here the header text and the bar share one color, while the other two sections use a
            // dark header text with a separately colored bar.
            textView.setText(String.format(context.getString(AppResources.StringRes.other_indicators_count), unitIndicators.size()));
            textView.setTextColor(Color.parseColor("#60A2E3"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.getPaint().setFakeBoldText(true);
            ShapeDrawable shape = new ShapeDrawable();
            int radius = DensityUtils.dpToPx(context, 3);
            shape.setShape(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
            shape.setBounds(new Rect(0, 0, DensityUtils.dpToPx(context, 3), DensityUtils.dpToPx(context, 15)));
            shape.getPaint().setColor(Color.parseColor("#60A2E3"));
            shape.getPaint().setStyle(Paint.Style.FILL);
            textView.setCompoundDrawables(shape, null, null, null);
            textView.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 5));
            layout.addView(textView, p2);
            LinearLayout oneRow = null;
            // Same row grouping as the other sections: a new row every third cell, with a 15 dp
            // gap above each row after the first.
            for (int i = 0; i < unitIndicators.size(); i++) {
                //如果是3的整数倍就创建一个新的linearlayout
                if (i % 3 == 0) {

                    //计算这是第几行（从1开始编号）
                    int row = i / 3 + 1;

                    //创建一个新的行
                    oneRow = new LinearLayout(context);
                    LinearLayout.LayoutParams rowp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (row > 1) {
                        rowp.topMargin = DensityUtils.dpToPx(context, 15);
                    }
                    oneRow.setLayoutParams(rowp);
                    oneRow.setOrientation(LinearLayout.HORIZONTAL);
                    oneRow.setWeightSum(3);
                    layout.addView(oneRow);
                }
                IconIndicatorItemView view = new IconIndicatorItemView(context);
                view.setData(unitIndicators.get(i));
                view.setTag(unitIndicators.get(i).getType());
                view.setOnClickListener(emptyListener);
                oneRow.addView(view);
                LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                p3.weight = 1;
                view.setLayoutParams(p3);
                // Final capture so each listener opens the indicator it was built for.
                final WeightReportDetailBean.IndicatorsDetailsVOBean indicator = unitIndicators.get(i);
                view.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        openIndicatorDetail(report,indicator.getType());
                    }
                });
            }

            listContainer.addView(layout, p);
        }

    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }
}
