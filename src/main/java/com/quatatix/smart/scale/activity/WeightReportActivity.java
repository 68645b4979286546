/*
 * Shows one weight report. It picks a header layout and a report body view from app config and
 * styles the header. It then fetches the report by id for the current member and writes weight,
 * score, level bars, change since the last measurement and advice into the views. The views are
 * looked up in initViews and used by initData and the async callback, so they must be assigned
 * before either runs. reportType comes from the same config value as the layout choice and steers
 * the styling branches throughout. The share button snapshots the content layout into a bitmap for
 * a share dialog.
 */
package com.quatatix.smart.scale.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;

import app.api.ResponseCallback;
import app.api.WeightApi;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.WeightFormatter;
import app.config.AppConfig;
import app.config.MemberManager;
import app.dialog2.ShareDialog2;
import scale.R;
import app.scale.view.WeightReportBaseView;
import app.scale.view.WeightReportGridView;
import app.scale.view.WeightReportListView;
import app.scale.view.WeightReportView;
import app.utils.ColorUtil;
import app.utils.DensityUtils;
import app.utils.NumberUtil;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.WeightReportDetailBean;
import com.quatatix.smart.core.view.BigSemiCircleProgressView;
import com.quatatix.smart.core.view.SmartRelativeLayout;
import com.quatatix.smart.core.view.SmartTextView;

import java.util.List;

/**
 * The three header layouts (default, style 1, style 2) share these field names; any id missing
 * from the inflated layout leaves its field null after findViewById.
 */
public class WeightReportActivity extends BaseActivity {

    public LinearLayout contentLayout;

    public TextView createTimeView;

    public ImageView shareButton;

    public FrameLayout scrollContainer;

    public TextView titleView;

    public LinearLayout reportContainer;

    public LinearLayout headerLayout;

    public SmartRelativeLayout smartBackground;

    public ImageView avatarView;

    public TextView nicknameView;

    public TextView weightIntView;

    public TextView weightDecimalView;

    public TextView unitView;

    public TextView weightChangeView;

    public TextView bodyFatChangeView;

    public ImageView weightChangeIcon;

    public ImageView bodyFatIcon;

    public TextView lastCreateTimeView;

    public TextView suggestView;

    public TextView lastCreateHintView;

    public LinearLayout lastCreateLayout;

    public View themeBackgroundView;

    public TextView scoreView;

    public TextView accentTextView;

    public TextView levelName1View;

    public TextView levelName2View;

    public TextView levelName3View;

    public TextView levelName4View;

    public TextView levelName5View;

    public TextView levelName6View;

    public TextView levelNormValue1View;

    public TextView levelNormValue2View;

    public TextView levelNormValue3View;

    public TextView levelNormValue4View;

    public TextView levelNormValue5View;

    public SmartTextView primaryBar1;

    public SmartTextView primaryBar2;

    public SmartTextView primaryBar3;

    public SmartTextView primaryBar4;

    public SmartTextView primaryBar5;

    public SmartTextView primaryBar6;

    public SmartTextView secondaryBar1;

    public SmartTextView secondaryBar2;

    public SmartTextView secondaryBar3;

    public SmartTextView secondaryBar4;

    public SmartTextView secondaryBar5;

    public SmartTextView secondaryBar6;

    public FrameLayout gradientLayout;

    public BigSemiCircleProgressView scoreProgressView;

    public RelativeLayout clipLayout;

    /**
     * Report body chosen by AppConfig.getReportStyle(), a setting separate from the header style;
     * it receives the whole bean in onSuccess.
     */
    public WeightReportBaseView reportView;
    /**
     * Read from the launching intent's "reportId" extra, which getStringExtra returns as null when
     * absent; the value is passed to the API as is.
     */
    public String reportId;
    /**
     * Header style from AppConfig.getBodyReportUi(): 1 and 2 select the styled layouts, any other
     * value the theme-colored default. Assigned in both useLightStatusBar and initData.
     */
    public int reportType;

    @Override
    public int getLayoutId() {
        // The same config value is read again into reportType, so the inflated layout and the
        // later styling branches agree while the setting is unchanged.
        int reportStyle = AppConfig.getBodyReportUi();
        if (reportStyle == 1) {
            return R.layout.activity_weight_report_style1;
        } else if (reportStyle == 2) {
            return R.layout.activity_weight_report_style2;
        }
        return R.layout.activity_weight_report;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        reportType = AppConfig.getBodyReportUi();
        // Alpha 25 of 255 gives white at about 10% opacity over the header.
        smartBackground.setSmartBgColor(ColorUtils.setAlphaComponent(Color.WHITE, 25));//白色背景半透明
        unitView.setText(WeightFormatter.getWeightUnit(this));
        AppConfig.updateShareVisibility(shareButton,false);

        reportId = getIntent().getStringExtra("reportId");

        //根据模版切换不同的view
        int reportStyle = AppConfig.getReportStyle();
        // Body style mapping: 1 gives WeightReportGridView, 2 gives WeightReportView, any other
        // value WeightReportListView.
        if (reportStyle == 1) {
            reportView = new WeightReportGridView(this);
        } else if (reportStyle == 2) {
            reportView = new WeightReportView(this);
        } else {
            reportView = new WeightReportListView(this);
        }
        // Added empty before data arrives; onSuccess fills it through setData.
        reportContainer.addView(reportView);

        // Default style paints the title bar, header, backdrop view and accent text with the solid
        // theme color.
        if (this.reportType != 1 && this.reportType != 2) {
            scrollContainer.setBackgroundColor(AppConfig.getThemeColor());
            headerLayout.setBackgroundColor(AppConfig.getThemeColor());
            themeBackgroundView.setBackgroundColor(AppConfig.getThemeColor());
            accentTextView.setTextColor(AppConfig.getThemeColor());
        } else {
            if (reportType == 1) {
                // With no orientation set, GradientDrawable runs top to bottom, fading from the
                // theme color at alpha 26 (about 10%) into report_bg.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColors(new int[]{ColorUtils.setAlphaComponent(AppConfig.getThemeColor(), 26), getResources().getColor(R.color.report_bg)});
                gradientLayout.setBackground(gradientDrawable);
            }

            LinearLayout linearLayout = findViewById(R.id.ll_top);
            // Pushes content below the title bar by status bar height plus 44dp, e.g. 72px + 132px
            // at density 3 = 204px; the share crop removes the same amount.
            linearLayout.setPadding(0, DensityUtils.getStatusBarHeight(this) + DensityUtils.dpToPx(this, 44), 0, 0);

            NestedScrollView scrollView = findViewById(R.id.scroll_view);
            // View.setOnScrollChangeListener exists from API 23, so older devices keep the title
            // bar's initial background while scrolling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // The title bar turns whiter as content scrolls: alpha is half the offset,
                        // capped at 255. scrollY 200 gives 100; scrollY 600 gives 300, clamped to
                        // fully opaque 255.
                        int alpha = (int) (scrollY * 0.5f);
                        if (alpha > 255) {
                            alpha = 255;
                        }
                        scrollContainer.setBackgroundColor(ColorUtils.setAlphaComponent(Color.WHITE, alpha));
                    }
                });
            }

            if (reportType == 2) {
                //环形进度条
                scoreProgressView.reset();
                scoreProgressView.applyRoundCaps();
                scoreProgressView.setProgWidth(DensityUtils.dpToPx(this, 15));
                scoreProgressView.setBackWidth(DensityUtils.dpToPx(this, 15));
                scoreProgressView.setBackColor(getResources().getColor(R.color.report_bg));
                // Progress in theme color over a report_bg track, both 15dp wide; the value itself
                // is set from the score in onSuccess.
                scoreProgressView.setProgColor(AppConfig.getThemeColor());

                //裁剪掉底部20dp
                clipLayout.setClipToOutline(true);
                // The outline is the view's bounds minus 20dp at the bottom with zero radius, so
                // clipToOutline hides that strip; e.g. 600px tall at density 3 keeps 540px. Size
                // is read when the outline is requested, so the laid-out size is used.
                clipLayout.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, clipLayout.getWidth(), clipLayout.getHeight() - DensityUtils.dpToPx(WeightReportActivity.this, 20), 0);
                    }
                });

                //条形进度
                FrameLayout llProgress = findViewById(R.id.fl_level_progress);
                // A single bar with 6dp corners and a six-stop left-to-right gradient; onSuccess
                // highlights the chosen level in style 2 using the same colors in the same order.
                GradientDrawable drawable5Float = new GradientDrawable();
                drawable5Float.setShape(GradientDrawable.RECTANGLE);
                drawable5Float.setCornerRadius(DensityUtils.dpToPx(this, 6));
                drawable5Float.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                int colorStart = Color.parseColor("#47C7F1");
                int colorStart2 = Color.parseColor("#0EB6ED");
                int colorNormal = Color.parseColor("#57CF6A");
                int colorLeve2 = Color.parseColor("#FFB100");
                int colorLeve3 = Color.parseColor("#FA4F2F");
                int colorLeve4 = Color.parseColor("#D33011");
                int[] colors = {colorStart, colorStart2, colorNormal, colorLeve2, colorLeve3, colorLeve4};
                drawable5Float.setColors(colors);
                llProgress.setBackground(drawable5Float);
            }
        }

        // Fetched last, once the report view and styling exist, so the callback can write into
        // them.
        loadReportData();

    }

    @Override
    public void initViews() {
        // Every field used by initData, the listener and the callback is assigned here, so this
        // must run before them.
        contentLayout = findViewById(R.id.ll_content);
        shareButton = findViewById(R.id.iv_share);
        // The title bar is stored both in the base class field and in scrollContainer, which the
        // theming and scroll fade act on.
        titleBarLayout = scrollContainer = findViewById(R.id.fl_title_bar);
        backIcon = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        reportContainer = findViewById(R.id.ll_report_container);
        headerLayout = findViewById(R.id.ll_header);
        smartBackground = findViewById(R.id.rl_circle_bg);
        avatarView = findViewById(R.id.iv_avatar);
        nicknameView = findViewById(R.id.tv_nickname);
        createTimeView = findViewById(R.id.tv_create_time);
        weightIntView = findViewById(R.id.tv_weight_int);
        weightDecimalView = findViewById(R.id.tv_weight_decimal);
        unitView = findViewById(R.id.tv_unit);
        weightChangeView = findViewById(R.id.tv_weight_change);
        bodyFatChangeView = findViewById(R.id.tv_body_fat_change);
        weightChangeIcon = findViewById(R.id.iv_weight_change);
        bodyFatIcon = findViewById(R.id.iv_body_fat_change);
        lastCreateTimeView = findViewById(R.id.tv_last_create_time);
        suggestView = findViewById(R.id.tv_suggest);
        lastCreateHintView = findViewById(R.id.tv_last_create_hint);
        lastCreateLayout = findViewById(R.id.ll_last_create);
        themeBackgroundView = findViewById(R.id.view_theme_bg);
        scoreView = findViewById(R.id.tv_score);
        accentTextView = findViewById(R.id.tv_accent);
        levelName1View = findViewById(R.id.tv_level_name1);
        levelName2View = findViewById(R.id.tv_level_name2);
        levelName3View = findViewById(R.id.tv_level_name3);
        levelName4View = findViewById(R.id.tv_level_name4);
        levelName5View = findViewById(R.id.tv_level_name5);
        levelName6View = findViewById(R.id.tv_level_name6);
        levelNormValue1View = findViewById(R.id.tv_level_norm_value1);
        levelNormValue2View = findViewById(R.id.tv_level_norm_value2);
        levelNormValue3View = findViewById(R.id.tv_level_norm_value3);
        levelNormValue4View = findViewById(R.id.tv_level_norm_value4);
        levelNormValue5View = findViewById(R.id.tv_level_norm_value5);
        primaryBar1 = findViewById(R.id.stv_primary_bar1);
        primaryBar2 = findViewById(R.id.stv_primary_bar2);
        primaryBar3 = findViewById(R.id.stv_primary_bar3);
        primaryBar4 = findViewById(R.id.stv_primary_bar4);
        primaryBar5 = findViewById(R.id.stv_primary_bar5);
        primaryBar6 = findViewById(R.id.stv_primary_bar6);
        secondaryBar1 = findViewById(R.id.stv_secondary_bar1);
        secondaryBar2 = findViewById(R.id.stv_secondary_bar2);
        secondaryBar3 = findViewById(R.id.stv_secondary_bar3);
        secondaryBar4 = findViewById(R.id.stv_secondary_bar4);
        secondaryBar5 = findViewById(R.id.stv_secondary_bar5);
        secondaryBar6 = findViewById(R.id.stv_secondary_bar6);
        gradientLayout = findViewById(R.id.fl_gradient);
        scoreProgressView = findViewById(R.id.score_progress);
        clipLayout = findViewById(R.id.rl_clip);
    }

    @Override
    public void initListeners() {
        shareButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                ShareDialog2 shareDialog = new ShareDialog2(activity);

                //截图
                Bitmap bitmap = Bitmap.createBitmap(contentLayout.getWidth(), contentLayout.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                contentLayout.draw(canvas);

                //裁剪,去掉标题栏,Style1和Style2不需要分享标题栏
                if (reportType == 1 || reportType == 2) {
                    // Drops the top status bar plus 44dp, matching the padding added in initData;
                    // e.g. a 2400px snapshot with startY 204 becomes 2196px tall.
                    int startY = DensityUtils.getStatusBarHeight(activity) + DensityUtils.dpToPx(activity, 44);
                    bitmap = Bitmap.createBitmap(bitmap, 0, startY, bitmap.getWidth(), bitmap.getHeight() - startY);
                }

                //传入截图
                shareDialog.setImage(bitmap);
                shareDialog.show();
            }
        });
    }

    @Override
    public boolean useLightStatusBar() {
        // Assigns reportType as a side effect from the same config value initData reads; only
        // styles 1 and 2 ask for a light status bar.
        reportType = AppConfig.getBodyReportUi();
        if (reportType == 1) {
            return true;
        } else if (reportType == 2) {
            return true;
        }
        return false;
    }

    public final void loadReportData() {
        // One request fills the whole screen on success; on failure only a toast appears and the
        // views keep what initData set.
        WeightApi.getReportDetail(reportId, MemberManager.getCurrentMember().getId(), new ResponseCallback<BaseResponse<WeightReportDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<WeightReportDetailBean> response) {
                WeightReportDetailBean reportBean = response.getData();
                // A response without data leaves every view as initialised.
                if (reportBean == null) {
                    return;
                }

                //设置报告日期
                createTimeView.setText(reportBean.getCreateTime());

                //将数据显示给报告View
                reportView.setData(reportBean);

                //顶部---------------------------------------------
                //设置用户头像、昵称、体重
                MemberManager.loadAvatar(WeightReportActivity.this, avatarView, reportBean.getAvatar(), reportBean.getAvatar());
                nicknameView.setText(reportBean.getNickName());
                String weightStr = WeightFormatter.formatWeight(reportBean.getWeight());
                // split takes a regex, hence the escaped dot; a formatted "65.4" sends "65" and
                // "4" to separate views.
                String[] weightArray = weightStr.split("\\.");
                weightIntView.setText(weightArray[0]);
                weightDecimalView.setText(weightArray[1]);

                //评分
                float score = reportBean.getScore();
                // Scores of zero or below leave the text and ring untouched. The ring takes the
                // truncated int, so 87.6 sets progress 87. The null check covers a layout without
                // a score_progress id.
                if (score > 0) {
                    scoreView.setText(NumberUtil.roundToString(score, 0));
                    if (scoreProgressView != null) {
                        scoreProgressView.setProgress((int) score);
                    }
                }

                //设置报告级别
                WeightReportDetailBean.IndicatorsDetailsVOBean indicatorsDetailsVOBean = reportBean.getIndicatorsDetailsVO();
                if (indicatorsDetailsVOBean != null) {
                    //级别范围是1到6，超出就设置为第一级
                    if (indicatorsDetailsVOBean.getScaleEmojiStatus() > 6 || indicatorsDetailsVOBean.getScaleEmojiStatus() < 1) {
                        indicatorsDetailsVOBean.setScaleEmojiStatus(1);
                    }

                    List<String> normValues = indicatorsDetailsVOBean.getLevelNormNumArr();
                    TextView[] normValueViews = new TextView[]{levelNormValue1View, levelNormValue2View, levelNormValue3View, levelNormValue4View, levelNormValue5View};
                    // Writes only as many values as both the list and the five views allow; each
                    // string is parsed to float and reformatted as a weight. Four strings fill
                    // views 1 to 4 and leave view 5 as laid out.
                    for (int i = 0; i < normValues.size() && i < normValueViews.length; i++) {
                        normValueViews[i].setText(WeightFormatter.formatWeight(NumberUtil.parseFloat(normValues.get(i))));
                    }

                    TextView[] levelNameViews = new TextView[]{levelName1View, levelName2View, levelName3View, levelName4View, levelName5View, levelName6View};
                    List<String> levelNames = indicatorsDetailsVOBean.getLevelNormNameArr();
                    // Same bound for names against six views; surplus list entries are ignored.
                    for (int i = 0; i < levelNames.size() && i < levelNameViews.length; i++) {
                        levelNameViews[i].setText(levelNames.get(i));
                    }

                    //应该选中的级别,从0开始
                    int levelIndex = reportBean.getScaleEmojiStatus() - 1;
                    if (levelIndex < 0 || levelIndex > 5) {
                        levelIndex = 0;
                    }
                    if (reportType == 1) {
                        // Style 1 colors the selected name with that level's secondary bar
                        // background, then thickens that bar to 8dp with 6dp corners.
                        SmartTextView[] secondaryProgressViews = new SmartTextView[]{secondaryBar1, secondaryBar2, secondaryBar3, secondaryBar4, secondaryBar5, secondaryBar6};
                        levelNameViews[levelIndex].setTextColor(secondaryProgressViews[levelIndex].getBgColor());
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) secondaryProgressViews[levelIndex].getLayoutParams();
                        layoutParams.height = DensityUtils.dpToPx(getApplication(), 8);
                        secondaryProgressViews[levelIndex].setLayoutParams(layoutParams);
                        secondaryProgressViews[levelIndex].setSmartRadius(DensityUtils.dpToPx(getApplication(), 6));
                    } else if (reportType == 2) {
                        // Style 2 uses the same six colors, in the same order, as the gradient
                        // built in initData, so index i matches the i-th stop. The chosen name
                        // becomes 14sp bold and its primary bar is shown in that color.
                        int colorStart = Color.parseColor("#47C7F1");
                        int colorStart2 = Color.parseColor("#0EB6ED");
                        int colorNormal = Color.parseColor("#57CF6A");
                        int colorLeve2 = Color.parseColor("#FFB100");
                        int colorLeve3 = Color.parseColor("#FA4F2F");
                        int colorLeve4 = Color.parseColor("#D33011");
                        int[] colors = {colorStart, colorStart2, colorNormal, colorLeve2, colorLeve3, colorLeve4};
                        levelNameViews[levelIndex].setTextColor(colors[levelIndex]);
                        levelNameViews[levelIndex].setTextSize(14);
                        levelNameViews[levelIndex].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                        SmartTextView[] primaryBarViews = new SmartTextView[]{primaryBar1, primaryBar2, primaryBar3, primaryBar4, primaryBar5, primaryBar6};
                        primaryBarViews[levelIndex].setSmartBgColor(colors[levelIndex]);
                        primaryBarViews[levelIndex].setVisibility(View.VISIBLE);
                    } else {
                        // The default style takes each level's color from the server list, parsed
                        // by ColorUtil, and reveals only the selected primary bar.
                        List<String> colors = indicatorsDetailsVOBean.getLevelNormColorArr();

                        SmartTextView[] primaryProgressViews = new SmartTextView[]{primaryBar1, primaryBar2, primaryBar3, primaryBar4, primaryBar5, primaryBar6};
                        primaryProgressViews[levelIndex].setSmartBgColor(ColorUtil.parseColor(colors.get(levelIndex)));
                        primaryProgressViews[levelIndex].setVisibility(View.VISIBLE);
                    }

                }

                //最后一次测量---------------------------------------------
                //设置最近体重和时间
                if (!TextUtils.isEmpty(reportBean.getLastCreateTime())) {
                    // A non-empty last measurement time switches from the hint to the comparison
                    // block; the hint becomes INVISIBLE, so it still holds its space.
                    lastCreateTimeView.setText(String.format(getResources().getString(R.string.last_measure_time_format), reportBean.getLastCreateTime()));
                    lastCreateHintView.setVisibility(View.INVISIBLE);
                    lastCreateLayout.setVisibility(View.VISIBLE);
                    lastCreateTimeView.setVisibility(View.VISIBLE);

                    // The sign picks the arrow, and styles 1 and 2 share the _style icons. Zero
                    // hides the icon: INVISIBLE in style 2 keeps its slot, GONE elsewhere
                    // collapses it.
                    if (reportBean.getWeightUpOrDown() < 0) {
                        if (reportType == 1 || reportType == 2) {
                            weightChangeIcon.setImageResource(R.mipmap.ic_arrow_down_style);
                        } else {
                            weightChangeIcon.setImageResource(R.mipmap.ic_arrow_down);
                        }
                    } else if (reportBean.getWeightUpOrDown() > 0) {
                        if (reportType == 1 || reportType == 2) {
                            weightChangeIcon.setImageResource(R.mipmap.ic_arrow_up_style);
                        } else {
                            weightChangeIcon.setImageResource(R.mipmap.ic_arrow_up);
                        }
                    } else {
                        if (reportType == 2) {
                            weightChangeIcon.setVisibility(View.INVISIBLE);
                        } else {
                            weightChangeIcon.setVisibility(View.GONE);
                        }
                    }
                    // Exactly zero shows the no-change string. Style 1 writes the unit into its
                    // own view, other styles append it to the number.
                    if (reportBean.getWeightChange() == 0) {
                        weightChangeView.setText(R.string.weight_no_change);
                    } else {
                        if (reportType == 1) {
                            weightChangeView.setText(WeightFormatter.formatWeight(reportBean.getWeightChange()));
                            TextView unitView = findViewById(R.id.tv_weight_change_unit);
                            unitView.setText(WeightFormatter.getWeightUnit(activity));
                        } else {
                            weightChangeView.setText(WeightFormatter.formatWeight(reportBean.getWeightChange()) + WeightFormatter.getWeightUnit(activity));
                        }

                    }


                    // Body fat follows the weight pattern. Style 1 also reveals
                    // body_fat_change_group, but only when the change is non-zero.
                    if (reportBean.getBodyFatUpOrDown() < 0) {
                        if (reportType == 1) {
                            findViewById(R.id.body_fat_change_group).setVisibility(View.VISIBLE);
                        }
                        if (reportType == 1 || reportType == 2) {
                            bodyFatIcon.setImageResource(R.mipmap.ic_arrow_down_style);
                        } else {
                            bodyFatIcon.setImageResource(R.mipmap.ic_arrow_down);
                        }
                    } else if (reportBean.getBodyFatUpOrDown() > 0) {
                        if (reportType == 1) {
                            findViewById(R.id.body_fat_change_group).setVisibility(View.VISIBLE);
                        }
                        if (reportType == 1 || reportType == 2) {
                            bodyFatIcon.setImageResource(R.mipmap.ic_arrow_up_style);
                        } else {
                            bodyFatIcon.setImageResource(R.mipmap.ic_arrow_up);
                        }
                    } else {
                        if (reportType == 2) {
                            bodyFatIcon.setVisibility(View.INVISIBLE);
                        } else {
                            bodyFatIcon.setVisibility(View.GONE);
                        }
                    }
                    // Style 1 then overwrites this text with the percent sign removed, when the
                    // string is not null.
                    bodyFatChangeView.setText(reportBean.getBodyFatChangeStr());
                    //去掉百分号
                    if (reportType == 1) {
                        if (reportBean.getBodyFatChangeStr() != null) {
                            bodyFatChangeView.setText(reportBean.getBodyFatChangeStr().replace("%", ""));
                        }
                    }
                } else {
                    // No previous measurement: the hint shows, and the comparison views are hidden
                    // while still taking up layout space.
                    lastCreateHintView.setVisibility(View.VISIBLE);
                    lastCreateLayout.setVisibility(View.INVISIBLE);
                    lastCreateTimeView.setVisibility(View.INVISIBLE);
                }

                //健康建议
                suggestView.setText(reportBean.getSuggest());

            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the server message is shown; nothing is retried.
                ToastUtil.showToast(activity, msg);
            }
        });
    }
}
