/*
 * Shows help categories as an icon and a name, loading each icon from its URL through
 * GlideImageLoader. It keeps no selection: a click simply passes the bean to the subclass's
 * onHelpTypeClick.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.databean.HelpTypeBean;

import app.common.ui.BaseListAdapter;
import app.common.ui.GlideImageLoader;
import app.common.ui.ItemViewHolder;
import core.R;

public abstract class HelpTypeIconAdapter extends BaseListAdapter<HelpTypeBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_help_type_icon;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        TextView nameView = (TextView) holder.getView(R.id.tv_type_name);
        ImageView iconView = (ImageView) holder.getView(R.id.iv_type_icon);

        HelpTypeBean bean = getItem(position);
        nameView.setText(bean.getName());
        // Loading runs through GlideImageLoader with the bean's icon URL straight into iconView,
        // so a recycled row gets its new image from this call.
        GlideImageLoader.loadImage(context, bean.getIconUrl(), iconView, -1);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHelpTypeClick(bean);
            }
        });
    }

    public abstract void onHelpTypeClick(HelpTypeBean bean);
}
