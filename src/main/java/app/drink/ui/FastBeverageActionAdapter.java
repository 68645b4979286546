/*
 * Lists quick-drink presets with an icon, a name and an amount in millilitres. What a tap does is
 * left to the subclass through onItemAction, and only the view held in tvAmount reacts to taps.
 */
package app.drink.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.databean.drink.FastBeverageBean;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.GlideImageLoader;
import app.common.ui.ItemViewHolder;
import app.navigation.AppResources;

public abstract class FastBeverageActionAdapter extends BaseListAdapter<FastBeverageBean> {


    @Override
    public int getLayoutId() {
        return AppResources.Layout2.z1;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        ImageView ivIcon = (ImageView) holder.getView(AppResources.Id.L7);
        TextView tvName = (TextView) holder.getView(AppResources.Id.jb);
        TextView tvTime = (TextView) holder.getView(AppResources.Id.Qk);
        TextView tvAmount = (TextView) holder.getView(AppResources.Id.he);

        final FastBeverageBean bean = getItem(position);

        GlideImageLoader.loadImage(context, bean.getIcon(), ivIcon, -1);
        tvName.setText(bean.getName());
        // The view held in tvTime shows the amount, so 250 becomes "250ml". tvAmount carries the
        // action instead.
        tvTime.setText(bean.getAmount() + "ml");

        tvAmount.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The bean is captured at bind time, so a tap reports the item this row showed
                // when it was last bound.
                onItemAction(bean);
            }
        });
    }

    public abstract void onItemAction(FastBeverageBean bean);
}
