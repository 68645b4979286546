/*
 * Binds activity list items into rows. Each GameListItemBean sets the row's divider visibility, a
 * coloured status label, a rule description built from its model and frequency codes, a personal
 * or official creator block, the participant count and a share icon. The two public formatters
 * turn minute intervals and second durations into readable Chinese text. The optional
 * ItemClickListener receives the row position on click. showFirstDivider is read while binding, so
 * set it before rows are bound; the listener is read only when a click happens.
 */
package app.school.list;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.R;
import app.callback.DebouncedClickListener;
import app.common.ui.ActivityHelper;
import app.common.ui.BaseListAdapter;
import app.common.ui.GlideImageLoader;
import app.common.ui.ItemViewHolder;
import app.config.AppConfig;

import com.quatatix.smart.core.databean.school.GameListItemBean;
import com.quatatix.smart.core.view.SmartTextView;

public class GameListAdapter extends BaseListAdapter<GameListItemBean> {

    public final static int MODE_DEFAULT = 0, MODE_FIRST = 1, MODE_LAST = 2;

    /**
     * Applies only to row 0; every other row hides its top divider whatever this is set to.
     */
    public boolean showFirstDivider = true;

    /**
     * Read when a row is clicked; while it is null, clicks do nothing.
     */
    public ItemClickListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.item_main_game;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        View line = holder.getView(R.id.line);

        // Every branch sets visibility explicitly, so a row that is bound again for another
        // position never keeps an earlier divider state.
        if (position == 0) {
            if (showFirstDivider) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
        } else {
            line.setVisibility(View.GONE);
        }


        View lastLine = holder.getView(R.id.lastLine);
        lastLine.setVisibility(
                isLastPosition(position) ? View.VISIBLE : View.GONE
        );

        ImageView lineT = (ImageView) holder.getView(R.id.line_t);
        TextView tvSchool = (TextView) holder.getView(R.id.tv_school);

        GameListItemBean bean = getItem(position);

        TextView tvState = (TextView) holder.getView(R.id.tv_state);
//        1,进行中；2，已结束；0，未开始
        if (bean.getActivityState() == 1) {
            tvState.setBackgroundResource(R.drawable.state_getting_bg);
            tvState.setTextColor(Color.parseColor("#9C20C1DE"));
            // timeInterval is read as minutes, e.g. 150 gives "2小时" followed by the ends-in
            // suffix.
            tvState.setText(formatInterval(bean.getTimeInterval()) + "后结束");
        } else if (bean.getActivityState() == 0) {
            tvState.setBackgroundResource(R.drawable.state_wait_bg);
            tvState.setTextColor(Color.parseColor("#B0FF8952"));
            // Only an interval above 1 minute is spelled out; 1 or less shows the starting-soon
            // text instead.
            if (bean.getTimeInterval() > 1)
                tvState.setText(formatInterval(bean.getTimeInterval()) + "后开始");
            else
                tvState.setText("即将开始");
        } else if (bean.getActivityState() == 2) {
            tvState.setBackgroundResource(R.drawable.state_over_bg);
            tvState.setTextColor(Color.parseColor("#D5D6DE"));
            tvState.setText("活动已结束");
        }

        ImageView iv = (ImageView) holder.getView(R.id.iv_avatar);
        TextView tvName = (TextView) holder.getView(R.id.tv_activity_name);
        tvName.setText(bean.getActivityName());

        TextView tvFrequency = (TextView) holder.getView(R.id.tv_type);
//        模式 1，倒计数赛；2，倒计时赛；次数 0，不限制次数；1，仅限1次；n，n次内取最优
        if (bean.getModel() == 1) {
            String out = bean.getActivitySkipCount() + "个倒计数赛";
            if (bean.getFrequency() == 0) {
                out += " 不限制次数";
            } else if (bean.getFrequency() == 1) {
                out += " 仅限1次";
            } else {
                out += " " + bean.getFrequency() + "次内取最优";
            }
            tvFrequency.setText(out);
        } else if (bean.getModel() == 2) {
            // activitySkipTime is in seconds, e.g. 90 gives "1分钟30秒倒计时赛" before the frequency
            // wording.
            String out = formatSeconds(bean.getActivitySkipTime()) + "倒计时赛";
            if (bean.getFrequency() == 0) {
                out += " 不限制次数";
            } else if (bean.getFrequency() == 1) {
                out += " 仅限1次";
            } else {
                out += " " + bean.getFrequency() + "次内取最优";
            }
            tvFrequency.setText(out);
        }



        SmartTextView smartTextView = (SmartTextView) holder.getView(R.id.tv_own);
        LinearLayout llCreator = (LinearLayout) holder.getView(R.id.ll_creator);
//        0-个人，1-官方
        if (bean.getType() == 0) {
            tvSchool.setText(bean.getCreatorName());
            lineT.setVisibility(View.GONE);
            smartTextView.setText("个人");
            smartTextView.setTextColor(context.getResources().getColor(R.color.E6800F_percent38));
            smartTextView.setSmartBorderColor(context.getResources().getColor(R.color.E6800F_percent38));
            // INVISIBLE rather than GONE keeps the creator block's space in the layout for both
            // types.
            llCreator.setVisibility(View.INVISIBLE);

            GlideImageLoader.loadImageWithDefaults(context, bean.getCreatorAvatar(), iv, R.mipmap.ic_school_official);
        } else if (bean.getType() == 1) {
            tvSchool.setText(ActivityHelper.getAppName() + "官方");
            lineT.setVisibility(View.VISIBLE);
            smartTextView.setText("官方");
            smartTextView.setTextColor(AppConfig.getThemeColor());
            smartTextView.setSmartBorderColor(AppConfig.getThemeColor());
            llCreator.setVisibility(View.INVISIBLE);

            GlideImageLoader.loadResourceImage(context, ActivityHelper.getAppLogo(), iv, R.mipmap.ic_school_official);
        }


        TextView tvAppearance = (TextView) holder.getView(R.id.tv_appearance);
        // The %d format needs an integral participation count.
        tvAppearance.setText(String.format("已有%d个人参与", bean.getParticipationNumber()));

        ImageView ivShare = (ImageView) holder.getView(R.id.iv_share);
        // INVISIBLE keeps the icon's space, so the row layout is the same with or without sharing.
        if (bean.getCodeState() == 1) {
            ivShare.setVisibility(View.VISIBLE);
        } else {
            ivShare.setVisibility(View.INVISIBLE);
        }


        // The bind-time position is captured and passed on; it is not looked up again at click
        // time.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * 格式化秒数显示
     */
    public final String formatSeconds(int seconds) {
        // Anything under a minute, including zero or a negative value, is returned as plain
        // seconds, e.g. 45 gives "45秒".
        if (seconds < 60) {
            return seconds + "秒";
        }

        // Whole minutes drop the seconds part: 120 gives "2分钟", while 135 gives "2分钟15秒".
        int remainingSeconds = seconds % 60;
        if (remainingSeconds == 0) {
            return (seconds / 60) + "分钟";
        } else {
            return (seconds / 60) + "分钟" + remainingSeconds + "秒";
        }
    }

    /**
     * Converts minutes to the largest whole unit and truncates: 45 gives "45分钟", 150 gives "2小时",
     * and 3000 gives "2天" because 3000 / 1440 = 2.
     */
    public final String formatInterval(int minutes) {
        if (minutes < 60) {
            return minutes + "分钟";
        } else if (minutes < 60 * 24) {
            return (minutes / 60) + "小时";
        } else {
            return (minutes / 1440) + "天";
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setShowFirstDivider(boolean showFirstDivider) {
        this.showFirstDivider = showFirstDivider;
    }

    /**
     * Receives the adapter position of the clicked row.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
