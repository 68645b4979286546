/*
 * Lists members with nickname, sex icon and avatar. The avatar is loaded through MemberManager
 * using the member's avatar value and avatar type, and a row click passes the member to the
 * subclass's onMemberClick.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.databean.SmartMemberBean;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.config.MemberManager;
import core.R;

public abstract class MemberAdapter extends BaseListAdapter<SmartMemberBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_member;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ImageView avatarView = (ImageView) holder.getView(R.id.iv_avatar);
        TextView nameView = (TextView) holder.getView(R.id.tv_nickname);
        ImageView sexView = (ImageView) holder.getView(R.id.iv_sex);

        SmartMemberBean member = getItem(position);
        nameView.setText(member.getNickname());
        // Only sex code 1 shows the male icon. Every other value, including 0 or unknown codes,
        // shows the female icon.
        if (member.getSex() == 1) {
            sexView.setImageResource(R.drawable.ic_male);
        } else {
            sexView.setImageResource(R.drawable.ic_female);
        }

        // Both the avatar value and its type are passed, so MemberManager can choose how to load
        // it.
        MemberManager.loadAvatar(context, avatarView, member.getAvatar(), member.getAvatarType());

        // Clicks are debounced and forwarded unchanged, so what happens on selection is left
        // entirely to the subclass.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onMemberClick(member);
            }
        });
    }

    public abstract void onMemberClick(SmartMemberBean member);
}
