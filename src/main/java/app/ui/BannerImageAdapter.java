/*
 * Binds banner entries to an image-only item for a banner carousel. Each image is loaded with
 * rounded corners, and debounced taps are routed to onBannerClick, which subclasses must supply.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.callback.DebouncedClickListener;
import app.common.ui.GlideImageLoader;
import app.common.ui.ItemViewHolder;
import app.navigation.AppResources;

import com.quatatix.smart.core.databean.BannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public abstract class BannerImageAdapter extends BannerAdapter<BannerBean, ItemViewHolder> {
    public BannerImageAdapter(List<BannerBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(ItemViewHolder holder, final BannerBean data, int position, int size) {
        //图片加载自己实现
        ImageView iv = (ImageView) holder.getView(AppResources.Id.bannerImage);
        // The entry is looked up by position, and the click listener below captures this looked-up
        // entry, not the data parameter.
        final BannerBean banner = getData(position);
        GlideImageLoader.loadImageRounded(iv.getContext(), banner.getImageUrl(), iv, 10, -1);
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBannerClick(banner);
            }
        });
    }

    @Override
    public ItemViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout params from the XML, so the next line
        // sets match_parent explicitly to make the item fill the banner.
        View v = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout2.itemBanner, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ItemViewHolder(v);
    }

    public abstract void onBannerClick(BannerBean data);
}
