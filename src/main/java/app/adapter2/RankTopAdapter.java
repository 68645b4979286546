/*
 * Shows the top section of a leaderboard. Rows 0 to 2 get the top-rank medal drawables, later rows
 * get a zero-padded rank, and the divider line is hidden under the last row. Time scores go
 * through DateUtil.formatDuration, while RankAdapter and RankTailAdapter use formatClock.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.databean.RankBean;

import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.config.MemberManager;
import core.R;
import app.utils.DateUtil;

public class RankTopAdapter extends BaseListAdapter<RankBean> {
    /**
     * A value of 0 shows getSecondNum() as a duration. Any other value shows getCountNum() with
     * the count_unit string appended.
     */
    public int scoreMode;

    @Override
    public int getLayoutId() {
        return R.layout.item_rank_top;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ImageView badgeView = (ImageView) holder.getView(R.id.iv_rank_badge);
        TextView rankView = (TextView) holder.getView(R.id.tv_rank);
        ImageView avatarView = (ImageView) holder.getView(R.id.iv_rank_avatar);
        TextView nickNameView = (TextView) holder.getView(R.id.tv_rank_nickname);
        TextView scoreView = (TextView) holder.getView(R.id.tv_score);
        View lineView = holder.getView(R.id.view_line);

        RankBean bean = getItem(position);
        nickNameView.setText(bean.getNickname());
        MemberManager.loadAvatar(context, avatarView, bean.getAvatar(), bean.getAvatar());
        if (scoreMode == 0) {
            scoreView.setText(DateUtil.formatDuration(bean.getSecondNum()));
        } else {
            scoreView.setText(bean.getCountNum() + context.getResources().getString(R.string.count_unit));
        }

        // The divider is hidden only on the row that isLastPosition reports. It is set visible on
        // every other row because recycled views may have had it hidden.
        if (isLastPosition(position)) {
            lineView.setVisibility(View.INVISIBLE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        // Badge and rank visibility are set in every branch, so a recycled row never shows both
        // the medal and the number.
        if (position == 0) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setImageResource(R.drawable.ic_top_rank_first);
            rankView.setVisibility(View.GONE);
        } else if (position == 1) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setImageResource(R.drawable.ic_top_rank_second);
            rankView.setVisibility(View.GONE);
        } else if (position == 2) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setImageResource(R.drawable.ic_top_rank_third);
            rankView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(View.INVISIBLE);
            rankView.setVisibility(View.VISIBLE);
            // The number shown is position + 1, padded below 10: position 3 gives "04" and
            // position 9 gives "10".
            if (position + 1 < 10) {
                rankView.setText("0" + (position + 1));
            } else {
                rankView.setText((position + 1) + "");
            }
        }
    }

    public void setScoreMode(int scoreMode) {
        this.scoreMode = scoreMode;
    }
}
