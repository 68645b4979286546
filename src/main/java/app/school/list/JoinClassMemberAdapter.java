/*
 * Shows one member per row of a class-join check. It sets the member's name on a text view and
 * hands the member's avatar value to MemberManager.loadAvatar, which loads it into the row's image
 * view.
 */
package app.school.list;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.databean.school.JoinClassCheckBean;

import app.R;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.config.MemberManager;

public class JoinClassMemberAdapter extends BaseListAdapter<JoinClassCheckBean.ClassMemberVOSBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_join_class_member;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);

        JoinClassCheckBean.ClassMemberVOSBean bean = getItem(position);

        tvName.setText(bean.getName());

        // The student and teacher member adapters use this same avatar call, so a change to
        // MemberManager.loadAvatar affects all three lists.
        MemberManager.loadAvatar(context, avatar, bean.getAvatar(), null);
    }
}
