/*
 * Renders one indicator of a weight report as a page. The page has a headline value with its unit,
 * an optional second value, a coloured level scale with thresholds and names, and a marker on the
 * current level, followed by a description and suggestions fetched from the server. onCreate reads
 * the report, report type and item index from the fragment arguments. initViews binds the views,
 * which initData then fills from the report before calling loadReport, whose callback fills the
 * description and suggestion area. Values whose unit is KG go through WeightFormatter and are
 * rounded to one decimal, both in the headline and on the scale.
 */
package app.scale.home;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.ReportIndicatorDetailBean;
import com.quatatix.smart.core.databean.WeightReportDetailBean;
import com.quatatix.smart.core.view.SmartTextView;

import app.api.ResponseCallback;
import app.api.WeightApi;
import app.base.BaseFragment;
import app.common.ui.WeightFormatter;
import app.config.AppConfig;
import app.scale.R;
import app.utils.DensityUtils;
import app.utils.NumberUtil;
import app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightReportFragment extends BaseFragment {

    public TextView titleView;
    public TextView valueView;
    public TextView unitView;
    public LinearLayout rowLayout;
    public RelativeLayout secondRow;
    public TextView secondValueView;
    public TextView secondUnitView;
    public TextView nameLabel;
    public TextView secondNameLabel;
    public TextView levelValue1;
    public TextView levelValue2;
    public TextView levelValue3;
    public TextView levelValue4;
    public TextView levelValue5;
    public TextView levelName1;
    public TextView levelName2;
    public TextView levelName3;
    public TextView levelName4;
    public TextView levelName5;
    public TextView levelName6;
    public View levelSection;
    public SmartTextView levelColorBlock1;
    public SmartTextView levelColorBlock2;
    public SmartTextView levelColorBlock3;
    public SmartTextView levelColorBlock4;
    public SmartTextView levelColorBlock5;
    public SmartTextView levelColorBlock6;
    public LinearLayout levelColorRow1;
    public LinearLayout levelColorRow2;
    public LinearLayout levelColorRow3;
    public LinearLayout levelColorRow4;
    public LinearLayout levelColorRow5;
    public FrameLayout levelFrame1;
    public FrameLayout levelFrame2;
    public FrameLayout levelFrame3;
    public FrameLayout levelFrame4;
    public FrameLayout levelFrame5;
    public FrameLayout levelFrame6;
    public ImageView emojiView1;
    public ImageView emojiView2;
    public ImageView emojiView3;
    public ImageView emojiView4;
    public ImageView emojiView5;
    public ImageView emojiView6;
    public TextView descriptionView;
    public LinearLayout suggestionLayout;
    public TextView healthText;
    public LinearLayout healthLayout;
    public View healthDivider;
    public TextView sportText;
    public LinearLayout sportLayout;
    public View sportDivider;
    public TextView foodText;
    public LinearLayout foodLayout;
    public TextView valueLabel;
    public TextView weightLabel;
    public TextView statusLabel;

    /**
     * Whole report from the arguments; initData reads its indicator list, and its id keys the
     * detail request.
     */
    public WeightReportDetailBean report;
    /**
     * Sent with the detail request; when it equals "21", the headline shows the first and second
     * values as one range.
     */
    public String reportType;
    /**
     * Position in the list of indicators after duplicates by type are dropped, not in the raw
     * list; stays 0 when no arguments were given.
     */
    public int itemIndex;

    /**
     * Layout resource for this page; every id looked up in initViews comes from it.
     */
    @Override
    public int getLayoutId2() {
        return R.layout.fragment_item_weight_report;
    }

    /**
     * Binds all view fields by id; initData and the network callback use them without null checks,
     * so this has to run first.
     */
    @Override
    public void initViews(View view) {

        titleView = view.findViewById(R.id.tv_name);
        valueView = view.findViewById(R.id.tv_num);
        unitView = view.findViewById(R.id.tv_unit);
        rowLayout = view.findViewById(R.id.ll_dou);
        secondRow = view.findViewById(R.id.rl_secondValue);
        secondValueView = view.findViewById(R.id.tv_secondnumValue);
        secondUnitView = view.findViewById(R.id.tv_secondunitValue);
        nameLabel = view.findViewById(R.id.tv_indicatorName);
        secondNameLabel = view.findViewById(R.id.tv_secondindicatorName);
        levelValue1 = view.findViewById(R.id.tv_levelValue_1);
        levelValue2 = view.findViewById(R.id.tv_levelValue_2);
        levelValue3 = view.findViewById(R.id.tv_levelValue_3);
        levelValue4 = view.findViewById(R.id.tv_levelValue_4);
        levelValue5 = view.findViewById(R.id.tv_levelValue_5);
        levelName1 = view.findViewById(R.id.tv_levelName_1);
        levelName2 = view.findViewById(R.id.tv_levelName_2);
        levelName3 = view.findViewById(R.id.tv_levelName_3);
        levelName4 = view.findViewById(R.id.tv_levelName_4);
        levelName5 = view.findViewById(R.id.tv_levelName_5);
        levelName6 = view.findViewById(R.id.tv_levelName_6);
        levelSection = view.findViewById(R.id.ll_levelValue);
        levelColorBlock1 = view.findViewById(R.id.tv_colorBlock_1);
        levelColorBlock2 = view.findViewById(R.id.tv_colorBlock_2);
        levelColorBlock3 = view.findViewById(R.id.tv_colorBlock_3);
        levelColorBlock4 = view.findViewById(R.id.tv_colorBlock_4);
        levelColorBlock5 = view.findViewById(R.id.tv_colorBlock_5);
        levelColorBlock6 = view.findViewById(R.id.tv_colorBlock_6);
        levelColorRow1 = view.findViewById(R.id.ln_colorBlock_1);
        levelColorRow2 = view.findViewById(R.id.ln_colorBlock_2);
        levelColorRow3 = view.findViewById(R.id.ln_colorBlock_3);
        levelColorRow4 = view.findViewById(R.id.ln_colorBlock_4);
        levelColorRow5 = view.findViewById(R.id.ln_colorBlock_5);
        levelFrame1 = view.findViewById(R.id.fl_level_1);
        levelFrame2 = view.findViewById(R.id.fl_level_2);
        levelFrame3 = view.findViewById(R.id.fl_level_3);
        levelFrame4 = view.findViewById(R.id.fl_level_4);
        levelFrame5 = view.findViewById(R.id.fl_level_5);
        levelFrame6 = view.findViewById(R.id.fl_level_6);
        emojiView1 = view.findViewById(R.id.iv_bg_healthValue_1);
        emojiView2 = view.findViewById(R.id.iv_bg_healthValue_2);
        emojiView3 = view.findViewById(R.id.iv_bg_healthValue_3);
        emojiView4 = view.findViewById(R.id.iv_bg_healthValue_4);
        emojiView5 = view.findViewById(R.id.iv_bg_healthValue_5);
        emojiView6 = view.findViewById(R.id.iv_bg_healthValue_6);
        descriptionView = view.findViewById(R.id.tv_desc);
        suggestionLayout = view.findViewById(R.id.ll_tiv_suggestview);
        healthText = view.findViewById(R.id.tv_health);
        healthLayout = view.findViewById(R.id.ll_health);
        healthDivider = view.findViewById(R.id.v_health);
        sportText = view.findViewById(R.id.tv_sport);
        sportLayout = view.findViewById(R.id.ll_sport);
        sportDivider = view.findViewById(R.id.v_sport);
        foodText = view.findViewById(R.id.tv_dietFoods);
        foodLayout = view.findViewById(R.id.ll_dietFoods);
        valueLabel = view.findViewById(R.id.tv_healthValue);
        weightLabel = view.findViewById(R.id.tv_weight);
        statusLabel = view.findViewById(R.id.tv_status);
    }

    /**
     * Empty because the page registers no click or input handlers and only displays data.
     */
    @Override
    public void initListeners() {
    }

    /**
     * Without arguments, report stays null, and initData then sets only the suggestion visibility
     * and theme colours, skipping the indicator and the network request.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            report = (WeightReportDetailBean) args.getSerializable("report");
            reportType = args.getString("type");
            itemIndex = args.getInt("itemIndex");
        }
    }

    @Override
    public void initData() {
        // The suggestion area is shown only when the setting equals 1; loadReport can still hide
        // it again when the server returns no suggestion text.
        if (AppConfig.getSuggestState() == 1) {
            suggestionLayout.setVisibility(View.VISIBLE);
        } else {
            suggestionLayout.setVisibility(View.GONE);
        }


        // Headline and section labels take the configured theme colour instead of a fixed colour
        // from the layout.
        titleView.setTextColor(AppConfig.getThemeColor());
        valueLabel.setTextColor(AppConfig.getThemeColor());
        weightLabel.setTextColor(AppConfig.getThemeColor());
        statusLabel.setTextColor(AppConfig.getThemeColor());

        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (report != null) {
                // The bound is checked against the raw list, while the lookup below indexes the
                // deduplicated list built next.
                if (report.getIndicatorsDetailsVOS() != null && report.getIndicatorsDetailsVOS().size() > itemIndex) {
                    // keep only the first indicator of each type
                    Map<String, String> indicatorTypes = new HashMap<>();
                    // Example: types A, B, A, C become [A, B, C], keeping the first A, so
                    // itemIndex 2 selects C.
                    List<WeightReportDetailBean.IndicatorsDetailsVOBean> indicators = new ArrayList<>();
                    for (WeightReportDetailBean.IndicatorsDetailsVOBean indicatorBean : report.getIndicatorsDetailsVOS()) {
                        if (!indicatorTypes.containsKey(indicatorBean.getType())) {
                            indicators.add(indicatorBean);
                            indicatorTypes.put(indicatorBean.getType(), indicatorBean.getType());
                        }
                    }
                    WeightReportDetailBean.IndicatorsDetailsVOBean indicatorBean = indicators.get(itemIndex);
                    titleView.setText(String.format(getResources().getString(R.string.report_indicator_title), indicatorBean.getName()));
                    // For a KG unit, the raw number is parsed, converted to the display weight,
                    // rounded to one decimal, and shown with the app's weight unit instead of the
                    // server's unit string.
                    if (indicatorBean.getUnit() != null && indicatorBean.getUnit().equalsIgnoreCase("KG")) {
                        float weight = WeightFormatter.toDisplayWeight(NumberUtil.parseFloat(indicatorBean.getNum()));
                        valueView.setText(NumberUtil.roundToString(weight, 1));
                        unitView.setText(WeightFormatter.getWeightUnit(activity));
                    } else {
                        // Example: values "80" and "120" show as "80-120" with the first value's
                        // unit.
                        if ("21".equals(reportType)) {
                            valueView.setText(indicatorBean.getNum() + "-" + indicatorBean.getSecondIndicatorValue());
                            unitView.setText(indicatorBean.getUnit());
                            // both values are already in the main row, so the second row stays hidden
                            indicatorBean.setSecondIndicatorName(null);
                        } else {
                            valueView.setText(indicatorBean.getNum());
                            unitView.setText(indicatorBean.getUnit());
                        }

                    }


                    // A second name splits the row into two equal halves via weightSum 2 and
                    // labels each value with its name and a colon; otherwise the row keeps one
                    // slot and both labels are hidden.
                    if (!TextUtils.isEmpty(indicatorBean.getSecondIndicatorName())) {
                        rowLayout.setWeightSum(2);
                        secondRow.setVisibility(View.VISIBLE);
                        // The second value gets its own KG check, because its unit can differ from
                        // the first value's.
                        if (indicatorBean.getSecondIndicatorUnit() != null && indicatorBean.getSecondIndicatorUnit().equalsIgnoreCase("KG")) {
                            float weight = WeightFormatter.toDisplayWeight(NumberUtil.parseFloat(indicatorBean.getSecondIndicatorValue()));
                            secondValueView.setText(NumberUtil.roundToString(weight, 1));
                            secondUnitView.setText(WeightFormatter.getWeightUnit(activity));
                        } else {
                            secondValueView.setText(indicatorBean.getSecondIndicatorValue());
                            secondUnitView.setText(indicatorBean.getSecondIndicatorUnit());
                        }

                        nameLabel.setText(indicatorBean.getName() + ":");
                        secondNameLabel.setText(indicatorBean.getSecondIndicatorName() + ":");
                        nameLabel.setVisibility(View.VISIBLE);
                        secondNameLabel.setVisibility(View.VISIBLE);
                    } else {
                        rowLayout.setWeightSum(1);
                        nameLabel.setVisibility(View.GONE);
                        secondNameLabel.setVisibility(View.GONE);
                    }
                    // The colour list decides how many levels the scale has; a null or empty list
                    // hides the whole level section.
                    List<String> levelColors = indicatorBean.getLevelNormColorArr();

                    if (levelColors != null && levelColors.size() != 0) {
                        // All threshold labels are hidden first, so only as many appear as the
                        // server sent; example: three values show labels 1 to 3 and leave 4 and 5
                        // hidden.
                        TextView[] valueViews = new TextView[]{levelValue1, levelValue2, levelValue3, levelValue4, levelValue5};
                        for (int i = 0; i < 5; i++) {
                            valueViews[i].setVisibility(View.GONE);
                        }
                        List<String> values = indicatorBean.getLevelNormNumArr();
                        for (int i = 0; values != null && i < values.size() && i < 5; i++) {
                            // Thresholds follow the indicator's main unit, so KG boundaries are
                            // converted and rounded just like the headline value.
                            if (indicatorBean.getUnit() != null && indicatorBean.getUnit().equalsIgnoreCase("KG")) {
                                float weight = WeightFormatter.toDisplayWeight(NumberUtil.parseFloat(values.get(i)));
                                valueViews[i].setText(NumberUtil.roundToString(weight, 1));
                            } else {
                                valueViews[i].setText(values.get(i));
                            }
                            valueViews[i].setVisibility(View.VISIBLE);
                        }
                        // Up to six level names are shown, one more than the five threshold slots.
                        TextView[] nameViews = new TextView[]{levelName1, levelName2, levelName3, levelName4, levelName5, levelName6};
                        for (int i = 0; i < 6; i++) {
                            nameViews[i].setVisibility(View.GONE);
                        }
                        List<String> names = indicatorBean.getLevelNormNameArr();
                        for (int i = 0; names != null && i < names.size() && i < 6; i++) {
                            nameViews[i].setText(names.get(i));
                            nameViews[i].setVisibility(View.VISIBLE);
                        }
                        // Each colour fills one block, up to six, parsed with Color.parseColor, so
                        // every entry must be a colour string that method accepts.
                        SmartTextView[] colorViews = new SmartTextView[]{levelColorBlock1, levelColorBlock2, levelColorBlock3, levelColorBlock4, levelColorBlock5, levelColorBlock6};
                        for (int i = 0; i < 6; i++) {
                            colorViews[i].setVisibility(View.GONE);
                        }
                        for (int i = 0; i < levelColors.size() && i < 6; i++) {
                            colorViews[i].setSmartBgColor(Color.parseColor(levelColors.get(i)));
                            colorViews[i].setVisibility(View.VISIBLE);
                        }
                        // Each visible row is one fewer than the colour count and tints every
                        // child with the colour at its own index; example: four colours show rows
                        // 1 to 3.
                        LinearLayout[] colorRows = new LinearLayout[]{levelColorRow1, levelColorRow2, levelColorRow3, levelColorRow4, levelColorRow5};
                        for (int i = 0; i < 5; i++) {
                            colorRows[i].setVisibility(View.GONE);
                        }
                        for (int i = 0; i < levelColors.size() - 1; i++) {
                            colorRows[i].setVisibility(View.VISIBLE);
                            int viewCount = colorRows[i].getChildCount();
                            for (int j = 0; j < viewCount; j++) {
                                // Every child of these rows is cast to SmartTextView, so the
                                // layout must contain only that view type here.
                                SmartTextView view = (SmartTextView) colorRows[i].getChildAt(j);
                                view.setSmartBgColor(Color.parseColor(levelColors.get(i)));
                            }
                        }
                        // One frame is shown per colour; example: four colours make frames 1 to 4
                        // visible.
                        FrameLayout[] levelFrames = new FrameLayout[]{levelFrame1, levelFrame2, levelFrame3, levelFrame4, levelFrame5, levelFrame6};
                        for (int i = 0; i < 6; i++) {
                            levelFrames[i].setVisibility(View.GONE);
                        }
                        for (int i = 0; i < levelColors.size(); i++) {
                            levelFrames[i].setVisibility(View.VISIBLE);
                        }

                        ImageView[] icons = new ImageView[]{emojiView1, emojiView2, emojiView3, emojiView4, emojiView5, emojiView6};
                        // A marker status outside 1 to 6 is reset to 1, which puts the marker on
                        // the first level.
                        if (indicatorBean.getScaleEmojiStatus() > 6 || indicatorBean.getScaleEmojiStatus() < 1) {
                            indicatorBean.setScaleEmojiStatus(1);
                        }
                        // Example: status 3 picks colour index 2, paints a 20dp circle with a 3dp
                        // white ring in that colour on icon index 2, and tints level name index 2
                        // to match.
                        int color = Color.parseColor(levelColors.get(indicatorBean.getScaleEmojiStatus() - 1));
                        GradientDrawable drawable = new GradientDrawable();
                        int dimen = DensityUtils.dpToPx(getActivity(), 20);
                        drawable.setSize(dimen, dimen);
                        // A corner radius of half the side turns the square drawable into a
                        // circle.
                        drawable.setCornerRadius(dimen / 2);
                        drawable.setStroke(DensityUtils.dpToPx(activity, 3), 0xFFFFFFFF);
                        drawable.setColor(color);
                        icons[indicatorBean.getScaleEmojiStatus() - 1].setBackground(drawable);
                        icons[indicatorBean.getScaleEmojiStatus() - 1].setVisibility(View.VISIBLE);
                        nameViews[indicatorBean.getScaleEmojiStatus() - 1].setTextColor(color);

                    } else {
                        levelSection.setVisibility(View.GONE);
                    }

                }
                loadReport(report.getId());
            }
        }

    }

    /**
     * Requests the indicator detail for the report id and type; the callback then sets the
     * description and suggestion views, which initData leaves unfilled.
     */
    public final void loadReport(String reportId) {
        WeightApi.getIndicatorDetail(reportId, reportType, new ResponseCallback<BaseResponse<ReportIndicatorDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<ReportIndicatorDetailBean> o) {
                ReportIndicatorDetailBean indicatorDetail = o.getData();
                if (indicatorDetail != null) {
                    // The description view is shown only when the server sent non-empty text.
                    if (!TextUtils.isEmpty(indicatorDetail.getDescription())) {
                        descriptionView.setText(indicatorDetail.getDescription());
                        descriptionView.setVisibility(View.VISIBLE);
                    } else {
                        descriptionView.setVisibility(View.GONE);
                    }
                    // With the setting off, the suggestion area stays hidden as initData set it,
                    // whatever the response holds.
                    if (AppConfig.getSuggestState() == 1) {

                        // If all three suggestions are empty, the whole area is hidden rather than
                        // showing an empty block.
                        if (TextUtils.isEmpty(indicatorDetail.getHealthSuggestion()) && TextUtils.isEmpty(indicatorDetail.getSportSuggestion()) && TextUtils.isEmpty(indicatorDetail.getFoodSuggestion())) {
                            suggestionLayout.setVisibility(View.GONE);
                        } else {
                            suggestionLayout.setVisibility(View.VISIBLE);
                            healthText.setText(indicatorDetail.getHealthSuggestion());
                            // Each empty suggestion hides its text, its block and its divider, so
                            // only the suggestions that have content remain.
                            if (TextUtils.isEmpty(indicatorDetail.getHealthSuggestion())) {
                                healthText.setVisibility(View.GONE);
                                healthLayout.setVisibility(View.GONE);
                                healthDivider.setVisibility(View.GONE);
                            }
                            sportText.setText(indicatorDetail.getSportSuggestion());
                            if (TextUtils.isEmpty(indicatorDetail.getSportSuggestion())) {
                                sportText.setVisibility(View.GONE);
                                sportLayout.setVisibility(View.GONE);
                                sportDivider.setVisibility(View.GONE);
                            }
                            foodText.setText(indicatorDetail.getFoodSuggestion());
                            // When food is empty, the divider after the last remaining block is
                            // hidden; example: health and sport present and food empty hides the
                            // sport divider, while only health present hides the health divider.
                            if (TextUtils.isEmpty(indicatorDetail.getFoodSuggestion())) {
                                foodText.setVisibility(View.GONE);
                                foodLayout.setVisibility(View.GONE);
                                if (TextUtils.isEmpty(indicatorDetail.getSportSuggestion())) {
                                    healthDivider.setVisibility(View.GONE);
                                } else {
                                    sportDivider.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    // A response without data hides both the description and the suggestions.
                    suggestionLayout.setVisibility(View.GONE);
                    descriptionView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(activity, message);
            }
        });
    }

}
