/*
 * Shows leaderboard rows below the top three, so its first row is rank 4. Each row has nickname,
 * avatar, a score formatted according to scoreMode, and a zero-padded rank number. The badge is
 * always hidden.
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

public class RankTailAdapter extends BaseListAdapter<RankBean> {
    /**
     * A value of 0 shows seconds through DateUtil.formatClock. Any other value shows the count
     * plus the count_unit string.
     */
    public int scoreMode;

    @Override
    public int getLayoutId() {
        return R.layout.item_rank_tail;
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

        // Ranks in this list start at 4
        badgeView.setVisibility(View.INVISIBLE);
        rankView.setVisibility(View.VISIBLE);
        // The rank is position + 4: position 0 gives "04", position 5 gives "09" and position 6
        // gives "10".
        if (position + 4 < 10) {
            rankView.setText("0" + (position + 4));
        } else {
            rankView.setText((position + 4) + "");
        }
    }

    public void setScoreMode(int scoreMode) {
        this.scoreMode = scoreMode;
    }
}
