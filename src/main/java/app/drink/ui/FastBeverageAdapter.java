/*
 * Lists quick-drink presets for picking and, in edit mode, deleting. A tap on the row reports
 * onItemSelected in either mode, while the delete icon reports onItemDelete only while editable is
 * true. Subclasses supply both callbacks.
 */
package app.drink.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.databean.drink.FastBeverageBean;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.GlideImageLoader;
import app.common.ui.ItemViewHolder;
import app.navigation.AppResources;
import app.utils.DensityUtils;

public abstract class FastBeverageAdapter extends BaseListAdapter<FastBeverageBean> {


    /**
     * Edit-mode flag, false by default. It is read both when a row is bound and when the delete
     * icon is tapped.
     */
    public boolean editable;

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.y1;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        ImageView ivIcon = (ImageView) holder.getView(AppResources.Id.L7);
        TextView tvName = (TextView) holder.getView(AppResources.Id.jb);
        TextView tvAmount = (TextView) holder.getView(AppResources.Id.m4);
        LinearLayout layout = (LinearLayout) holder.getView(AppResources.Id.B4);
        ImageView ivDev = (ImageView) holder.getView(AppResources.Id.W4);

        // 编辑模式下内容右移，露出删除按钮
        if (editable) {
            // Resetting to 0 in the other branch matters because recycled rows may still carry the
            // 45dp shift from an earlier edit mode.
            layout.setTranslationX(DensityUtils.dp2px(context, 45f));
        } else {
            layout.setTranslationX(0);
        }

        final FastBeverageBean bean = getItem(position);

        GlideImageLoader.loadImage(context, bean.getIcon(), ivIcon, -1);
        tvName.setText(bean.getName());
        tvAmount.setText(bean.getAmount() + "ml");

        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                onItemSelected(bean);
            }
        });

        ivDev.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Checked again at tap time, because a row bound in edit mode still shows the icon
                // after editing is switched off.
                if (editable) {
                    onItemDelete(bean);
                }
            }
        });
    }

    public abstract void onItemSelected(FastBeverageBean bean);

    public abstract void onItemDelete(FastBeverageBean bean);

    /**
     * Only stores the flag. Rows already bound keep their offset until they are bound again.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
