/*
 * Shows one class teacher per row. It sets the teacher's name on a text view and hands the
 * teacher's avatar value to MemberManager.loadAvatar, which loads it into the row's image view.
 */
package app.school.list;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.databean.school.ClassMemberBean;

import app.R;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.config.MemberManager;

public class TeacherMemberAdapter extends BaseListAdapter<ClassMemberBean.TeacherVOListBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_teacher_member;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);

        ClassMemberBean.TeacherVOListBean bean = getItem(position);

        tvName.setText(bean.getTeacherName());

        // The join-member and student adapters use this same avatar call, so a change to
        // MemberManager.loadAvatar affects all three lists.
        MemberManager.loadAvatar(context, avatar, bean.getAvatar(), null);
    }
}
