/*
 * Shows one leaderboard page: a three-place podium, a scrolling list for fourth place onward, and
 * a footer box with the signed-in member's own rank. initViews binds every widget, so it has to
 * run before initData, which dereferences them. initData reads the "timeType" and "rankType"
 * arguments, sizes the podium from the screen width, and then starts two independent requests
 * through RopeSportRepository. The list response fills the podium and hands the remaining entries
 * to RankTailAdapter. The member response restyles the footer through applyRankStyle. rankType
 * selects the score format everywhere: 0 shows a clock built from getSecondNum, and any other
 * value shows getCountNum.
 */
package app.rank;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.RankBean;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.view.SmartFrameLayout;

import java.util.List;

import app.adapter2.RankTailAdapter;
import app.api.ResponseCallback;
import app.api.RopeSportRepository;
import app.base.BaseFragment;
import app.common.ui.GlideImageLoader;
import app.config.DeviceTypeHolder;
import app.config.MemberManager;
import app.core.AppResources;
import app.utils.DateUtil;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

public class RankFragment2 extends BaseFragment {
    /**
     * Sent as a string with both requests; read from the fragment arguments in initData.
     */
    private int timeType;

    /**
     * 0 means a duration board, and any other value means a count board. It picks the title, the
     * adapter's score mode and every score format.
     */
    private int rankType;

    /**
     * Device-type value from DeviceTypeHolder, passed unchanged as the scope of both ranking
     * requests.
     */
    private int scope;

    /**
     * Holds only the entries left after the podium has taken up to three from the head of the
     * response list.
     */
    private RankTailAdapter rankAdapter;

    private RecyclerView rankList;

    private ImageView rankIcon;

    private TextView rankNumber;

    private TextView rankTypeTitle;

    private ImageView myAvatar;

    private TextView myNickname;

    private TextView myScore;

    /**
     * Footer box whose background and text colours applyRankStyle replaces on every call.
     */
    private FrameLayout myRankBox;

    private LinearLayout emptyView;

    private SmartFrameLayout firstFrame;

    private ImageView firstBadge;

    private ImageView firstTag;

    private ImageView firstAvatar;

    private TextView firstRankLabel;

    private TextView firstNickname;

    private TextView firstScore;

    private SmartFrameLayout secondFrame;

    private ImageView secondAvatar;

    private TextView secondRankLabel;

    private TextView secondNickname;

    private TextView secondScore;

    private SmartFrameLayout thirdFrame;

    private ImageView thirdAvatar;

    private TextView thirdRankLabel;

    private TextView thirdNickname;

    private TextView thirdScore;

    @Override
    public void initViews(View view) {
        // Each field here is read by initData and the callbacks, so none of these lookups may be
        // skipped.
        rankList = (RecyclerView) view.findViewById(AppResources.ResourceIds.IdRes.rank_list);
        rankIcon = (ImageView) view.findViewById(AppResources.ResourceIds.IdRes.rank_icon);
        rankNumber = (TextView) view.findViewById(AppResources.ResourceIds.IdRes.rank_number);

        //我的排名
        myAvatar = (ImageView) view.findViewById(AppResources.ResourceIds.IdRes.my_avatar);
        myNickname = (TextView) view.findViewById(AppResources.ResourceIds.IdRes.my_nickname);
        myScore = (TextView) view.findViewById(AppResources.ResourceIds.IdRes.my_score);
        myRankBox = (FrameLayout) view.findViewById(AppResources.ResourceIds.IdRes.my_rank_box);
        rankTypeTitle = (TextView) view.findViewById(AppResources.ResourceIds.IdRes.rank_type_title);
        firstFrame = (SmartFrameLayout) view.findViewById(AppResources.ResourceIds.IdRes.first_frame);
        secondFrame = (SmartFrameLayout) view.findViewById(AppResources.ResourceIds.IdRes.second_frame);
        thirdFrame = (SmartFrameLayout) view.findViewById(AppResources.ResourceIds.IdRes.third_frame);

        // 1
        firstBadge = (ImageView) view.findViewById(AppResources.ResourceIds.IdRes.first_badge);
        firstTag = (ImageView) view.findViewById(AppResources.ResourceIds.IdRes.first_tag);
        firstAvatar = (ImageView) view.findViewById(AppResources.ResourceIds.IdRes.first_avatar);
        //2
        secondAvatar = (ImageView) view.findViewById(AppResources.ResourceIds.IdRes.second_avatar);
        //3
        thirdAvatar = (ImageView) view.findViewById(AppResources.ResourceIds.IdRes.third_avatar);

        //1
        firstRankLabel = (TextView) view.findViewById(AppResources.ResourceIds.IdRes.first_rank_label);
        //2
        secondRankLabel = (TextView) view.findViewById(AppResources.ResourceIds.IdRes.second_rank_label);
        //3
        thirdRankLabel = (TextView) view.findViewById(AppResources.ResourceIds.IdRes.third_rank_label);

        firstNickname = (TextView) view.findViewById(AppResources.ResourceIds.IdRes.first_nickname);

        secondNickname = (TextView) view.findViewById(AppResources.ResourceIds.IdRes.second_nickname);

        thirdNickname = (TextView) view.findViewById(AppResources.ResourceIds.IdRes.third_nickname);

        //分数
        //1
        firstScore = (TextView) view.findViewById(AppResources.ResourceIds.IdRes.first_score);
        //2
        secondScore = (TextView) view.findViewById(AppResources.ResourceIds.IdRes.second_score);
        //3
        thirdScore = (TextView) view.findViewById(AppResources.ResourceIds.IdRes.third_score);
        // Visible until a non-empty list arrives; nothing in this class shows it again afterwards.
        emptyView = view.findViewById(AppResources.ResourceIds.IdRes.empty_view);

    }

    @Override
    public void initData() {
        // getArguments() is dereferenced directly, so this fragment must be created with an
        // arguments bundle.
        timeType = getArguments().getInt("timeType");
        rankType = getArguments().getInt("rankType");
        if (rankType == 0) {
            rankTypeTitle.setText(getResources().getString(AppResources.ResourceIds.StringRes.rank_title_duration));
        } else {
            rankTypeTitle.setText(getResources().getString(AppResources.ResourceIds.StringRes.rank_title_count));
        }
        // Podium sizes are scaled from a 375-unit-wide design. For example, a 1080 px screen gives
        // a side of 172 and a top margin of 74.
        int screenWidth = DensityUtils.getScreenWidth(getContext());
        int firstWidth = (int) (screenWidth * 60f / 375);
        int secondTop = (int) (screenWidth * 26f / 375);
        // Integer arithmetic throughout; for 1080 px this is 111240 / 375 = 296.
        int secondwidth = screenWidth * 103 / 375;
        //一名设置宽高
        FrameLayout.LayoutParams firstParmams = (FrameLayout.LayoutParams) firstFrame.getLayoutParams();
        firstParmams.height = firstWidth;
        firstParmams.width = firstWidth;
        firstFrame.setLayoutParams(firstParmams);
        //二三名设置宽高
        secondwidth = (secondwidth - firstWidth) / 2;
        FrameLayout.LayoutParams secondParams = (FrameLayout.LayoutParams) secondFrame.getLayoutParams();
        secondParams.topMargin = secondTop;
        secondParams.leftMargin = secondwidth;
        secondParams.width = firstWidth;
        secondParams.height = firstWidth;
        // Passes half the frame side, giving 86 for a 172 px square; the first frame receives no
        // such call here.
        secondFrame.setSmartBgRadius(firstWidth / 2);
        secondFrame.setLayoutParams(secondParams);

        FrameLayout.LayoutParams thirdParams = (FrameLayout.LayoutParams) thirdFrame.getLayoutParams();
        thirdParams.topMargin = secondTop;
        thirdParams.rightMargin = secondwidth;
        thirdParams.width = firstWidth;
        thirdParams.height = firstWidth;
        thirdFrame.setSmartBgRadius(firstWidth / 2);
        thirdFrame.setLayoutParams(thirdParams);

        // Must be set before loadRankList and loadMyRank, because both read it when building their
        // requests.
        scope = DeviceTypeHolder.getDeviceType().value;
        rankAdapter = new RankTailAdapter();
        // Gives the adapter the same rankType switch used for the podium and footer scores.
        rankAdapter.setScoreMode(rankType);
        rankList.setLayoutManager(new LinearLayoutManager(getContext()));
        rankList.setAdapter(rankAdapter);

        // Puts the footer in its "no rank" state until loadMyRank's response supplies a real
        // position.
        applyRankStyle(0);
        loadRankList();
        loadMyRank();
    }

    private void loadRankList() {
        // The two ids are sent as decimal strings, for example timeType 1 becomes "1".
        RopeSportRepository.getRankingList(timeType + "", rankType + "", scope, new ResponseCallback<BaseResponse<List<RankBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<RankBean>> data) {
                // The response can arrive after the fragment has been detached; returning early
                // avoids touching views and resources then.
                if (!isAdded()) {
                    return;
                }
                List<RankBean> dataDatum = data.getData();
                // A null or empty list leaves the empty view as it was. A null list also skips the
                // podium and the adapter entirely.
                if (dataDatum != null && dataDatum.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                }

                if (dataDatum != null) {
                    // Each branch makes all three podium frames visible, then fills as many places
                    // as there are entries, capped at three.
                    if (dataDatum.size() == 1) {
                        firstFrame.setVisibility(View.VISIBLE);
                        secondFrame.setVisibility(View.VISIBLE);
                        thirdFrame.setVisibility(View.VISIBLE);

                        firstTag.setVisibility(View.INVISIBLE);
                        firstBadge.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadImageWithDefaults(getContext(), dataDatum.get(0).getAvatar(), firstAvatar, AppResources.ResourceIds.DrawableRes.default_avatar);
                        firstRankLabel.setVisibility(View.INVISIBLE);
                        firstNickname.setText(dataDatum.get(0).getNickname());
                        if (rankType == 0) {
                            firstScore.setText(DateUtil.formatClock(dataDatum.get(0).getSecondNum()));
                        } else {
                            firstScore.setText(dataDatum.get(0).getCountNum() + "");
                        }
                        // Removing the head after filling each place shifts the next entry to
                        // index 0, so later reads always use get(0).
                        dataDatum.remove(0);

                    } else if (dataDatum.size() == 2) {
                        firstFrame.setVisibility(View.VISIBLE);
                        secondFrame.setVisibility(View.VISIBLE);
                        thirdFrame.setVisibility(View.VISIBLE);
                        firstTag.setVisibility(View.INVISIBLE);
                        firstBadge.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadImageWithDefaults(getContext(), dataDatum.get(0).getAvatar(), firstAvatar, AppResources.ResourceIds.DrawableRes.default_avatar);
                        firstRankLabel.setVisibility(View.INVISIBLE);
                        firstNickname.setText(dataDatum.get(0).getNickname());
                        if (rankType == 0) {
                            firstScore.setText(DateUtil.formatClock(dataDatum.get(0).getSecondNum()));
                        } else {
                            firstScore.setText(dataDatum.get(0).getCountNum() + "");
                        }
                        dataDatum.remove(0);

                        GlideImageLoader.loadImageWithDefaults(getContext(), dataDatum.get(0).getAvatar(), secondAvatar, AppResources.ResourceIds.DrawableRes.default_avatar);
                        secondRankLabel.setVisibility(View.INVISIBLE);
                        secondNickname.setText(dataDatum.get(0).getNickname());
                        if (rankType == 0) {
                            secondScore.setText(DateUtil.formatClock(dataDatum.get(0).getSecondNum()));
                        } else {
                            secondScore.setText(dataDatum.get(0).getCountNum() + "");
                        }
                        dataDatum.remove(0);
                    } else if (dataDatum.size() >= 3) {
                        firstFrame.setVisibility(View.VISIBLE);
                        secondFrame.setVisibility(View.VISIBLE);
                        thirdFrame.setVisibility(View.VISIBLE);
                        firstTag.setVisibility(View.INVISIBLE);
                        firstBadge.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadImageWithDefaults(getContext(), dataDatum.get(0).getAvatar(), firstAvatar, AppResources.ResourceIds.DrawableRes.default_avatar);
                        firstRankLabel.setVisibility(View.INVISIBLE);
                        firstNickname.setText(dataDatum.get(0).getNickname());
                        if (rankType == 0) {
                            firstScore.setText(DateUtil.formatClock(dataDatum.get(0).getSecondNum()));
                        } else {
                            firstScore.setText(dataDatum.get(0).getCountNum() + "");
                        }
                        dataDatum.remove(0);

                        GlideImageLoader.loadImageWithDefaults(getContext(), dataDatum.get(0).getAvatar(), secondAvatar, AppResources.ResourceIds.DrawableRes.default_avatar);
                        secondRankLabel.setVisibility(View.INVISIBLE);
                        secondNickname.setText(dataDatum.get(0).getNickname());
                        if (rankType == 0) {
                            secondScore.setText(DateUtil.formatClock(dataDatum.get(0).getSecondNum()));
                        } else {
                            secondScore.setText(dataDatum.get(0).getCountNum() + "");
                        }
                        dataDatum.remove(0);

                        GlideImageLoader.loadImageWithDefaults(getContext(), dataDatum.get(0).getAvatar(), thirdAvatar, AppResources.ResourceIds.DrawableRes.default_avatar);
                        thirdRankLabel.setVisibility(View.INVISIBLE);
                        thirdNickname.setText(dataDatum.get(0).getNickname());
                        if (rankType == 0) {
                            thirdScore.setText(DateUtil.formatClock(dataDatum.get(0).getSecondNum()));
                        } else {
                            thirdScore.setText(dataDatum.get(0).getCountNum() + "");
                        }
                        dataDatum.remove(0);
                    }
                    // Gets whatever survived the removals: empty for one to three entries,
                    // everything for an empty list. notifyDataSetChanged then redraws the list.
                    rankAdapter.addAll(dataDatum);
                    rankAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Shows the server's message as is; the podium and list keep their previous
                // content.
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }

    /**
     * Intentionally empty; this screen registers no listeners.
     */
    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId2() {
        // Layout that must contain every id looked up in initViews.
        return AppResources.ResourceIds.LayoutRes.fragment_rank;
    }

    /**
     * r is a 1-based rank, with 0 meaning unranked. It restyles the footer and switches between
     * the medal icon and the numeric label.
     */
    private void applyRankStyle(int r) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        int round = DensityUtils.dp2px(getContext(), 20);
        // Eight radii as x/y pairs for top-left, top-right, bottom-right and bottom-left. Only the
        // two top corners are rounded, by 20 dp each.
        drawable.setCornerRadii(new float[]{round, round, round, round, 0, 0, 0, 0});

        // Ranks 1 to 3 get a two-colour gradient plus the highlight text colour. Every other value
        // gets a flat background and the normal text colour.
        if (r == 1) {
            myNickname.setTextColor(getResources().getColor(AppResources.ResourceIds.ColorIds.rank_top_text));
            myScore.setTextColor(getResources().getColor(AppResources.ResourceIds.ColorIds.rank_top_text));
            drawable.setColors(new int[]{Color.parseColor("#FFC577"), Color.parseColor("#EE8D52")});
        } else if (r == 2) {
            myNickname.setTextColor(getResources().getColor(AppResources.ResourceIds.ColorIds.rank_top_text));
            myScore.setTextColor(getResources().getColor(AppResources.ResourceIds.ColorIds.rank_top_text));
            drawable.setColors(new int[]{Color.parseColor("#D6DCE6"), Color.parseColor("#AEB6C5")});
        } else if (r == 3) {
            myNickname.setTextColor(getResources().getColor(AppResources.ResourceIds.ColorIds.rank_top_text));
            myScore.setTextColor(getResources().getColor(AppResources.ResourceIds.ColorIds.rank_top_text));
            drawable.setColors(new int[]{Color.parseColor("#FCD0B5"), Color.parseColor("#F5A57B")});
        } else {
            drawable.setColor(getResources().getColor(AppResources.ResourceIds.ColorIds.rank_normal_bg));
            myScore.setTextColor(getResources().getColor(AppResources.ResourceIds.ColorIds.rank_normal_text));
            myNickname.setTextColor(getResources().getColor(AppResources.ResourceIds.ColorIds.rank_normal_text));
        }

        myRankBox.setBackground(drawable);

        // 0 shows the no-rank string resource in place of a number.
        if (r == 0) {
            rankIcon.setVisibility(View.INVISIBLE);
            rankNumber.setVisibility(View.VISIBLE);
            rankNumber.setText(AppResources.ResourceIds.StringRes.no_rank);
        } else if (r <= 3) {
            rankNumber.setVisibility(View.GONE);
            rankIcon.setVisibility(View.VISIBLE);
            if (r == 1) {
                rankIcon.setImageResource(AppResources.ResourceIds.DrawableRes.ic_rank_first);
            } else if (r == 2) {
                rankIcon.setImageResource(AppResources.ResourceIds.DrawableRes.ic_rank_second);
            } else if (r == 3) {
                rankIcon.setImageResource(AppResources.ResourceIds.DrawableRes.ic_rank_third);
            }
        } else {
            // Pads single digits to two characters, so 7 shows as "07" and 12 shows as "12".
            if (r < 10) {
                rankNumber.setText("0" + r);
            } else {
                rankNumber.setText(r + "");
            }
            rankIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void loadMyRank() {
        // With no current member, no request is made and the footer keeps the style set by
        // applyRankStyle(0).
        SmartMemberBean member = MemberManager.getCurrentMember();
        if (member != null) {
            RopeSportRepository.getUserRanking(timeType + "", rankType + "", scope, member.getId(), new ResponseCallback<BaseResponse<RankBean>>() {
                @Override
                public void onSuccess(BaseResponse<RankBean> data) {
                    if (!isAdded()) {
                        return;
                    }
                    RankBean datum = data.getData();
                    // The server's sort value is narrowed to int and used directly as the rank
                    // passed to applyRankStyle.
                    int sort = (int) datum.getSort();
                    applyRankStyle(sort);
                    myNickname.setText(datum.getNickname());
                    // The avatar URL is passed twice to MemberManager.loadAvatar, once for each of
                    // its image arguments.
                    MemberManager.loadAvatar(activity, myAvatar, datum.getAvatar(), datum.getAvatar());
                    // Uses the same duration/count switch as the podium, so footer and podium
                    // scores share one format.
                    if (rankType == 0) {
                        myScore.setText(DateUtil.formatClock(datum.getSecondNum()));
                    } else {
                        myScore.setText(datum.getCountNum() + "");
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // On failure the footer is left in whatever state it had, which is initially
                    // the unranked style.
                    ToastUtil.showToast(getContext(), msg);
                }
            });
        }
    }
}
