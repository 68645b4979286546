/*
 * Shows the result of a rope-jumping session and lets the user share it as a screenshot. The
 * session comes either as a just-finished SkipData or as a stored RopeRecordBean. The report share
 * style from AppConfig picks one of four layouts and is kept in sceneType, so the theming in
 * initData and the crop in showShareDialog follow the same layout. For a live session,
 * submitSkipRecord saves the record, then loadReportDetail fetches a result description. When a
 * school WorkBean is present, the saved record is also sent on as a task or PK challenge result. A
 * stored record skips the save and goes straight to loadReportDetail.
 */
package com.quatatix.smart.rope.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import app.api.ResponseCallback;
import app.api.RopeApi;
import app.api.RopeSportRepository;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.GlideImageLoader;
import common.ViewBitmapUtils;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.config.MemberManager;
import app.dialog2.ShareDialog2;
import app.utils.DateUtil;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.constant.SportType;
import com.quatatix.smart.core.databean.ReportDetailBean;
import com.quatatix.smart.core.databean.RopeRecordBean;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.databean.school.TaskSaveBean;
import com.quatatix.smart.core.databean.school.WorkBean;
import com.quatatix.smart.core.view.SmartRelativeLayout;
import com.quatatix.smart.core.view.SmartTextView;
import com.quatatix.smart.core.view.share.ShareQrcodeView;
import com.quatatix.smart.rope.lib.bean.SkipData;
import com.lihang.ShadowLayout;

import rope.R;

import app.router.RopeRouter;

import java.util.Date;

public class RopeReportActivity extends BaseActivity {
    /**
     * Set only when the intent carries "skipData", meaning the session has not been saved yet.
     */
    public SkipData skipData;
    /**
     * Set only when no SkipData was passed; it holds an already saved record that is shown without
     * being saved again.
     */
    public RopeRecordBean reportBean;
    /**
     * Present when the session belongs to a school task or PK challenge; its completed group count
     * is raised by one in initData.
     */
    public WorkBean workBean;
    /**
     * Copied from the intent and forwarded unchanged to submitTask and submitChallenge.
     */
    public boolean skipComplete;
    public int sceneType;
    public long challengeId;

    /**
     * Holds the last shared image for styles 0 and 1; styles 2 and 3 build a local bitmap instead.
     */
    public Bitmap screenshot = null;

    public FrameLayout resultContainer;
    public FrameLayout screenshotContainer;
    public ImageView headerImageView;
    public ImageView resultImageView;
    public SmartTextView titleView;
    public SmartTextView subtitleView;
    public TextView tripCountView;
    public TextView continuousCountView;
    public TextView avgSpeedView;
    public TextView resultDescView;
    public TextView skipCountView;
    public TextView skipTimeView;
    public TextView caloriesView;
    public TextView continuousLabelView;
    public TextView continuousUnitView;
    public LinearLayout continuousLayout;
    public SmartTextView actionButton;
    public ImageView rightIconView;
    public ImageView leftIconView;
    public ImageView sideIconView;
    public SmartRelativeLayout cardLayout;
    public FrameLayout qrContainer;
    public ShareQrcodeView shareQrcodeView;
    public LinearLayout buttonBarLayout;
    public SmartTextView secondaryButton;
    public SmartTextView bottomButton;
    public TextView dateView;
    public RelativeLayout screenshotLayout;

    /**
     * Sent as the first argument of saveSportRecord: 3 for a PK challenge with groups left, 1 for
     * another task with groups left, and otherwise the field default 0.
     */
    public int reportType;

    @Override
    public int getLayoutId() {
        // Any style value other than 1, 2 or 3 falls back to layout 0, matching the final else
        // branches in initData and showShareDialog.
        int sceneStyle = AppConfig.getReportShareStyle();
        if (sceneStyle == 1) {
            return R.layout.rope_activity_report_1;
        } else if (sceneStyle == 2) {
            return R.layout.rope_activity_report_2;
        } else if (sceneStyle == 3) {
            return R.layout.rope_activity_report_3;
        } else {
            return R.layout.rope_activity_report_0;
        }
    }
    @Override
    public boolean useLightStatusBar() {
        int sceneStyle = AppConfig.getReportShareStyle();
        // Only style 1 returns false; that layout gets the theme color as its page background in
        // initData.
        return sceneStyle != 1;
    }
    @Override
    public void initData(Bundle bundle) {
        skipComplete = getIntent().getBooleanExtra("skipComplete", false);
        AppConfig.updateShareVisibility(actionButton, false);
        workBean = (WorkBean) getIntent().getSerializableExtra("workBean");
        if (workBean != null) {
            // Counts this session as one more finished group before deciding which buttons to
            // show; the raised count travels with workBean when the bottom button reopens the
            // task.
            workBean.setCompletionGroupNumber(workBean.getCompletionGroupNumber() + 1);
            // If groups are left, the button bar is shown. With groupNumber 3 and a count raised
            // from 1 to 2, 2 < 3, so the bar appears. A groupNumber of 0 or less also takes the
            // else branch. When all groups are done, the top share button stays as it is.
            if (workBean.getGroupNumber() > 0 && workBean.getCompletionGroupNumber() >= workBean.getGroupNumber()) {

            } else {
                actionButton.setVisibility(View.GONE);
                // From here on, actionButton points at the secondary button, so the theming below
                // applies to the button that is actually visible.
                actionButton = secondaryButton;
                buttonBarLayout.setVisibility(View.VISIBLE);
                bottomButton.setTextColor(AppConfig.getThemeColor());
                bottomButton.setSmartBorderColor(AppConfig.getThemeColor());
                if (workBean.getSportType() != null && workBean.getSportType() == SportType.PK) {
                    bottomButton.setText(getResources().getString(R.string.rope_continue_challenge));
                    reportType = 3;
                } else {
                    reportType = 1;
                    bottomButton.setText(getResources().getString(R.string.rope_continue_training));
                }
            }
        }

        // Read again here rather than kept from getLayoutId; both come from the same AppConfig
        // call.
        sceneType = AppConfig.getReportShareStyle();
        // titleView and subtitleView exist only in some layouts; findViewById left them null
        // otherwise.
        if (titleView != null) {
            titleView.setSmartBgColor(AppConfig.getThemeColor());
        }
        if (subtitleView != null) {
            subtitleView.setSmartBgColor(AppConfig.getThemeColor());
        }
        if (sceneType == 1) {
            actionButton.setTextColor(AppConfig.getThemeColor());
            contentRoot.setBackgroundColor(AppConfig.getThemeColor());
            tripCountView.setTextColor(AppConfig.getThemeColor());
            continuousCountView.setTextColor(AppConfig.getThemeColor());
            avgSpeedView.setTextColor(AppConfig.getThemeColor());
            if (screenshotContainer != null) {
                // The header height is zero until layout has run, so the QR container margin is
                // set in the first global layout pass. The listener removes itself so it runs
                // once. A 400px header gives a 200px top margin.
                contentRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        contentRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        RelativeLayout.LayoutParams qrLayoutParams = (RelativeLayout.LayoutParams) qrContainer.getLayoutParams();
                        qrLayoutParams.topMargin = headerImageView.getHeight() / 2;
                        qrContainer.setLayoutParams(qrLayoutParams);
                    }
                });
            }
        } else {
            // Only style 0 and unknown styles tint the left and right icons and the trip and
            // continuous counts.
            if (sceneType != 2 && sceneType != 3) {
                leftIconView.getDrawable().setTint(AppConfig.getThemeColor());
                tripCountView.setTextColor(AppConfig.getThemeColor());
                rightIconView.getDrawable().setTint(AppConfig.getThemeColor());
                continuousCountView.setTextColor(AppConfig.getThemeColor());
            }
            if (sceneType != 3) {
                // Alpha 26 of 255 gives the card a tint of about ten percent of the theme color.
                cardLayout.setSmartBgColor(ColorUtils.setAlphaComponent(AppConfig.getThemeColor(), 26));
                sideIconView.getDrawable().setTint(AppConfig.getThemeColor());
            }
            actionButton.setSmartBgColor(AppConfig.getThemeColor());
        }

        Intent intent = getIntent();
        // Defaults to 0 and is cast to int when passed to saveSportRecord.
        challengeId = intent.getLongExtra("challengeId", 0);
        skipData = (SkipData) intent.getSerializableExtra("skipData");
        // A live session is stamped with the current time, saved, and shown at once from local
        // data. The server fields (result image, description, speed) fill in when the save
        // returns.
        if (skipData != null) {
            dateView.setText(DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            submitSkipRecord(skipData);
            showSkipStats(skipData);
        } else {
            // A stored record is copied into a SkipData so showSkipStats can format it the same
            // way; the record's interruption count becomes the trip count.
            reportBean = (RopeRecordBean) intent.getSerializableExtra("reportBean");
            if (reportBean != null) {
                SkipData reportSkipData = new SkipData();
                reportSkipData.setSkipCount(reportBean.getActualCount());
                reportSkipData.setSkipTime(reportBean.getActualTime());
                reportSkipData.setTargetCount(reportBean.getTargetCount());
                reportSkipData.setTargetTime(reportBean.getTargetTime());
                reportSkipData.setBurnCalories(reportBean.getBurnCalories());
                reportSkipData.setTripCount(reportBean.getInterruptionCount());
                reportSkipData.setContinuousCount(reportBean.getContinuousCount());
                showSkipStats(reportSkipData);
                GlideImageLoader.loadImage(activity, reportBean.getResultUrl(), resultImageView, -1);
                resultDescView.setText(reportBean.getResultDesc());
                avgSpeedView.setText(reportBean.getAvgSpeed());
                dateView.setText(reportBean.getDataTime());
                // The numeric id becomes a String by concatenation with an empty string.
                loadReportDetail(reportBean.getId() + "");
            }
        }
    }
    @Override
    public void initListeners() {
        // Both share buttons open the same dialog; DebouncedClickListener routes each click
        // through onSingleClick.
        actionButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showShareDialog();
            }
        });
        secondaryButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showShareDialog();
            }
        });
        bottomButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The bar holding this button is shown only when a task is present. The click
                // opens the task screen with the updated workBean and closes this report.
                if (workBean != null) {
                    RopeRouter.openWorkTask(RopeReportActivity.this, workBean);
                    finish();
                }
            }
        });
    }
    @Override
    public void initViews() {
        // findViewById returns null for ids the chosen layout lacks, which is why several later
        // uses check for null.
        screenshotLayout = findViewById(R.id.rl_screenshot);
        backIcon = findViewById(R.id.iv_back);
        resultContainer = findViewById(R.id.fl_result);
        screenshotContainer = findViewById(R.id.fl_screenshot);

        headerImageView = findViewById(R.id.iv_report_header);
        resultImageView = findViewById(R.id.iv_report_result);
        titleView = findViewById(R.id.tv_report_title);
        subtitleView = findViewById(R.id.tv_report_subtitle);
        tripCountView = findViewById(R.id.tv_trip_count);
        continuousCountView = findViewById(R.id.tv_continuous_count);
        avgSpeedView = findViewById(R.id.tv_avg_speed);
        resultDescView = findViewById(R.id.tv_result_desc);

        skipCountView = findViewById(R.id.tv_skip_count);
        skipTimeView = findViewById(R.id.tv_skip_time);
        caloriesView = findViewById(R.id.tv_calories);
        continuousLabelView = findViewById(R.id.tv_continuous_count_label);
        continuousUnitView = findViewById(R.id.tv_continuous_count_unit);
        continuousLayout = findViewById(R.id.ll_continuous);

        actionButton = findViewById(R.id.btn_top_share);
        rightIconView = findViewById(R.id.iv_right);
        leftIconView = findViewById(R.id.iv_left);
        sideIconView = findViewById(R.id.iv_side_icon);
        cardLayout = findViewById(R.id.cl_left_card);
        qrContainer = findViewById(R.id.fl_qr_code);
        shareQrcodeView = findViewById(R.id.code);
        buttonBarLayout = findViewById(R.id.ll_button);
        secondaryButton = findViewById(R.id.btn_secondary);
        bottomButton = findViewById(R.id.btn_bottom);
        dateView = findViewById(R.id.tv_top_date);
    }

    public final void loadReportDetail(String reportId) {
        // Fetches the evaluated result for a saved record. The description text is then replaced
        // by a local string chosen from resultType, not taken from the server.
        RopeSportRepository.getReportDetail(reportId, AppConfig.getDeviceStyle(), new ResponseCallback<BaseResponse<ReportDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<ReportDetailBean> response) {
                ReportDetailBean detailBean = response.getData();
                if (detailBean != null) {
                    // resultType 1, and any value outside 0 and 2 to 7, falls to the last branch
                    // and shows the incomplete text.
                    if (detailBean.getResultType() == 0) {
                        detailBean.setResultDesc(getResources().getString(R.string.rope_exercise_effect_nonstandard));
                    } else if (detailBean.getResultType() == 3) {
                        detailBean.setResultDesc(getResources().getString(R.string.rope_exercise_effect_already_lean));
                    } else if (detailBean.getResultType() == 2) {
                        detailBean.setResultDesc(getResources().getString(R.string.rope_exercise_effect_already_overweight));
                    } else if (detailBean.getResultType() == 4) {
                        detailBean.setResultDesc(getResources().getString(R.string.rope_complete_desc_complete));
                    } else if (detailBean.getResultType() == 5) {
                        detailBean.setResultDesc(getResources().getString(R.string.rope_complete_desc_continuous_complete));
                    } else if (detailBean.getResultType() == 6) {
                        detailBean.setResultDesc(getResources().getString(R.string.rope_complete_desc_continuous_incomplete));
                    } else if (detailBean.getResultType() == 7) {
                        detailBean.setResultDesc(getResources().getString(R.string.rope_complete_desc_time_incomplete));
                    } else {
                        detailBean.setResultDesc(getResources().getString(R.string.rope_complete_desc_incomplete));
                    }

                    GlideImageLoader.loadImage(activity, detailBean.getResultUrl(), resultImageView, -1);
                    resultDescView.setText(detailBean.getResultDesc());
                    // In style 3, result types 0, 2 and 7 recolor the three main figures with
                    // rope_theme_color; other types keep the layout's colors.
                    if (sceneType == 3 && (detailBean.getResultType() == 0 ||
                            detailBean.getResultType() == 2 ||
                            detailBean.getResultType() == 7)) {
                        skipCountView.setTextColor(getResources().getColor(R.color.rope_theme_color));
                        skipTimeView.setTextColor(getResources().getColor(R.color.rope_theme_color));
                        caloriesView.setTextColor(getResources().getColor(R.color.rope_theme_color));
                    }
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                // A failed fetch leaves whatever description and image were already on screen.
                ToastUtil.showToast(getApplicationContext(), msg);
            }
        });
    }

    public final void showShareDialog() {
        // Style 1 shows the QR code only for the capture. It waits 300 ms so the code is laid out
        // and drawn before the bitmap is taken, then hides it again.
        if (sceneType == 1) {
            shareQrcodeView.setVisibility(View.VISIBLE);
            shareQrcodeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Cut the top and bottom margins off the captured view
                    Bitmap contentBitmap = ViewBitmapUtils.getViewBitmap(screenshotContainer);
                    // Trims 10dp from the top and 90dp from the bottom. At density 3 that is 30px
                    // and 270px, so a 1000px capture becomes 700px tall. The capture must be
                    // taller than 100dp for the height to stay positive.
                    int topOffset = DensityUtils.dp2px(activity, 10);
                    int bottomOffset = DensityUtils.dp2px(activity, 90);
                    Bitmap croppedBitmap = Bitmap.createBitmap(contentBitmap, 0, topOffset, contentBitmap.getWidth(), contentBitmap.getHeight() - topOffset - bottomOffset);
                    Canvas canvas = new Canvas();
                    // Drawing the crop onto a bitmap filled with the theme color gives any
                    // transparent areas of the capture that color; ARGB_4444 keeps 4 bits per
                    // channel.
                    screenshot = Bitmap.createBitmap(croppedBitmap.getWidth(), croppedBitmap.getHeight(), Bitmap.Config.ARGB_4444);
                    canvas.setBitmap(screenshot);
                    canvas.drawColor(AppConfig.getThemeColor());
                    canvas.drawBitmap(croppedBitmap, 0, 0, null);
                    shareQrcodeView.setVisibility(View.INVISIBLE);
                    ShareDialog2 dialog = new ShareDialog2(activity);
                    dialog.setImage(screenshot);
                    dialog.hideContent();
                    dialog.setContentRadius(0);
                    dialog.show();
                }
            }, 300L);
        } else if (sceneType == 2) {
            // Styles 2 and 3 capture the whole screenshot layout and cut out a
            // screenshotContainer-sized block starting below the status bar and title bar. With a
            // 72px status bar and a 144px title bar, the block starts at y = 216. The block
            // matches the container only if it sits directly under the title bar.
            Bitmap screenshotBitmap = ViewBitmapUtils.getViewBitmap(screenshotLayout);
            int topInset = DensityUtils.getStatusBarHeight(this);
            int topSpacing = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            screenshotBitmap = Bitmap.createBitmap(screenshotBitmap, 0, topSpacing + topInset, screenshotContainer.getWidth(), screenshotContainer.getHeight());
            ShareDialog2 dialog = new ShareDialog2(activity);
            dialog.shareLayout.setBackgroundColor(getResources().getColor(R.color.share_background));
            dialog.setImage(screenshotBitmap);
            dialog.setContentRadius(DensityUtils.dp2px(this, 20));
            dialog.setImageMargin(0);
            dialog.show();
        } else if (sceneType == 3) {
            // Same capture as style 2; only the dialog margins differ.
            Bitmap screenshotBitmap = ViewBitmapUtils.getViewBitmap(screenshotLayout);
            int topInset = DensityUtils.getStatusBarHeight(this);
            int topSpacing = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            screenshotBitmap = Bitmap.createBitmap(screenshotBitmap, 0, topSpacing + topInset, screenshotContainer.getWidth(), screenshotContainer.getHeight());
            ShareDialog2 dialog = new ShareDialog2(activity);
            dialog.shareLayout.setBackgroundColor(getResources().getColor(R.color.share_background));
            dialog.setImage(screenshotBitmap);
            dialog.setContentRadius(DensityUtils.dp2px(this, 20));
            dialog.setShareMargin(0);
            dialog.setContentMargin(DensityUtils.dp2px(this, 15));
            dialog.show();
        } else {
            // Style 0 and unknown styles use the style 1 crop, without the QR code and without a
            // colored background.
            Bitmap contentBitmap = ViewBitmapUtils.getViewBitmap(screenshotContainer);
            int topOffset = DensityUtils.dp2px(this, 10);
            int bottomOffset = DensityUtils.dp2px(this, 90);
            screenshot = Bitmap.createBitmap(contentBitmap, 0, topOffset, contentBitmap.getWidth(), contentBitmap.getHeight() - topOffset - bottomOffset);
            ShareDialog2 dialog = new ShareDialog2(activity);
            dialog.setImage(screenshot);
            dialog.setContentRadius(0);
            dialog.show();
        }
    }

    public final void submitSkipRecord(final SkipData skipData) {
        SmartMemberBean currentMember = MemberManager.getCurrentMember();
        // The completion flag is sent as 1 or 0, the timestamp is taken at submit time, and the
        // device type and calories go as strings. reportType must already be set, which initData
        // does before calling here.
        RopeSportRepository.saveSportRecord(reportType, currentMember.getId(), skipData.getSkipTime(), (int) (challengeId), skipData.getSkipCount(),
                skipData.getRopeMode().mode, skipData.isComplete() ? 1 : 0, skipData.getTargetCount(), skipData.getTargetTime(),
                skipData.getTripCount(), skipData.getContinuousCount(), DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
                DeviceTypeHolder.getDeviceType().value + "", skipData.getBurnCalories() + "", new ResponseCallback<BaseResponse<RopeRecordBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<RopeRecordBean> response) {
                        // A null data object leaves only the local stats on screen and sends
                        // nothing to the task or challenge.
                        RopeRecordBean recordBean = response.getData();
                        if (recordBean != null) {
                            GlideImageLoader.loadImage(activity, recordBean.getResultUrl(), resultImageView, -1);
                            resultDescView.setText(recordBean.getResultDesc());
                            avgSpeedView.setText(recordBean.getAvgSpeed());
                            // The detail call runs after these fields are set and replaces the
                            // description and image with the evaluated result.
                            loadReportDetail(recordBean.getId() + "");
                            // PK tasks report through saveSkipResult and other tasks through
                            // submitStudentTask; both need the saved record's id.
                            if (workBean != null) {
                                if (workBean.getSportType() != null && workBean.getSportType() == SportType.PK) {
                                    submitChallenge(recordBean);
                                } else {
                                    submitTask(recordBean);
                                }
                            }
                        }
                    }

                    // A failed save shows the server message; the stats already shown stay on screen.
                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showToast(getApplicationContext(), msg);
                    }
                });

    }

    public final void submitTask(RopeRecordBean recordBean) {
        // The task endpoint takes the completion flag as the string "1" or "0".
        String skipCompleteStr = "";
        if (skipComplete) {
            skipCompleteStr = "1";
        } else {
            skipCompleteStr = "0";
        }
        // Multiplies the count by 60, divides by the actual time, and truncates toward zero: 95
        // jumps in 45 gives 126.67, sent as 126.
        int tempReportSpeed = (int) (recordBean.getActualCount() * 60f / recordBean.getActualTime());
        RopeApi.submitStudentTask(tempReportSpeed, recordBean.getBurnCalories() + "", recordBean.getContinuousCount(),
                recordBean.getActualTime(), recordBean.getId() + "", recordBean.getDataTime(), recordBean.getActualCount(),
                skipCompleteStr, workBean.getStudentId(), workBean.getTaskId(), workBean.getTaskTime(),
                recordBean.getInterruptionCount(), new ResponseCallback<BaseResponse<TaskSaveBean>>() {
                    // A successful submit changes nothing on screen; only failures are reported,
                    // as a toast.
                    @Override
                    public void onSuccess(BaseResponse<TaskSaveBean> response) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showToast(getApplicationContext(), msg);
                    }
                });
    }

    public final void submitChallenge(RopeRecordBean recordBean) {
        // Unlike submitTask, this passes the completion flag as a boolean and sends only the task
        // id, time, record id and count.
        RopeApi.saveSkipResult(workBean.getTaskId(), recordBean.getActualTime(), recordBean.getId() + "", recordBean.getActualCount(),
                skipComplete, new ResponseCallback<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showToast(getApplicationContext(), msg);
                    }
                });
    }

    public final void showSkipStats(SkipData skipData) {
        // A target above 0 counts as set. Each of the four combinations of count and time targets
        // picks its own text, and a set target is shown after a slash. With targetCount 200,
        // targetTime 0 and 150 jumps, the count reads "150/200" and the time shows only the
        // elapsed clock.
        int targetCount = skipData.getTargetCount();
        int targetTime = skipData.getTargetTime();
        if (targetCount > 0 && targetTime <= 0) {
            skipCountView.setText(skipData.getSkipCount() + "/" + skipData.getTargetCount());
            skipTimeView.setText(DateUtil.formatClock(skipData.getSkipTime()));
        } else if (targetCount <= 0 && targetTime > 0) {
            skipCountView.setText(skipData.getSkipCount() + "");
            skipTimeView.setText(DateUtil.formatClock(skipData.getSkipTime()) + "/" + DateUtil.formatClock(skipData.getTargetTime()));
        } else if (targetCount <= 0 && targetTime <= 0) {
            skipCountView.setText(skipData.getSkipCount() + "");
            skipTimeView.setText(DateUtil.formatClock(skipData.getSkipTime()));
        } else if (targetCount > 0 && targetTime > 0) {
            skipCountView.setText(skipData.getSkipCount() + "/" + skipData.getTargetCount());
            skipTimeView.setText(DateUtil.formatClock(skipData.getSkipTime()) + "/" + DateUtil.formatClock(skipData.getTargetTime()));
        }
        caloriesView.setText(skipData.getBurnCalories() + "");
        tripCountView.setText(skipData.getTripCount() + "");
        continuousCountView.setText(skipData.getContinuousCount() + "");
        // The continuous-count row shows only when the count is above zero; the null checks cover
        // layouts without these views.
        if (skipData.getContinuousCount() > 0) {
            if (continuousLabelView != null) {
                continuousLabelView.setVisibility(View.VISIBLE);
            }
            if (continuousUnitView != null) {
                continuousUnitView.setVisibility(View.VISIBLE);
            }
            if (continuousLayout != null) {
                continuousLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (continuousLabelView != null) {
                continuousLabelView.setVisibility(View.GONE);
            }
            if (continuousUnitView != null) {
                continuousUnitView.setVisibility(View.GONE);
            }
            if (continuousLayout != null) {
                continuousLayout.setVisibility(View.GONE);
            }
            // The shadow wrapper is looked up only here, so it is hidden for a zero count but
            // never made visible again by this method.
            ShadowLayout shadowLayout = findViewById(R.id.sl_continuous);
            if (shadowLayout != null) {
                shadowLayout.setVisibility(View.GONE);
            }
        }
    }
}
