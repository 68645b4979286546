/*
 * Shows a leaderboard list in which row order is rank order. Rows 0 to 2 show medal badges, later
 * rows show a zero-padded rank number, and each score is shown either as a duration or as a count
 * depending on scoreMode.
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

public class RankAdapter extends BaseListAdapter<RankBean> {
    /**
     * A value of 0 formats getSecondNum() with DateUtil.formatClock. Any other value shows
     * getCountNum() followed by the count_unit string.
     */
    public int scoreMode;

    @Override
    public int getLayoutId() {
        return R.layout.item_rank;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ImageView badgeView = (ImageView) holder.getView(R.id.iv_rank_badge);
        TextView rankView = (TextView) holder.getView(R.id.tv_rank);
        ImageView avatarView = (ImageView) holder.getView(R.id.iv_rank_avatar);
        TextView nickNameView = (TextView) holder.getView(R.id.tv_rank_nickname);
        TextView scoreView = (TextView) holder.getView(R.id.tv_score);

        RankBean bean = getItem(position);
        nickNameView.setText(bean.getNickname());
        MemberManager.loadAvatar(context, avatarView, bean.getAvatar(), bean.getAvatar());
        if (scoreMode == 0) {
            scoreView.setText(DateUtil.formatClock(bean.getSecondNum()));
        } else {
            scoreView.setText(bean.getCountNum() + context.getResources().getString(R.string.count_unit));
        }

        // Badge and number visibility are set in every branch, so a recycled view never shows both
        // the medal and the number.
        if (position == 0) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setImageResource(R.drawable.ic_rank_first);
            rankView.setVisibility(View.GONE);
        } else if (position == 1) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setImageResource(R.drawable.ic_rank_second);
            rankView.setVisibility(View.GONE);
        } else if (position == 2) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setImageResource(R.drawable.ic_rank_third);
            rankView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(View.INVISIBLE);
            rankView.setVisibility(View.VISIBLE);
            // The rank is position + 1, padded to two digits: position 3 gives "04", position 8
            // gives "09" and position 9 gives "10".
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
