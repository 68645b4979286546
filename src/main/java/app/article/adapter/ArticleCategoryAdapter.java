/*
 * Lays out article categories as tiles a quarter of the screen wide, each showing an icon and a
 * name. The click action is left to subclasses through onCategoryClick, which each bound tile
 * calls with its own bean through a debounced listener.
 */
package app.article.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.article.R;
import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.GlideImageLoader;
import app.common.ui.ItemViewHolder;
import app.utils.DensityUtils;

import com.quatatix.smart.core.databean.article.ArticleCategoryBean;

public abstract class ArticleCategoryAdapter extends BaseListAdapter<ArticleCategoryBean> {

    public ArticleCategoryAdapter(){
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_article_category;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // The context is taken from the parent here so the width calculation and later image
        // loading have one. Inflating with attachToRoot false still gives layout params from the
        // parent, so the tile can be resized.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Dividing the screen width by four fits four tiles across: a 1080-pixel screen gives
        // 270-pixel tiles.
        lp.width = DensityUtils.getScreenWidth(context) / 4;
        itemView.setLayoutParams(lp);
        return itemView;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_category_icon);
        TextView nameTv = (TextView) holder.getView(R.id.tv_category_name);
        ArticleCategoryBean item = getItem(position);
        GlideImageLoader.loadImage(context, item.getIconUrl(), ivIcon,-1);
        nameTv.setText(item.getName());
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The listener captures the bean bound here, so the callback receives the category
                // shown at bind time.
                onCategoryClick(item);
            }
        });
    }

    public abstract void onCategoryClick(ArticleCategoryBean item) ;
}
