/*
 * Shows a leaderboard in three parts: a podium whose dedicated views hold the first three entries,
 * a RecyclerView with the remaining entries, and a styled row for the signed-in member. initData
 * reads the time window and ranking kind, sets the title and adapter, and resets the member row to
 * its unranked look through updateRankBadge(0). It then starts two requests. loadTopThree splits
 * the returned list between the podium and the adapter, and loadSelfRank fills the member row and
 * restyles it through updateRankBadge. Both requests read type, rankType and period, so initData
 * must assign them first.
 */
package app.rank;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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

import java.util.List;

import app.adapter2.RankTailCountAdapter;
import app.api.RopeSportRepository;
import app.api.ResponseCallback;
import app.base.BaseFragment;
import app.common.ui.GlideImageLoader;
import app.config.DeviceTypeHolder;
import app.config.MemberManager;
import app.core.ResourceIds;
import app.utils.DateUtil;
import app.utils.ToastUtil;

public class RankListFragment extends BaseFragment {

    public RecyclerView recyclerView;
    /**
     * Per-rank image shown instead of the number text when the member's rank is 1 to 3.
     */
    public ImageView rankBadge;
    public TextView rankNumberText;
    public ImageView selfAvatarView;
    public TextView selfNicknameView;
    public TextView selfScoreView;
    /**
     * Gets a freshly built background on every updateRankBadge call.
     */
    public FrameLayout selfRankBackground;
    public TextView titleView;
    public ImageView firstAvatarView;
    public TextView firstNameView;
    public TextView firstScoreView;
    public ImageView secondAvatarView;
    public TextView secondNameView;
    public TextView secondScoreView;
    public ImageView thirdAvatarView;
    public TextView thirdNameView;
    public TextView thirdScoreView;

    public RankTailCountAdapter adapter;



    /**
     * Holds the "timeType" argument and is sent to both requests as a string.
     */
    public int type;
    /**
     * 0 means duration and any other value means count. It picks the title, the adapter's score
     * mode and the score format in every view.
     */
    public int rankType;//0.时长 1.次数
    /**
     * Filled from the current device type's value, not from the arguments.
     */
    public int period;

    public LinearLayout emptyView;


    @Override
    public int getLayoutId2() {
        return ResourceIds.LayoutRes.f1;
    }

    @Override
    public void initViews(View view) {
        //初始化控件

        recyclerView = view.findViewById(ResourceIds.IdRes.Wc);
        rankBadge = view.findViewById(ResourceIds.IdRes.kc);
        rankNumberText = view.findViewById(ResourceIds.IdRes.lc);
        selfAvatarView = view.findViewById(ResourceIds.IdRes.v6);
        selfNicknameView = view.findViewById(ResourceIds.IdRes.ia);
        selfScoreView = view.findViewById(ResourceIds.IdRes.W3);
        selfRankBackground = view.findViewById(ResourceIds.IdRes.rg);

        titleView = view.findViewById(ResourceIds.IdRes.nc);
        firstAvatarView = view.findViewById(ResourceIds.IdRes.La);
        secondAvatarView = view.findViewById(ResourceIds.IdRes.Sg);
        thirdAvatarView = view.findViewById(ResourceIds.IdRes.Pf);
        firstNameView = view.findViewById(ResourceIds.IdRes.Ma);
        secondNameView = view.findViewById(ResourceIds.IdRes.Tg);
        thirdNameView = view.findViewById(ResourceIds.IdRes.Qf);
        firstScoreView = view.findViewById(ResourceIds.IdRes.Ja);
        secondScoreView = view.findViewById(ResourceIds.IdRes.Qg);
        thirdScoreView = view.findViewById(ResourceIds.IdRes.Nf);
        emptyView = view.findViewById(ResourceIds.IdRes.q5);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // Arguments are required; a missing key reads as 0.
        Bundle bundle = getArguments();
        type = bundle.getInt("timeType");//时间
        rankType = bundle.getInt("rankType");// 时长还是次数

        // The title string depends only on the ranking kind.
        if (rankType == 0) {
            titleView.setText(getResources().getString(ResourceIds.StringRes.Ga));
        } else {
            titleView.setText(getResources().getString(ResourceIds.StringRes.S1));
        }
        period = DeviceTypeHolder.getDeviceType().value;

        adapter = new RankTailCountAdapter();
        adapter.setScoreMode(rankType);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Starts the member row as unranked with a flat background. It stays that way if there is
        // no current member or the request fails.
        updateRankBadge(0);
        loadTopThree();
        loadSelfRank();
    }

    public final void loadSelfRank() {
        SmartMemberBean member = MemberManager.getCurrentMember();
        if (member != null) {
            // Nothing is requested when no member is signed in.
            RopeSportRepository.getUserRanking(type + "", rankType + "", period, member.getId(), new ResponseCallback<BaseResponse<RankBean>>() {

                @Override
                public void onSuccess(BaseResponse<RankBean> response) {
                    // A late response after detaching would touch resources that are no longer
                    // available, so it is ignored.
                    if (!isAdded()) {
                        return;
                    }
                    RankBean rankBean = response.getData();
                    // The sort arrives as a long and is narrowed to int for updateRankBadge.
                    int rank = (int) rankBean.getSort();
                    updateRankBadge(rank);
                    selfNicknameView.setText(rankBean.getNickname());
                    MemberManager.loadAvatar(activity, selfAvatarView, rankBean.getAvatar(), rankBean.getAvatar());

                    if (rankType == 0) {
                        // Duration scores are formatted as a clock string; count scores are shown
                        // as the plain number.
                        selfScoreView.setText(DateUtil.formatClock(rankBean.getSecondNum()));
                    } else {
                        selfScoreView.setText(rankBean.getCountNum() + "");
                    }


                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtil.showToast(getContext(), message);

                }
            });
        }
    }


    /**
     * Restyles the member row for one rank in two independent steps: the background, then the
     * badge or number. Ranks 1 to 3 get a two-colour gradient from a rank-specific colour to
     * white. Every other value, including 0, gets the flat colour R7.
     */
    public final void updateRankBadge(int sort) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (sort == 1) {
            int[] colors = new int[]{Color.parseColor("#FFF1D0"), Color.parseColor("#FFFFFF")};
            gradientDrawable.setColors(colors);
        } else if (sort == 2) {
            int[] colors = new int[]{Color.parseColor("#DBE3EB"), Color.parseColor("#FFFFFF")};
            gradientDrawable.setColors(colors);
        } else if (sort == 3) {
            int[] colors = new int[]{Color.parseColor("#EDE0D9"), Color.parseColor("#FFFFFF")};
            gradientDrawable.setColors(colors);
        } else {
            gradientDrawable.setColor(getResources().getColor(ResourceIds.ColorIds.R7));
        }
        selfRankBackground.setBackground(gradientDrawable);

        // 0 means no rank: the placeholder string qb is shown and the badge is hidden.
        if (sort == 0) {
            rankBadge.setVisibility(View.INVISIBLE);
            rankNumberText.setVisibility(View.VISIBLE);
            rankNumberText.setText(ResourceIds.StringRes.qb);
        } else if (sort > 3) {
            if (sort < 10) {
                rankNumberText.setText("0" + sort);
            } else {
                rankNumberText.setText(sort + "");
            }
            rankBadge.setVisibility(View.INVISIBLE);
        } else {
            rankNumberText.setVisibility(View.GONE);
            rankBadge.setVisibility(View.VISIBLE);
            if (sort == 1) {
                rankBadge.setImageResource(ResourceIds.DrawableRes.Y0);
            } else if (sort == 2) {
                rankBadge.setImageResource(ResourceIds.DrawableRes.Z0);
            } else if (sort == 3) {
                rankBadge.setImageResource(ResourceIds.DrawableRes.a1);
            }
        }

    }


    /**
     * Puts the head of the returned list on the podium and the rest in the adapter. Each shown
     * entry is removed with remove(0), so the next one is always at index 0 and the adapter gets
     * only the remainder. For example, 5 entries fill all three podium slots and leave 2 rows. One
     * or two entries fill only the first slots, and the other podium views keep their layout
     * defaults. An empty list leaves the podium untouched and adds no rows, and a null list
     * changes nothing.
     */
    public final void loadTopThree() {
        RopeSportRepository.getRankingList(type + "", rankType + "", period, new ResponseCallback<BaseResponse<List<RankBean>>>() {

            @Override
            public void onSuccess(BaseResponse<List<RankBean>> response) {
                // A response that arrives after detaching is ignored, because views and resources
                // may no longer be usable.
                if (!isAdded()) {
                    return;
                }
                List<RankBean> rankingList = response.getData();
                // The empty view is hidden as soon as the server returns any entry, even if every
                // entry ends up on the podium.
                if (rankingList != null && rankingList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                }
                if (rankingList != null) {
                    if (rankingList.size() == 1) {
                        // Loads the avatar URL into the podium slot, with drawable T as the
                        // default image.
                        GlideImageLoader.loadImageWithDefaults(getContext(), rankingList.get(0).getAvatar(), firstAvatarView, ResourceIds.DrawableRes.T);
                        firstNameView.setText(rankingList.get(0).getNickname());
                        if (rankType == 0) {
                            firstScoreView.setText(DateUtil.formatClock(rankingList.get(0).getSecondNum()));
                        } else {
                            firstScoreView.setText(rankingList.get(0).getCountNum() + "");
                        }
                        rankingList.remove(0);
                    } else if (rankingList.size() == 2) {
                        GlideImageLoader.loadImageWithDefaults(getContext(), rankingList.get(0).getAvatar(), firstAvatarView, ResourceIds.DrawableRes.T);
                        firstNameView.setText(rankingList.get(0).getNickname());
                        if (rankType == 0) {
                            firstScoreView.setText(DateUtil.formatClock(rankingList.get(0).getSecondNum()));
                        } else {
                            firstScoreView.setText(rankingList.get(0).getCountNum() + "");
                        }
                        rankingList.remove(0);
                        GlideImageLoader.loadImageWithDefaults(getContext(), rankingList.get(0).getAvatar(), secondAvatarView, ResourceIds.DrawableRes.T);
                        secondNameView.setText(rankingList.get(0).getNickname());
                        if (rankType == 0) {
                            secondScoreView.setText(DateUtil.formatClock(rankingList.get(0).getSecondNum()));
                        } else {
                            secondScoreView.setText(rankingList.get(0).getCountNum() + "");
                        }
                        rankingList.remove(0);
                    } else if (rankingList.size() >= 3) {
                        GlideImageLoader.loadImageWithDefaults(getContext(), rankingList.get(0).getAvatar(), firstAvatarView, ResourceIds.DrawableRes.T);
                        firstNameView.setText(rankingList.get(0).getNickname());
                        if (rankType == 0) {
                            firstScoreView.setText(DateUtil.formatClock(rankingList.get(0).getSecondNum()));
                        } else {
                            firstScoreView.setText(rankingList.get(0).getCountNum() + "");
                        }
                        rankingList.remove(0);
                        GlideImageLoader.loadImageWithDefaults(getContext(), rankingList.get(0).getAvatar(), secondAvatarView, ResourceIds.DrawableRes.T);
                        secondNameView.setText(rankingList.get(0).getNickname());
                        if (rankType == 0) {
                            secondScoreView.setText(DateUtil.formatClock(rankingList.get(0).getSecondNum()));
                        } else {
                            secondScoreView.setText(rankingList.get(0).getCountNum() + "");
                        }
                        rankingList.remove(0);
                        GlideImageLoader.loadImageWithDefaults(getContext(), rankingList.get(0).getAvatar(), thirdAvatarView, ResourceIds.DrawableRes.T);
                        thirdNameView.setText(rankingList.get(0).getNickname());
                        if (rankType == 0) {
                            thirdScoreView.setText(DateUtil.formatClock(rankingList.get(0).getSecondNum()));
                        } else {
                            thirdScoreView.setText(rankingList.get(0).getCountNum() + "");
                        }
                        rankingList.remove(0);
                    }
                    // Whatever is left after the podium removals is appended to the adapter, and
                    // the whole list is refreshed.
                    adapter.addAll(rankingList);
                    adapter.notifyDataSetChanged();
                }




            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getContext(), message);
            }
        });
    }
}
