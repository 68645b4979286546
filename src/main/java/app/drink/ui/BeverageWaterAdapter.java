/*
 * Lists beverages with an icon, a name and the water content as a percentage, with a divider line
 * between rows that is hidden under the final row.
 */
package app.drink.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.databean.drink.BeverageBean;

import app.common.ui.BaseListAdapter;
import app.common.ui.GlideImageLoader;
import app.common.ui.ItemViewHolder;
import app.navigation.AppResources;

public class BeverageWaterAdapter extends BaseListAdapter<BeverageBean> {


    @Override
    public int getLayoutId() {
        return AppResources.Layout2.x5;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        // 最后一项隐藏分隔线
        View vLine = holder.getView(AppResources.Id.n9);
        // INVISIBLE keeps the line's space, so the last row keeps the same height. The VISIBLE
        // branch is needed because a recycled last-row view can come back for another position.
        if (position == getItemCount() - 1) {
            vLine.setVisibility(View.INVISIBLE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }

        ImageView ivIcon = (ImageView) holder.getView(AppResources.Id.L7);
        TextView tvTitle = (TextView) holder.getView(AppResources.Id.jb);
        TextView tvProportion = (TextView) holder.getView(AppResources.Id.Rd);


        final BeverageBean bean = getItem(position);
        GlideImageLoader.loadImage(context, bean.getIcon(), ivIcon, -1);
        tvTitle.setText(bean.getName());
        // Water content gets a percent sign, so 80 becomes "80%".
        tvProportion.setText(bean.getWaterContent() + "%");
    }
}
