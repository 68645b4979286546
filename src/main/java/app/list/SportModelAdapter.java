/*
 * Adapter that shows sport modes as rows with an icon loaded through GlideImageLoader, a title and
 * a subtitle, and passes the tapped row's model to the subclass through onSportClick.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.GlideImageLoader;
import app.common.ui.ItemViewHolder;

import com.quatatix.smart.core.databean.SportModelBean;

import app.core.ResourceIds;

public abstract class SportModelAdapter extends BaseListAdapter<SportModelBean> {
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        ImageView curModelIcon = holder.getView(ResourceIds.IdRes.sport_model_icon);
        TextView curModelTitle = holder.getView(ResourceIds.IdRes.sport_model_title);
        TextView curModelSubTitle = holder.getView(ResourceIds.IdRes.sport_model_sub_title);
        SportModelBean curModel = getItem(position);

        GlideImageLoader.loadImage(context,curModel.getSportModelIconUrl(), curModelIcon,-1);
        curModelTitle.setText(curModel.getSportModelTitle());
        curModelSubTitle.setText(curModel.getModelSubTitle());

        // The listener is set on every bind and captures this bind's model, so a recycled row
        // always reports the item it currently shows.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                onSportClick(curModel);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.item_sport_model;
    }

    public abstract void onSportClick(SportModelBean sportModelBean);

}
