/*
 * Shows one online PK jump-rope match: it fetches the match detail and the rank list, fills the
 * page from them, and sends the user's button taps as match requests. onResume calls loadDetail
 * and loadRank, and each runs on its own. loadDetail stores detailBean and calls renderActivity.
 * loadRank fills the adapter and stores myRank. uploadResult needs both fields, so the goto button
 * does nothing until both responses have arrived. Join, early start, cancel and exit each call the
 * API, run the TaskQueue, and then either reload the page or finish it.
 */
package com.quatatix.smart.school.activity;

import app.school.list.PkRankAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DebouncedClickListener;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.constant.SportType;
import com.quatatix.smart.core.databean.school.PKDetailBean;
import com.quatatix.smart.core.databean.school.PkDetailRankBean;
import com.quatatix.smart.core.databean.school.WorkBean;
import com.quatatix.smart.core.view.SmartTextView;

import app.config.AppConfig;

import app.base.BaseActivity;

import app.common.ui.ActivityHelper;
import app.common.ui.GlideImageLoader;

import app.dialog.BottomDialog;
import app.dialog.MessageIconDialog;

import app.dialog2.ShareCardDialog;

import java.text.ParseException;

import app.api.RopeApi;
import app.api.ResponseCallback;

import app.utils.DateUtil;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

import app.task.TaskQueue;

import app.router.RopeRouter;

import rope.common.UrlConstants;

public class GameDetailActivity extends BaseActivity {

    public View statusBarView;

    public ImageView headerImage;

    public LinearLayout titleBar;

    public ImageView moreButton;

    public TextView titleText;

    public RelativeLayout headerLayout;

    public TextView inviteCodeText;

    public ImageView avatarImage;

    public SmartTextView badgeText;

    public TextView creatorText;

    public TextView activityNameText;

    public TextView participantCountText;

    public TextView timeRangeText;

    public TextView rulesText;

    public LinearLayout rewardLayout;

    public TextView rewardText;

    public TextView rewardSourceText;

    public TextView countdownLabel;

    public TextView countdownText;

    public TextView statusText;

    public TextView statusDescText;

    public TextView resultText;

    public NestedScrollView scrollView;

    public TextView startButton;

    public TextView cancelButton;

    public TextView signUpButton;

    public TextView gotoButton;

    public RecyclerView rankList;

    public PkRankAdapter rankAdapter;

    /**
     * Match id read from the "gameId" extra. It is 0 when the extra is missing, and every API call
     * and the share link use it.
     */
    public long activityId;

    public String text;

    /**
     * Set to true by renderActivity once the match state is 2, and nothing in this class sets it
     * back. The scroll listener and the more button read it to choose between share icons and
     * actions and the options menu.
     */
    public boolean ended = false;

    /**
     * Latest detail response, assigned before rendering. It is null until the first loadDetail
     * succeeds, which is why the rule entries and uploadResult check it.
     */
    public PKDetailBean detailBean;

    /**
     * The current user's own rank entry from loadRank. It stays null if the server sends none, and
     * then uploadResult does nothing.
     */
    public PkDetailRankBean.ActivityUserVOSBean myRank;

    /**
     * Reads the match id and attaches a vertical layout manager and the adapter to the rank list.
     * rankList must already be bound by initViews before this runs.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        activityId = getIntent().getLongExtra("gameId", 0);

        rankAdapter = new PkRankAdapter();
        rankList.setLayoutManager(new LinearLayoutManager(this));
        rankList.setAdapter(rankAdapter);
    }

    /**
     * Sets the page from one detail bean. The match state picks the status label, the buttons and
     * the countdown. The code then fills the name, creator, participant count, time range, rule
     * text and the personal or official badge. Each call sets the views again from the bean, so a
     * reload after join or early start only needs to call this once more.
     */
    public final void renderActivity(PKDetailBean data) {
        // The invite code appears only for the user's own match and only when the code state is 1.
        // In state 0 the non-owner branch below hides it again.
        if (data.isMyActivity()) {
            if (data.getCodeState() == 1) {
                inviteCodeText.setVisibility(View.VISIBLE);
                inviteCodeText.setText("邀请码：" + data.getCode());
            } else {
                inviteCodeText.setVisibility(View.GONE);
            }
        }

        if (data.isJoinActivity()) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.INVISIBLE);
        }

        // State 0 means not started with sign-up open. The owner gets start and cancel buttons.
        // Other users get a disabled goto button if they have joined, or the sign-up button if
        // they have not.
        if (data.getActivityState() == 0) {
            statusText.setText("未开始");
            statusText.setBackgroundResource(UrlConstants.drawable.bg_state_pending);
            statusDescText.setText("正在报名");
            resultText.setVisibility(View.GONE);

            if (data.isMyActivity()) {
                // Early start is allowed only with more than one participant. With exactly one,
                // the button stays visible but is dimmed and disabled.
                if (data.getParticipationNumber() > 1) {
                    startButton.setVisibility(View.VISIBLE);
                    startButton.setTextColor(Color.WHITE);
                    startButton.setEnabled(true);
                } else {
                    startButton.setVisibility(View.VISIBLE);
                    startButton.setTextColor(Color.parseColor("#4DFFFFFF"));
                    startButton.setEnabled(false);
                }
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                startButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                inviteCodeText.setVisibility(View.GONE);

                if (data.isJoinActivity()) {
                    gotoButton.setVisibility(View.VISIBLE);
                    gotoButton.setTextColor(Color.parseColor("#45FFFFFF"));
                    gotoButton.setEnabled(false);

                    signUpButton.setVisibility(View.GONE);
                } else {
                    signUpButton.setVisibility(View.VISIBLE);
                    gotoButton.setVisibility(View.GONE);
                }
            }
            countdownLabel.setText("距离开始时间还有");

            // The interval is in minutes, and this state has no day unit. For example, 135 shows
            // 2小时15分钟 and 1500 shows 25小时0分钟.
            int interval = data.getTimeInterval();
            if (interval < 60) {
                countdownText.setText(interval + "分钟");
            } else {
                int hour = interval / 60;
                int minute = interval % 60;
                countdownText.setText(hour + "小时" + minute + "分钟");
            }
        } else if (data.getActivityState() == 1) {
            statusText.setText("已开始");
            statusDescText.setText("竞赛直播");
            resultText.setVisibility(View.GONE);
            statusText.setBackgroundResource(UrlConstants.drawable.bg_state_running);
            signUpButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);

            countdownLabel.setText("距离结束还有");

            int interval = data.getTimeInterval();
            if (interval < 60) {
                countdownText.setText(interval + "分钟");
            } else if (interval > 24 * 60) {//大于一天
                int day = interval / (24 * 60);//天数
                int hour = interval % (24 * 60) / 60;
                int minute = interval % 60;
                countdownText.setText(day + "天" + hour + "小时" + minute + "分钟");
            } else {
                int hour = interval / 60;
                int minute = interval % 60;
                countdownText.setText(hour + "小时" + minute + "分钟");
            }

            if (data.isJoinActivity()) {
                gotoButton.setVisibility(View.VISIBLE);
                // A frequency of 0 means unlimited attempts, so the button has no counter and
                // stays enabled.
                if (data.getActivityFrequency() != 0) {
                    //有限制次数
                    int requency = (data.getActivityFrequency() - data.getMyFrequency());
                    // For example, a frequency of 3 with 1 used shows 2 chances left and the
                    // button is enabled. With 3 used the count is 0, and the button is disabled
                    // and dimmed.
                    gotoButton.setText(String.format("去跳绳(还剩余%d次机会)", requency));
                    if (requency == 0) {
                        gotoButton.setEnabled(false);
                        gotoButton.setTextColor(Color.parseColor("#4DFFFFFF"));
                    } else {
                        gotoButton.setEnabled(true);
                        gotoButton.setTextColor(Color.WHITE);
                    }
                } else {
                    gotoButton.setEnabled(true);
                    gotoButton.setTextColor(Color.WHITE);
                }
                signUpButton.setVisibility(View.GONE);
            } else {
                gotoButton.setVisibility(View.GONE);
                // While hidden, the button is reset to enabled and white. A later render that
                // shows it sets those values again for both limited and unlimited attempts.
                gotoButton.setEnabled(true);
                gotoButton.setTextColor(Color.WHITE);

                signUpButton.setVisibility(View.VISIBLE);
            }
        } else if (data.getActivityState() == 2) {
            ended = true;
            moreButton.setImageResource(UrlConstants.mipmap.ic_share_white);
            statusText.setText("已结束");
            statusDescText.setText("竞赛直播");

            statusText.setBackgroundResource(UrlConstants.drawable.bg_state_ended);
            statusText.setTextColor(Color.parseColor("#b5b7bf"));
            signUpButton.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            countdownLabel.setText("在线PK赛已结束");
            countdownText.setText("");
            resultText.setVisibility(View.VISIBLE);
        }

        activityNameText.setText(data.getActivityName());
        // This is overwritten below for official matches (type 1). The type block therefore has to
        // stay after this line.
        creatorText.setText("发起人 " + data.getCreatorName());
        participantCountText.setText(String.format("已有%d个人参与", data.getParticipationNumber()));

        // Server times are parsed from yyyy-MM-dd HH:mm:ss and shown as yyyy.MM.dd HH:mm. If
        // either time fails to parse, the stack trace is printed and the time range keeps its
        // previous text.
        try {
            String start = DateUtil.reformatDate(data.getBeginTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm");
            String end = DateUtil.reformatDate(data.getEndTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm");
            timeRangeText.setText("比赛时间 " + start + "-" + end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The rule text is the target plus an attempt suffix. For example, a count race of 100
        // with frequency 2 reads 100个倒计数赛 2次内取最优. Frequency 0 means no limit, keep the best, and 1
        // means a single attempt. Any other model value leaves the rule text unchanged.
        if (data.getModel() == 1) {
            //计数赛
            String rule = data.getActivitySkipCount() + "个倒计数赛";
            if (data.getActivityFrequency() == 0) {
                rule += " 不限制次数取最优";
            } else if (data.getActivityFrequency() == 1) {
                rule += " 仅限1次";
            } else {
                rule += " " + data.getActivityFrequency() + "次内取最优";
            }
            rulesText.setText(rule);
        } else if (data.getModel() == 2) {
            //计时赛
            String rule = formatSkipTime(data.getActivitySkipTime()) + "倒计时赛";
            if (data.getActivityFrequency() == 0) {
                rule += " 不限制次数取最优";
            } else if (data.getActivityFrequency() == 1) {
                rule += " 仅限1次";
            } else {
                rule += " " + data.getActivityFrequency() + "次内取最优";
            }
            rulesText.setText(rule);
        }

        // Type 0 is a personal match: creator avatar, an outlined 个人 badge and no reward section.
        // Type 1 is official: the default avatar resource, a filled 官方 badge, the school name as
        // creator, and the reward section with its source line.
        if (data.getType() == 0) {
            GlideImageLoader.loadImageWithDefaults(this, data.getCreatorAvatar(), avatarImage, UrlConstants.mipmap.ic_default_avatar);
            badgeText.setText("个人");
            badgeText.setSmartBorderColor(getResources().getColor(UrlConstants.color.text_light));
            badgeText.setTextColor(getResources().getColor(UrlConstants.color.text_light));
            rewardLayout.setVisibility(View.GONE);
        } else if (data.getType() == 1) {
            GlideImageLoader.loadResourceImage(this, ActivityHelper.getDefaultAvatarRes(), avatarImage, UrlConstants.mipmap.ic_default_avatar);
            badgeText.setText("官方");
            badgeText.setSmartBgColor(getResources().getColor(UrlConstants.color.text_light));
            badgeText.setTextColor(getResources().getColor(UrlConstants.color.text_on_light));
            creatorText.setText(ActivityHelper.getSchoolName() + "官方");
            rewardLayout.setVisibility(View.VISIBLE);
            rewardText.setText(data.getRewardExplain());
            rewardSourceText.setText(String.format("该奖励由%s官方设置并提供", ActivityHelper.getSchoolName()));
        }
    }

    /**
     * Binds every view, sizes the header for the status bar, sets up the scroll-driven title bar
     * fade, and attaches the click handlers. The handlers read detailBean and ended when they are
     * clicked, not at setup.
     */
    @Override
    public void initViews() {

        contentRoot = findViewById(UrlConstants.id.content_root);

        backIcon = findViewById(UrlConstants.id.iv_back);

        rankList = findViewById(UrlConstants.id.rv_rank);
        startButton = findViewById(UrlConstants.id.btn_start);
        cancelButton = findViewById(UrlConstants.id.btn_cancel_pk);
        signUpButton = findViewById(UrlConstants.id.btn_join);
        gotoButton = findViewById(UrlConstants.id.btn_go_skip);

        headerLayout = findViewById(UrlConstants.id.rl_header);
        statusBarView = findViewById(UrlConstants.id.v_status_bar);
        headerImage = findViewById(UrlConstants.id.iv_header);

        moreButton = findViewById(UrlConstants.id.iv_more);
        scrollView = findViewById(UrlConstants.id.scroll_view);

        titleBar = findViewById(UrlConstants.id.ll_title_bar);
        titleText = findViewById(UrlConstants.id.tv_title);

        inviteCodeText = findViewById(UrlConstants.id.tv_invite);

        countdownLabel = findViewById(UrlConstants.id.tv_countdown_label);
        statusText = findViewById(UrlConstants.id.tv_state);
        statusDescText = findViewById(UrlConstants.id.tv_state_desc);
        resultText = findViewById(UrlConstants.id.tv_result);
        countdownText = findViewById(UrlConstants.id.tv_countdown);
        creatorText = findViewById(UrlConstants.id.tv_creator);
        activityNameText = findViewById(UrlConstants.id.tv_activity_name);
        participantCountText = findViewById(UrlConstants.id.tv_participants);
        timeRangeText = findViewById(UrlConstants.id.tv_time_range);
        rulesText = findViewById(UrlConstants.id.tv_rule);
        rewardLayout = findViewById(UrlConstants.id.ll_reward);

        badgeText = findViewById(UrlConstants.id.tv_badge);
        rewardText = findViewById(UrlConstants.id.tv_reward);
        rewardSourceText = findViewById(UrlConstants.id.tv_reward_source);
        avatarImage = findViewById(UrlConstants.id.iv_avatar);

        // Runs after a 100 ms delay. It sets the status bar spacer to the status bar height and
        // makes the header image taller by the same amount. The delay lets the views lay out
        // first, so the layout params exist.
        headerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                int statusBarHeight = DensityUtils.getStatusBarHeight(GameDetailActivity.this);
                // 动态设置状态栏高度
                ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                layoutParams.height = statusBarHeight;
                statusBarView.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams headerImageParams = headerImage.getLayoutParams();
                headerImageParams.height = headerImageParams.height + statusBarHeight;
                headerImage.setLayoutParams(headerImageParams);
                headerImage.setLayoutParams(headerImageParams);
            }
        }, 100);

        // View.setOnScrollChangeListener exists only from API 23. On older devices the title bar
        // keeps its starting look while scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The ratio is how far the header image has scrolled past the title bar. For
                    // example, a 600 px image with a 150 px bar at scrollY 225 gives 0.5. That
                    // keeps the white icons, because the switch needs more than 0.5, while 226
                    // switches to the dark icons and title color.
                    float ratio = scrollY * 1.0f / (headerImage.getHeight() - titleBar.getHeight());
                    //根据滚动的距离，计算透明度
                    titleBar.setBackgroundColor(withAlpha(Color.WHITE, ratio));
                    if (ratio > 0.5f) {
                        backIcon.setImageResource(UrlConstants.mipmap.ic_back_dark);
                        if (ended) {
                            moreButton.setImageResource(UrlConstants.mipmap.ic_share_dark);
                        } else {
                            moreButton.setImageResource(UrlConstants.mipmap.ic_more_dark);
                        }
                        titleText.setTextColor(Color.parseColor("#32353b"));
                    } else {
                        backIcon.setImageResource(UrlConstants.mipmap.ic_back_white);
                        if (ended) {
                            moreButton.setImageResource(UrlConstants.mipmap.ic_share_white);
                        } else {
                            moreButton.setImageResource(UrlConstants.mipmap.ic_more_white);
                        }
                        titleText.setTextColor(ContextCompat.getColor(GameDetailActivity.this, UrlConstants.color.text_light));
                    }
                }
            });
        }

        // After the match ends, this button shares directly. Before that, it opens a bottom menu
        // with cancel, invite (which shares), rules (which need detailBean) and exit.
        moreButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (ended) {
                    shareActivity();
                } else {
                    BottomDialog dialog = new BottomDialog(GameDetailActivity.this) {
                        @Override
                        public void initViews() {
                            findViewById(UrlConstants.id.tv_dialog_cancel).setOnClickListener(new DebouncedClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    dismiss();
                                }
                            });
                            findViewById(UrlConstants.id.tv_invite).setOnClickListener(new DebouncedClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    dismiss();
                                    shareActivity();
                                }
                            });
                            findViewById(UrlConstants.id.tv_dialog_rule).setOnClickListener(new DebouncedClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    dismiss();
                                    if (detailBean != null) {
                                        Intent intent = new Intent(GameDetailActivity.this, GameRuleActivity.class);
                                        intent.putExtra("rule", detailBean.getRuleExplain());
                                        GameDetailActivity.this.startActivity(intent);
                                    }
                                }
                            });
                            findViewById(UrlConstants.id.tv_dialog_exit).setOnClickListener(new DebouncedClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    dismiss();
                                    exitActivity();
                                }
                            });
                        }
                    };
                    dialog.show();
                }
            }
        });

        // The start button calls leaveActivity, which sends the early-start request for this
        // match.
        startButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                leaveActivity();
            }
        });

        cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                cancelActivity();
            }
        });

        signUpButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                joinActivity();
            }
        });

        // The goto button goes through uploadResult, which launches the jump task only once both
        // the detail and the user's own rank have loaded.
        gotoButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                uploadResult();
            }
        });

        // Opens the rules page with the rule text as the "rule" extra, but only after the detail
        // has loaded. Before that, a tap does nothing.
        findViewById(UrlConstants.id.ll_rule_entry).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (detailBean != null) {
                    Intent intent = new Intent(GameDetailActivity.this, GameRuleActivity.class);
                    intent.putExtra("rule", detailBean.getRuleExplain());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initListeners() {

    }

    /**
     * Reloading on every resume refreshes state, countdown and ranks after returning from the
     * rule, task or share screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadDetail();
        loadRank();
    }

    /**
     * Cancels the match. On success it shows a toast, runs the queued tasks and closes the page.
     * On failure it shows the server message and the page stays open.
     */
    public final void cancelActivity() {
        RopeApi.cancelPk(activityId, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> data) {
                ToastUtil.showToast(getApplication(), "取消成功");

                TaskQueue.getInstance().runTasks();

                GameDetailActivity.this.finish();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getApplicationContext(), message);
            }
        });
    }

    /**
     * Sends the early-start request. On success it runs the queued tasks and reloads only the
     * detail, so renderActivity can move the page to the running state.
     */
    public final void leaveActivity() {
        RopeApi.startPkEarly(activityId, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> data) {

                TaskQueue.getInstance().runTasks();

                loadDetail();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getApplicationContext(), message);
            }
        });
    }

    /**
     * Leaves the match from the bottom menu. On success it shows a toast, runs the queued tasks
     * and closes the page.
     */
    public final void exitActivity() {
        RopeApi.exitPk(activityId, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> data) {
                ToastUtil.showToast(getApplication(), "退出成功");
                TaskQueue.getInstance().runTasks();

                GameDetailActivity.this.finish();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getApplicationContext(), message);
            }
        });
    }

    /**
     * Joins the match. On success it reloads both the detail and the ranks, because the join
     * changes the buttons, the participant count and the rank list.
     */
    public final void joinActivity() {
        RopeApi.joinPk(activityId, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> data) {
                ToastUtil.showToast(getApplication(), "参与成功");

                TaskQueue.getInstance().runTasks();

                loadDetail();
                loadRank();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getApplicationContext(), message);
            }
        });
    }

    /**
     * Stores the bean before rendering, so the click handlers see the same data that is on screen.
     * When the server flags an alert, it also shows the ranking prompt with the point number as
     * text.
     */
    public final void loadDetail() {
        RopeApi.getPkDetail(activityId, new ResponseCallback<BaseResponse<PKDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<PKDetailBean> data) {
                detailBean = data.getData();
                renderActivity(data.getData());

                if (detailBean.isAlertOrNot()) {
                    showPromptDialog(detailBean.getRanking(), detailBean.getPointNumber() + "");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getApplicationContext(), message);
            }
        });
    }

    /**
     * Rebuilds the rank list. The adapter gets the race model, shows attempt counts only while
     * running or ended, and replaces its items with the server list.
     */
    public final void loadRank() {
        RopeApi.getPkUserRank(activityId, new ResponseCallback<BaseResponse<PkDetailRankBean>>() {
            @Override
            public void onSuccess(BaseResponse<PkDetailRankBean> data) {
                if (data.getData() != null) {

                    PkDetailRankBean result = data.getData();
                    rankAdapter.setRankMode(result.getModel());
                    rankAdapter.setShowFrequency((result.getActivityState() == 1 || result.getActivityState() == 2));
                    rankAdapter.clear();
                    rankAdapter.addAll(result.getActivityUserVOS());

                    // The user's own entry fills myRank and, after the match ends, the result
                    // line. A count race (model 1) shows the completion time as a clock, and a
                    // timed race (model 2) shows the count with 个.
                    if (result.getMyActivityUserVO() != null) {
                        myRank = result.getMyActivityUserVO();
                        //结束的
                        if (result.getActivityState() == 2) {
                            if (result.getModel() == 1) {
                                resultText.setText(DateUtil.formatClock(result.getMyActivityUserVO().getCompletionTime()));
                            } else if (result.getModel() == 2) {
                                resultText.setText(result.getMyActivityUserVO().getCompletionCount() + "个");
                            }
                        }
                        // If the list is not empty, the match has started, and the user is not
                        // ranked first, the user's entry is put at index 0 on top of the server
                        // list and highlighted. If not, no highlight is used.
                        if (rankAdapter.getItemCount() > 0 && result.getActivityState() != 0
                                && result.getMyActivityUserVO().getRanking() != 1) {
                            rankAdapter.setHighlightFirst(true);
                            rankAdapter.items.add(0, result.getMyActivityUserVO());
                        } else {
                            rankAdapter.setHighlightFirst(false);
                        }
                    }
                    // Needed because items is edited directly above and clear and addAll ran
                    // before it. This call redraws the whole list once.
                    rankAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getApplicationContext(), message);
            }
        });
    }

    /**
     * Shows a message-and-icon dialog. The ranking picks the icon and the point number string is
     * the message. The local subclass only makes confirm dismiss the dialog.
     */
    public final void showPromptDialog(int ranking, String pointNumber) {
        class RankPromptDialog extends MessageIconDialog {

            public RankPromptDialog(Context mContext) {
                super(mContext);
            }

            @Override
            public void onConfirm() {
                dismiss();
            }
        }

        MessageIconDialog dialog = new RankPromptDialog(this);
        dialog.setMessage(pointNumber);
        dialog.setIconType(ranking);
        dialog.show();
    }

    /**
     * Seconds to text. 45 gives 45秒, 120 gives 2分钟 with no seconds part, and 90 gives 1分钟30秒.
     */
    public final String formatSkipTime(int skipTime) {
        if (skipTime < 60) {
            return skipTime + "秒";
        }
        int second = skipTime % 60;
        if (second == 0) {
            return skipTime / 60 + "分钟";
        }
        return skipTime / 60 + "分钟" + second + "秒";
    }

    /**
     * @param alpha 0~1
     */
    public int withAlpha(int color, float alpha) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // Scales the color's own alpha and caps it at 255. White with 0.5 gives (int)(255*0.5) =
        // 127. Ratios above 1, such as deep scrolls, stay fully opaque.
        int a = (int) (Color.alpha(color) * alpha);
        a = a > 255 ? 255 : a;

        return Color.argb(a, r, g, b);
    }

    public final void uploadResult() {
        // The task bean carries the match id, the attempt totals and used counts, the targets, and
        // the user's best so far. A count race (model 1) sends completion time as the best result,
        // and any other model sends completion count. The bean is then launched as a PK jump task.
        if (detailBean != null && myRank != null) {
            WorkBean bean = new WorkBean();
            bean.setTaskId(activityId);
            bean.setGroupNumber(detailBean.getActivityFrequency());
            bean.setCompletionGroupNumber(detailBean.getMyFrequency());
            bean.setSkipCount(detailBean.getActivitySkipCount());
            bean.setSkipTime(detailBean.getActivitySkipTime());
            bean.setStudentId(0L);
            if (detailBean.getModel() == 1) {
                //计数赛
                bean.setSkipCount(detailBean.getActivitySkipCount());
                bean.setBestResult(myRank.getCompletionTime());
            } else {
                //计时赛
                bean.setSkipTime(detailBean.getActivitySkipTime());
                bean.setBestResult(myRank.getCompletionCount());
            }
            bean.setSportType(SportType.PK);
            RopeRouter.launchWorkTask(this, bean);
        }
    }

    /**
     * Builds the share link from the configured activity URL with activityId, userId and channel
     * as query parameters. It then opens the share card with a fixed title and subtitle.
     */
    public final void shareActivity() {
        String userId = RopeRouter.getUserId();
        String url = AppConfig.getRopeActivityUrl() + "?activityId=" + activityId + "&userId=" + userId + "&channel=" + ActivityHelper.getChannel();
        ShareCardDialog dialog = new ShareCardDialog(this);
        dialog.setShareContent("我在Skipora参与了在线PK赛，快来和我一起云上PK吧", "您的身体数据好管家", url);
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return UrlConstants.layout.activity_game_detail;
    }

}
