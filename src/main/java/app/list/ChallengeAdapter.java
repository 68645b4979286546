/*
 * Adapter for a list of challenge levels whose row layout and colors depend on a style number read
 * once from AppConfig in the constructor. onBindViewHolder loads each row's icon and texts and
 * styles the status button by challenge status. It then applies extras for styles 2 and 3 and
 * passes row taps to the subclass through onChallengeClick.
 */
package app.list;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.GlideImageLoader;
import app.common.ui.ItemViewHolder;
import app.config.AppConfig;

import com.quatatix.smart.core.databean.ChallengeBean;
import com.quatatix.smart.core.view.SmartRelativeLayout;
import com.quatatix.smart.core.view.SmartTextView;

import app.core.ResourceIds;

public abstract class ChallengeAdapter extends BaseListAdapter<ChallengeBean.LevelVOListDTO> {

    /**
     * Taken from AppConfig.getChallengeStyle once, in the constructor, so a later config change
     * takes effect only in a new adapter.
     */
    public int level;

    public ChallengeAdapter(){
        this.level = AppConfig.getChallengeStyle();
    }
    @Override
    public int getLayoutId() {
        // Styles 1, 2 and 3 map to their own layouts. Any other value uses the default layout, and
        // since level then matches neither 1 nor 2, its rows get the colors from the final else
        // branches in the switch.
        return level == 1 ? ResourceIds.LayoutRes.item_challenge_style1: level==2 ? ResourceIds.LayoutRes.item_challenge_style2: level==3 ? ResourceIds.LayoutRes.item_challenge_style3: ResourceIds.LayoutRes.item_challenge_default;

    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // 获取视图
        ImageView challengeIcon = holder.getView(ResourceIds.IdRes.challenge_icon);
        SmartTextView challengeStatusBtn = holder.getView(ResourceIds.IdRes.challenge_status_btn);
        TextView challengeTitle = holder.getView(ResourceIds.IdRes.challenge_title);
        TextView challengeSubTitle = holder.getView(ResourceIds.IdRes.challenge_sub_title);
        SmartRelativeLayout challengeItemLayout = holder.getView(ResourceIds.IdRes.challenge_item_layout);
        // 获取挑战数据
        final ChallengeBean.LevelVOListDTO challenge = getItem(position);

        // 加载图标
        GlideImageLoader.loadImage(context,challenge.getIconUrl(),challengeIcon,-1);

        // 设置文本
        challengeTitle.setText(challenge.getTitle());
        challengeSubTitle.setText(challenge.getSubTitle());

        // 根据挑战状态设置不同的样式

        switch (challenge.getChallengeStatus()) {
            case 1:
            case 2:
                challengeStatusBtn.setSmartBgColor(context.getResources().getColor(ResourceIds.ColorRes.challenge_btn_bg));
                challengeStatusBtn.setSmartBorderColor(AppConfig.getThemeColor());
                challengeStatusBtn.setTextColor(AppConfig.getThemeColor());
                challengeStatusBtn.setText(ResourceIds.StringRes.challenge_open);
                // Style 1 sets the title typeface in every status branch, bold for 1, 2 and 4 and
                // normal for 3. A recycled row therefore never keeps the weight of an earlier
                // item.
                if (level == 1){
                    challengeTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    challengeTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.title_text));
                    challengeSubTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.sub_text));
                }else if(level == 2){
                    challengeTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.title_text));
                    challengeSubTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.sub_text));
                }else{
                    challengeTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.title_text));
                    challengeSubTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.sub_text_light));
                }
                break;
            case 3:
                challengeStatusBtn.setSmartBgColor(AppConfig.getThemeColor());
                challengeStatusBtn.setSmartBorderColor(AppConfig.getThemeColor());
                challengeStatusBtn.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.text_on_theme));
                challengeStatusBtn.setText(ResourceIds.StringRes.challenge_open);
                if (level == 1){
                    challengeTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    challengeTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.title_text));
                    challengeSubTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.sub_text));
                }else if(level == 2){
                    challengeTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.title_text));
                    challengeSubTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.sub_text));
                }else{
                    challengeTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.title_text));
                    challengeSubTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.sub_text_light));
                }
                break;
            case 4:
                // 已锁定
                challengeStatusBtn.setSmartBgColor(context.getResources().getColor(ResourceIds.ColorRes.locked_btn_bg));
                challengeStatusBtn.setSmartBorderColor(context.getResources().getColor(ResourceIds.ColorRes.locked_btn_bg));
                challengeStatusBtn.setText(ResourceIds.StringRes.challenge_locked);
                if (level == 1){
                    challengeTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    challengeTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.locked_title_text));
                    challengeSubTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.sub_text));
                    // An alpha of 125 out of 255 draws the locked button text at about half
                    // opacity.
                    challengeStatusBtn.setTextColor(ColorUtils.setAlphaComponent((context.getResources().getColor(ResourceIds.ColorRes.sub_text)),125));
                }else if(level == 2){
                    challengeTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.sub_text));
                    challengeSubTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.sub_text));
                    challengeStatusBtn.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.sub_text));
                }else {
                    challengeTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.locked_title_text));
                    challengeSubTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.sub_text));
                    challengeStatusBtn.setTextColor(ColorUtils.setAlphaComponent((context.getResources().getColor(ResourceIds.ColorRes.sub_text)),125));
                }
                break;
        }
        // Style 2 tints the whole row with the theme color at alpha 13 out of 255, about 5%
        // opacity, on every bind.
        if (level == 2){
            challengeItemLayout.setSmartBgColor(ColorUtils.setAlphaComponent(AppConfig.getThemeColor(),13));
        }

        // This runs after the switch, so for style 3 it replaces the title weight and colors set
        // there with bold, title_text and sub_text whatever the status.
        if (level == 3){
            challengeTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            challengeTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.title_text));
            challengeSubTitle.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.sub_text));
            View line = holder.getView(ResourceIds.IdRes.challenge_line);
            // Only the style-3 layout is asked for challenge_line. It is hidden on the last row,
            // and INVISIBLE keeps its space so every row keeps the same height.
            if (isLastPosition(position)){
                line.setVisibility(View.INVISIBLE);
            }else{
                line.setVisibility(View.VISIBLE);
            }
        }

        // 设置点击事件
        holder.itemView.setEnabled(challenge.getChallengeStatus() != 4);
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onChallengeClick(challenge);
            }
        });

    }
    /**
     * Implemented by the subclass to act on the tapped challenge.
     */
    public abstract void onChallengeClick(ChallengeBean.LevelVOListDTO challengeBean);

}
