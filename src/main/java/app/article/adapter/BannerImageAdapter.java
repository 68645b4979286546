/*
 * Feeds banner beans to the banner view from the com.youth.banner library, inflating one image
 * page per holder and loading each bean's image with rounded corners.
 */
package app.article.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quatatix.smart.core.databean.BannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.article.R;
import app.common.ui.GlideImageLoader;
import app.common.ui.ItemViewHolder;

public class BannerImageAdapter extends BannerAdapter<BannerBean, ItemViewHolder> {
    public BannerImageAdapter(List<BannerBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(ItemViewHolder holder, BannerBean data, int position, int size) {
        // 绑定数据
        ImageView imageView = (ImageView) holder.getView(R.id.iv_banner_image);
        // Looks the bean up by position through getData rather than using the data argument.
        BannerBean item = getData(position);
        GlideImageLoader.loadImageRounded(imageView.getContext(), item.getImageUrl(), imageView, 10, -1);
    }

    @Override
    public ItemViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, the root gets no layout params from the XML, so the next line
        // sets MATCH_PARENT (-1) for width and height to fill the page.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_image, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new ItemViewHolder(view);
    }
}
