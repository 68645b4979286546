/*
 * Lists the indicators of a weight report in up to three titled sections. setData either stores
 * the report and calls renderIndicators, or calls showEmpty when there is nothing to list.
 * renderIndicators rebuilds the container from scratch, sorting indicators by type and by
 * getIsNormal into an abnormal, a normal and an other section, in that order. Each row is a
 * CompactIndicatorItemView tagged with its indicator type, and a tap passes the stored report and
 * that type to the inherited openIndicatorDetail. initViews, called by both constructors, must run
 * first, because every method here uses the three layouts it finds.
 */
package app.scale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatix.smart.core.databean.WeightReportDetailBean;

import java.util.ArrayList;

import app.callback.DebouncedClickListener;
import app.scale.AppResources;
import app.utils.DensityUtils;

public class WeightReportView extends WeightReportBaseView {

    public Context context;
    /**
     * Set only by setData for a report that has indicators. renderIndicators and every row's click
     * handler read it, so it must be set before renderIndicators runs.
     */
    public WeightReportDetailBean report;

    public LinearLayout container, dataLayout, emptyLayout;

    public WeightReportView(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    public void renderIndicators() {
        container.removeAllViews();

        emptyLayout.setVisibility(GONE);
        dataLayout.setVisibility(VISIBLE);

        ArrayList<WeightReportDetailBean.IndicatorsDetailsVOBean> highArray = new ArrayList<>();
        ArrayList<WeightReportDetailBean.IndicatorsDetailsVOBean> lowArray = new ArrayList<>();
        ArrayList<WeightReportDetailBean.IndicatorsDetailsVOBean> normalArray = new ArrayList<>();
        // The cast requires getIndicatorsDetailsVOS to return an ArrayList; any other List type
        // fails here with ClassCastException.
        ArrayList<WeightReportDetailBean.IndicatorsDetailsVOBean> indicatorsDetailsVOS = (ArrayList<WeightReportDetailBean.IndicatorsDetailsVOBean>) report.getIndicatorsDetailsVOS();


        // Types "15", "18", "19" and "21" always go to normalArray, whatever their getIsNormal
        // value. Every other type goes to lowArray when getIsNormal is 0 and to highArray
        // otherwise. For example, types "15", "3" and "7" with isNormal 0, 1 and 0 give
        // normalArray ["15"], highArray ["3"] and lowArray ["7"].
        for (int i = 0; i < indicatorsDetailsVOS.size(); i++) {
            if ("15".equals(indicatorsDetailsVOS.get(i).getType()) || "18".equals(indicatorsDetailsVOS.get(i).getType())
                    || "19".equals(indicatorsDetailsVOS.get(i).getType()) || "21".equals(indicatorsDetailsVOS.get(i).getType())) {
                normalArray.add(indicatorsDetailsVOS.get(i));
            } else {
                if (indicatorsDetailsVOS.get(i).getIsNormal() == 0) {
                    //不正常指标
                    lowArray.add(indicatorsDetailsVOS.get(i));

                } else {
                    //正常指标
                    highArray.add(indicatorsDetailsVOS.get(i));

                }
            }
        }
        // The abnormal section comes first when present and gets a 20dp margin on all four sides.
        if (lowArray.size() != 0) {
            LinearLayout lowLayout = new LinearLayout(context);
            LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int padding = DensityUtils.dpToPx(context, 20f);
            contentParam.setMargins(padding, padding, padding, padding);
            lowLayout.setBackgroundColor(Color.TRANSPARENT);
            lowLayout.setOrientation(LinearLayout.VERTICAL);
            TextView lowsTitle = new TextView(context);
            LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int titlePadding = DensityUtils.dpToPx(context, 15f);
            // Section titles get a 15dp top and right margin and no left or bottom margin.
            titleParam.setMargins(0, titlePadding, titlePadding, 0);
            // The count is filled into the string resource with String.format, so that resource
            // needs one integer placeholder.
            lowsTitle.setText(String.format(context.getString(AppResources.StringRes.abnormal_indicator_count), lowArray.size()));
            lowsTitle.setTextColor(Color.parseColor("#FF6132"));
            lowsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            lowsTitle.getPaint().setFakeBoldText(true);
            lowLayout.addView(lowsTitle, titleParam);

            for (int i = 0; i < lowArray.size(); i++) {
                CompactIndicatorItemView compactIndicatorItemView = new CompactIndicatorItemView(context);
                compactIndicatorItemView.setData(lowArray.get(i));
                compactIndicatorItemView.setTag(lowArray.get(i).getType());
                lowLayout.addView(compactIndicatorItemView);
                // This per-iteration local lets each click handler capture its own indicator
                // rather than the loop variable.
                WeightReportDetailBean.IndicatorsDetailsVOBean indicator = lowArray.get(i);
                compactIndicatorItemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        openIndicatorDetail(report, indicator.getType());
                    }
                });
            }
            container.addView(lowLayout, contentParam);
        }

        if (highArray.size() != 0) {
            LinearLayout highLayout = new LinearLayout(context);
            LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int padding = DensityUtils.dpToPx(context, 20f);

            // Drops the top margin when the abnormal section sits above, so only that section's
            // 20dp bottom margin separates the two.
            if (lowArray.size() != 0) {
                contentParam.setMargins(padding, 0, padding, padding);
            } else {
                contentParam.setMargins(padding, padding, padding, padding);
            }

            highLayout.setOrientation(LinearLayout.VERTICAL);
            TextView lowsTitle = new TextView(context);
            LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int titlePadding = DensityUtils.dpToPx(context, 15f);
            titleParam.setMargins(0, titlePadding, titlePadding, 0);
            // Here the title shows the size of highArray, the indicators whose getIsNormal was not
            // 0.
            lowsTitle.setText(String.format(context.getString(AppResources.StringRes.normal_indicator_count), highArray.size()));
            lowsTitle.setTextColor(Color.parseColor("#57CF6A"));
            lowsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            lowsTitle.getPaint().setFakeBoldText(true);
            highLayout.addView(lowsTitle, titleParam);

            for (int i = 0; i < highArray.size(); i++) {
                CompactIndicatorItemView compactIndicatorItemView = new CompactIndicatorItemView(context);
                compactIndicatorItemView.setData(highArray.get(i));
                compactIndicatorItemView.setTag(highArray.get(i).getType());
                highLayout.addView(compactIndicatorItemView);
                WeightReportDetailBean.IndicatorsDetailsVOBean indicator = highArray.get(i);
                compactIndicatorItemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        openIndicatorDetail(report, indicator.getType());
                    }
                });
            }
            container.addView(highLayout, contentParam);
        }

        if (normalArray.size() != 0) {
            LinearLayout normalLayout = new LinearLayout(context);
            LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int padding = DensityUtils.dpToPx(context, 20f);
            // The other section always gets a zero top margin, even when it is the only section
            // shown.
            contentParam.setMargins(padding, 0, padding, padding);
            normalLayout.setOrientation(LinearLayout.VERTICAL);
            TextView lowsTitle = new TextView(context);
            LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int titlePadding = DensityUtils.dpToPx(context, 15f);
            titleParam.setMargins(0, titlePadding, titlePadding, 0);
            // The title counts the indicators that went to normalArray by type alone.
            lowsTitle.setText(String.format(context.getString(AppResources.StringRes.other_indicator_count), normalArray.size()));
            lowsTitle.setTextColor(Color.parseColor("#60A2E3"));
            lowsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            lowsTitle.getPaint().setFakeBoldText(true);
            normalLayout.addView(lowsTitle, titleParam);

            for (int i = 0; i < normalArray.size(); i++) {
                CompactIndicatorItemView compactIndicatorItemView = new CompactIndicatorItemView(context);
                compactIndicatorItemView.setData(normalArray.get(i));
                compactIndicatorItemView.setTag(normalArray.get(i).getType());
                normalLayout.addView(compactIndicatorItemView);
                WeightReportDetailBean.IndicatorsDetailsVOBean indicator = normalArray.get(i);
                compactIndicatorItemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        openIndicatorDetail(report, indicator.getType());
                    }
                });
            }
            container.addView(normalLayout, contentParam);
        }
    }

    @Override
    public void showEmpty() {
        emptyLayout.setVisibility(VISIBLE);
        dataLayout.setVisibility(GONE);
    }

    /**
     * Both constructors call this; the three lookups must succeed before setData, renderIndicators
     * or showEmpty run.
     */
    public final void initViews(Context context) {
        this.context = context;
        View.inflate(context, AppResources.LayoutRes.view_weight_report, this);
        container = findViewById(AppResources.IdRes.indicator_container);
        dataLayout = findViewById(AppResources.IdRes.data_layout);
        emptyLayout = findViewById(AppResources.IdRes.empty_layout);
    }

    @Override
    public void setData(WeightReportDetailBean report) {
        if (report == null || report.getIndicatorsDetailsVOS().size() == 0) {
            showEmpty();
        } else {
            this.report = report;
            renderIndicators();
        }

    }

    public WeightReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
}
