/*
 * Lists schools by name and repeats the adapter-wide title text in each row. The tapped SchoolBean
 * goes to the abstract onSchoolSelected, which each subclass must implement.
 */
package app.school.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.R;
import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;

import com.quatatix.smart.core.databean.school.SchoolBean;

public abstract class SchoolSelectAdapter extends BaseListAdapter<SchoolBean> {

    /**
     * Shared by every row. Set it before rows bind, because onBindViewHolder copies it into each
     * row's title view.
     */
    public String title;

    @Override
    public int getLayoutId() {
        return R.layout.item_select_school;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        TextView tvName = (TextView) holder.getView(R.id.tv_school_name);
        TextView title = (TextView) holder.getView(R.id.tv_title);

        title.setText(this.title);

        SchoolBean bean = getItem(position);
        tvName.setText(bean.getName());

        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Passes the bean that was captured when this row was bound.
                onSchoolSelected(bean);
            }
        });

    }

    public abstract void onSchoolSelected(SchoolBean bean);

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
