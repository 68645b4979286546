/*
 * Fills a goods list row with the item name, button text, a rounded icon, a price string, up to
 * two tags and a debounced click handler. The click handler forwards to the listener held in
 * ListenerHolder. The highlighted flag, set through setHighlighted, adds a larger corner radius
 * and highlight colours when rows are bound.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.GlideImageLoader;
import app.common.ui.ItemViewHolder;
import app.config.ListenerHolder;
import app.navigation.AppResources;
import app.utils.DensityUtils;
import app.utils.NumberUtil;

import com.quatatix.smart.core.databean.GoodsBean;
import com.quatatix.smart.core.view.SmartRelativeLayout;

import java.util.List;

public class GoodsAdapter extends BaseListAdapter<GoodsBean> {
    // When set, items are drawn with the highlight radius and colours.
    public boolean highlighted;

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        final SmartRelativeLayout layout = (SmartRelativeLayout) holder.getView(AppResources.Id.goodsRoot);
        ImageView iv = (ImageView) holder.getView(AppResources.Id.goodsIcon);
        final TextView title = (TextView) holder.getView(AppResources.Id.goodsName);
        TextView price = (TextView) holder.getView(AppResources.Id.goodsPrice);
        TextView tag1 = (TextView) holder.getView(AppResources.Id.goodsTag1);
        TextView tag2 = (TextView) holder.getView(AppResources.Id.goodsTag2);
        // The view with id goodsButton is held as oldPrice and receives the button message, not a
        // price.
        TextView oldPrice = (TextView) holder.getView(AppResources.Id.goodsButton);

        final GoodsBean goods = getItem(position);
        oldPrice.setText(goods.getButtonMsg());
        title.setText(goods.getItemName());
        GlideImageLoader.loadImageRounded(context, goods.getIcon(), iv, 6, -1);
        price.setText("\uffe5" + NumberUtil.roundToString(goods.getSalePrice(), 1));
        List<String> tags = goods.getListItemTag();
        // A null or empty list hides both tags, one tag shows only tag1, and two or more show the
        // first two and ignore the rest. Every branch sets both visibilities because row views are
        // reused.
        if (tags != null && tags.size() != 0) {
            if (tags.size() == 1) {
                tag1.setVisibility(View.VISIBLE);
                tag2.setVisibility(View.GONE);
                tag1.setText(tags.get(0));
            } else {
                tag1.setVisibility(View.VISIBLE);
                tag2.setVisibility(View.VISIBLE);
                tag1.setText(tags.get(0));
                tag2.setText(tags.get(1));
            }
        } else {
            tag1.setVisibility(View.GONE);
            tag2.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The listener is read at tap time, so one set after binding still applies. If it
                // is null, the tap does nothing.
                if (ListenerHolder.getSecondListener() != null) {
                    ListenerHolder.getSecondListener().onGoodsClick(context, goods);
                }
            }
        });
        if (highlighted) {
            // 20 dp is converted to pixels for the corner radius.
            layout.setSmartRadius(DensityUtils.dp2px(context, 20f));
            layout.setSmartBgColor(context.getResources().getColor(AppResources.Color2.goodsHighlightBg));
            title.setTextColor(context.getResources().getColor(AppResources.Color2.goodsHighlightText));
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.itemGoods;
    }

    /**
     * Only rows bound after this call use the new value; rows already on screen keep their look
     * until they are rebound.
     */
    public void setHighlighted(boolean b){
        this.highlighted = b;
    }
}
