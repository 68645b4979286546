/*
 * Lists members for management, shading the row of MemberManager's current member. Two click
 * targets per row go to separate subclass callbacks: the whole row to onMemberClick and a manage
 * icon to onMemberManageClick. The manage icon is shown and wired only when
 * AppConfig.isSingleApp() is true.
 */
package app.adapter2;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.view.SmartRelativeLayout;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.config.AppConfig;
import app.config.MemberManager;
import core.R;

public abstract class MemberManageAdapter extends BaseListAdapter<SmartMemberBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_member_manage;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SmartRelativeLayout sLayout = (SmartRelativeLayout) holder.getView(R.id.layout_member);
        TextView nameView = (TextView) holder.getView(R.id.tv_nickname);
        ImageView sexView = (ImageView) holder.getView(R.id.iv_sex);

        SmartMemberBean member = getItem(position);
        nameView.setText(member.getNickname());
        // The current member and every member id must be non-null here, because equals is called
        // on member.getId() and curMember.getId() is read directly.
        SmartMemberBean curMember = MemberManager.getCurrentMember();
        if (member.getId().equals(curMember.getId())) {
            sLayout.setSmartBgColor(context.getResources().getColor(R.color.selected_bg));
        } else {
            sLayout.setSmartBgColor(Color.WHITE);
        }
        // Sex code 1 maps to the male icon, and any other code maps to the female icon.
        if (member.getSex() == 1) {
            sexView.setImageResource(R.drawable.ic_male);
        } else {
            sexView.setImageResource(R.drawable.ic_female);
        }

        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onMemberClick(member);
            }
        });

        ImageView ivManage = (ImageView) holder.getView(R.id.iv_manage);
        // The manage icon is set to INVISIBLE rather than GONE when it is hidden, so the row keeps
        // the same layout width in both modes.
        if (AppConfig.isSingleApp()) {
            ivManage.setVisibility(View.VISIBLE);
            ivManage.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onMemberManageClick(member);
                }
            });
        } else {
            ivManage.setVisibility(View.INVISIBLE);
        }
    }

    public abstract void onMemberManageClick(SmartMemberBean member);

    public abstract void onMemberClick(SmartMemberBean member);
}
