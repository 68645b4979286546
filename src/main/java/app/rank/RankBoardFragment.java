/*
 * Shows a leaderboard for one time window and one ranking kind, both taken from the fragment
 * arguments. The board has a RecyclerView of entries and a separate row for the signed-in member.
 * initViews binds the views. initData then reads the arguments, builds the adapter and starts two
 * independent repository requests, whose callbacks fill the list and the member row. Both requests
 * send timeType, rankType and period, so initData must set those fields before it calls
 * loadRankList and loadSelfRank.
 */
package app.rank;

import android.graphics.Outline;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.RankBean;
import com.quatatix.smart.core.databean.SmartMemberBean;

import java.util.List;

import app.adapter2.RankTopAdapter;
import app.api.RopeSportRepository;
import app.api.ResponseCallback;
import app.base.BaseFragment;
import app.config.DeviceTypeHolder;
import app.config.MemberManager;
import app.core.ResourceIds;
import app.utils.DateUtil;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

public class RankBoardFragment extends BaseFragment {

    public RecyclerView recyclerView;

    /**
     * Medal next to the member row, visible only when the member's own rank is 1, 2 or 3.
     */
    public ImageView medalView;
    public TextView rankNumberText;
    public ImageView avatarView;
    public TextView nicknameView;
    public TextView scoreView;
    public ImageView rankIconView;

    public RankTopAdapter adapter;

    /**
     * Value of the "timeType" argument, sent to the repository as a string.
     */
    public int timeType;
    /**
     * 0 ranks by duration, shown as clock time; any other value ranks by count. The same value
     * also sets the adapter's score mode.
     */
    public int rankType;//0.时长 1.次数
    /**
     * Taken from the current device type's value rather than from the arguments, and passed to
     * both requests.
     */
    public int period;

    /**
     * Stays visible until the list holds at least one row; this class only ever hides it.
     */
    public LinearLayout emptyView;

    @Override
    public int getLayoutId2() {
        return ResourceIds.LayoutRes.k1;
    }

    @Override
    public void initViews(View view) {
        recyclerView = view.findViewById(ResourceIds.IdRes.Wc);
        medalView = view.findViewById(ResourceIds.IdRes.kc);
        rankNumberText = view.findViewById(ResourceIds.IdRes.lc);
        avatarView = view.findViewById(ResourceIds.IdRes.v6);
        nicknameView = view.findViewById(ResourceIds.IdRes.ia);
        scoreView = view.findViewById(ResourceIds.IdRes.W3);
        rankIconView = view.findViewById(ResourceIds.IdRes.ic);
        emptyView = view.findViewById(ResourceIds.IdRes.q5);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // The fragment must be created with arguments. Bundle.getInt returns 0 for a missing key,
        // so an absent key means timeType 0 or duration ranking.
        Bundle bundle = this.getArguments();
        timeType = bundle.getInt("timeType");//时间
        rankType = bundle.getInt("rankType");//时长还是次数
        period = DeviceTypeHolder.getDeviceType().value;

        adapter = new RankTopAdapter();
        // The list rows must format scores the same way as the member row, which switches on the
        // same rankType.
        adapter.setScoreMode(rankType);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The two requests are independent, and their callbacks may arrive in either order.
        loadRankList();
        loadSelfRank();
    }

    /**
     * Fills the member row from the server's ranking for the current member; with no current
     * member nothing is requested.
     */
    public final void loadSelfRank() {
        SmartMemberBean member = MemberManager.getCurrentMember();
        if (member != null) {

            RopeSportRepository.getUserRanking(timeType + "", rankType + "", period, member.getId(), new ResponseCallback<BaseResponse<RankBean>>() {
                @Override
                public void onSuccess(BaseResponse<RankBean> response) {
                    // The response can arrive after the fragment is detached, and getResources
                    // would then fail, so the update is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    RankBean rankBean = response.getData();
                    long rank = rankBean.getSort();
                    // A sort of 0 is treated like any rank beyond 3: plain icon, medal hidden and
                    // default text colours. INVISIBLE keeps the medal's space, so the row does not
                    // shift. For example, sort 5 shows icon m1 and no medal.
                    if (rank == 0 || rank > 3) {
                        rankIconView.setImageResource(ResourceIds.DrawableRes.m1);
                        medalView.setVisibility(View.INVISIBLE);
                        nicknameView.setTextColor(getResources().getColor(ResourceIds.ColorIds.W));
                        // Alpha 180 of 255 gives the score a partly transparent version of the
                        // text colour.
                        scoreView.setTextColor(ColorUtils.setAlphaComponent(getResources().getColor(ResourceIds.ColorIds.w0), 180));
                    } else {
                        rankIconView.setImageResource(ResourceIds.DrawableRes.n1);
                        medalView.setVisibility(View.VISIBLE);
                        nicknameView.setTextColor(getResources().getColor(ResourceIds.ColorIds.R7));
                        scoreView.setTextColor(ColorUtils.setAlphaComponent(getResources().getColor(ResourceIds.ColorIds.R7), 180));
                        // Ranks 1, 2 and 3 each get their own medal drawable.
                        if (rank == 1) {
                            medalView.setImageResource(ResourceIds.DrawableRes.i1);
                        } else if (rank == 2) {
                            medalView.setImageResource(ResourceIds.DrawableRes.j1);
                        } else if (rank == 3) {
                            medalView.setImageResource(ResourceIds.DrawableRes.k1);
                        }
                    }
                    // Clips the icon to a rounded rectangle with a 10 dp radius, sized from the
                    // view's width and height when the outline is requested.
                    rankIconView.setClipToOutline(true);
                    rankIconView.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            outline.setRoundRect(0, 0, rankIconView.getWidth(), rankIconView.getHeight(), DensityUtils.dpToPx(RankBoardFragment.this.getContext(), 10.0F));
                        }
                    });

                    nicknameView.setText(rankBean.getNickname());
                    MemberManager.loadAvatar(activity, avatarView, rankBean.getAvatar(), rankBean.getAvatar());

                    // For duration, the seconds are formatted as a clock string and put into the
                    // shared i6 template.
                    if (rankType == 0) {
                        // 时长
                        String mString = String.format(getResources().getString(ResourceIds.StringRes.i6),
                                DateUtil.formatClock(rankBean.getSecondNum()));
                        scoreView.setText(mString);

                    } else {
                        // 次数
                        String text = rankBean.getCountNum() + activity.getResources().getString(ResourceIds.StringRes.e9);
                        // For count, the number and the unit string are joined first, so countNum
                        // 120 becomes "120" plus the unit, and then put into the same template.
                        String mString = String.format(getResources().getString(ResourceIds.StringRes.i6), text);
                        scoreView.setText(mString);
                    }

                }

                @Override
                public void onFailure(int code, String message) {
                    // On failure the server message is shown as a toast, and the member row keeps
                    // its layout defaults.
                    ToastUtil.showToast(getContext(), message);
                }
            });
        }
    }


    /**
     * Appends the returned entries to whatever the adapter already holds and refreshes the whole
     * list.
     */
    public final void loadRankList() {
        RopeSportRepository.getRankingList(timeType + "", rankType + "", period, new ResponseCallback<BaseResponse<List<RankBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<RankBean>> response) {
                List<RankBean> rankingList = response.getData();
                adapter.addAll(rankingList);
                adapter.notifyDataSetChanged();
                // Checks the adapter's count rather than the response, so the empty view goes away
                // as soon as any row is held.
                if (adapter.getItemCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getContext(), message);
            }
        });
    }
}
