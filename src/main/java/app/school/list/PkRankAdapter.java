/*
 * Binds ranking rows for a PK activity. Each ActivityUserVOSBean fills the avatar, name, rank text
 * or medal, attempt count and a score formatted by rankMode. showFrequency switches between real
 * results and placeholder scores. highlightPosition, highlightFirst and the last-row position
 * decide each row's background and divider. All four settings are read during binding, so a change
 * applies only to rows bound after it.
 */
package app.school.list;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.databean.school.PkDetailRankBean;

import app.R;
import app.common.ui.BaseListAdapter;
import app.common.ui.GlideImageLoader;
import app.common.ui.ItemViewHolder;

public class PkRankAdapter extends BaseListAdapter<PkDetailRankBean.ActivityUserVOSBean> {

    /**
     * -1 matches no adapter position, so no row is highlighted by default.
     */
    public int highlightPosition = -1;
    // 1: 显示完成时间；2: 显示完成个数
    public int rankMode;
    /**
     * When true, row 0 gets the highlight colour even if it is not highlightPosition.
     */
    public boolean highlightFirst;
    /**
     * When false, rows show plain rank numbers and dashed placeholder scores instead of results.
     */
    public boolean showFrequency;

    @Override
    public int getLayoutId() {
        return R.layout.item_pk_rank;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        RelativeLayout rlRoot = (RelativeLayout) holder.getView(R.id.rl_root);
        TextView tvRank = (TextView) holder.getView(R.id.tv_rank);
        ImageView ivRankMedal = (ImageView) holder.getView(R.id.iv_rank_medal);

        ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvScore = (TextView) holder.getView(R.id.tv_score);
        TextView tvTimes = (TextView) holder.getView(R.id.tv_times);

        if (position == highlightPosition) {
            rlRoot.setBackgroundColor(Color.parseColor("#fff3ed"));
        } else {
            rlRoot.setBackgroundColor(Color.WHITE);
        }

        if (isLastPosition(position)) {
            if (position == highlightPosition) {
                rlRoot.setBackgroundResource(R.drawable.rank_highlight_bg);
            } else {
                rlRoot.setBackgroundResource(R.drawable.rank_pk_bg);
            }
        }

        PkDetailRankBean.ActivityUserVOSBean bean = getItem(position);
        GlideImageLoader.loadImageWithDefaults(context, bean.getActivityUserAvatar(), ivAvatar, R.mipmap.ic_school_official);
        tvName.setText(bean.getActivityUserName());
        if (showFrequency) {
            tvTimes.setText(bean.getFrequency() + "次");

            // Ranks 1 to 3 show a medal and clear the rank text. Any other rank clears the medal,
            // so a row bound again does not keep its old image.
            if (bean.getRanking() == 1) {
                tvRank.setText("");
                ivRankMedal.setImageResource(R.mipmap.ic_first);
            } else if (bean.getRanking() == 2) {
                tvRank.setText("");
                ivRankMedal.setImageResource(R.mipmap.ic_second);
            } else if (bean.getRanking() == 3) {
                tvRank.setText("");
                ivRankMedal.setImageResource(R.mipmap.ic_third);
            } else {
                String s = "" + bean.getRanking();
                // Pads single-digit ranks: 4 gives "04", while 10 stays "10" because 10 + 1
                // exceeds 10.
                if (bean.getRanking() + 1 <= 10) s = "0" + s;
                tvRank.setText(s);
                ivRankMedal.setImageBitmap(null);
            }

            // Time mode splits seconds the same way as formatSeconds: 59 gives "59秒", 120 gives
            // "2分钟", 135 gives "2分钟15秒". A rankMode other than 1 or 2 leaves the score text as it
            // was.
            if (rankMode == 1) {
                if (bean.getCompletionTime() < 60) {
                    tvScore.setText(bean.getCompletionTime() + "秒");
                } else {
                    if (bean.getCompletionTime() % 60 == 0) {
                        tvScore.setText(bean.getCompletionTime() / 60 + "分钟");
                    } else {
                        tvScore.setText(bean.getCompletionTime() / 60 + "分钟" + bean.getCompletionTime() % 60 + "秒");
                    }
                }
            } else if (rankMode == 2) {
                tvScore.setText(bean.getCompletionCount() + "个");
            }
        } else {
            String s = "" + bean.getRanking();
            if (bean.getRanking() + 1 <= 10) s = "0" + s;
            tvRank.setText(s);
            ivRankMedal.setImageBitmap(null);

            if (rankMode == 1) {
                tvScore.setText("--分--秒");
            } else if (rankMode == 2) {
                tvScore.setText("--个");
            }
        }

        // Only the last row hides its divider; every other row shows it.
        if (isLastPosition(position)) {
            holder.getView(R.id.divider).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.divider).setVisibility(View.VISIBLE);
        }

        // This runs last and sets the background on every path, so it decides each row's final
        // look: first-row or chosen-row highlight, then the last-row drawable, else white.
        if ((position == 0 && highlightFirst) || (position == highlightPosition && !isLastPosition(position))) {
            rlRoot.setBackgroundColor(Color.parseColor("#fff3ed"));
        } else if (isLastPosition(position)) {
            // If row 0 is also the last row and highlightFirst is set, the first branch wins, so
            // that single row gets the flat colour instead of this drawable.
            rlRoot.setBackgroundResource(position == highlightPosition ? R.drawable.rank_highlight_bg : R.drawable.rank_pk_bg);
        } else {
            rlRoot.setBackgroundColor(Color.WHITE);
        }
    }

    public void setHighlightFirst(boolean highlightFirst) {
        this.highlightFirst = highlightFirst;
    }

    public void setRankMode(int rankMode) {
        this.rankMode = rankMode;
    }

    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }

    public void setShowFrequency(boolean showFrequency) {
        this.showFrequency = showFrequency;
    }
}
