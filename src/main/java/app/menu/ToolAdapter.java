/*
 * Binds tool entries into cells that are a fixed fraction of the screen width, each showing a
 * title and an icon. Tapping a cell routes its URL through DeepLinkRouter. The activity used for
 * routing is read at tap time from the field that setActivity stores, so it must be set before any
 * tap.
 */
package app.menu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;

import com.quatatix.smart.core.databean.HomeInfoBean;

import app.common.ui.BaseListAdapter;
import app.common.ui.GlideImageLoader;
import app.common.ui.ItemViewHolder;
import app.deeplink.DeepLinkRouter;
import app.live.config.R;
import app.utils.DensityUtils;

public class ToolAdapter extends BaseListAdapter<HomeInfoBean.Tool.ToolListsBean> {

    /**
     * Starts null and is read only inside the click listener.
     */
    public Activity activity;

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        // Five items fit across the screen width
        LinearLayout root = holder.getView(R.id.ll_root);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        // On a 1080 px wide screen each cell gets 1080 / 5 = 216 px; the cast truncates any
        // fraction.
        layoutParams.width = (int) (DensityUtils.getScreenWidth(context) / 5f);
        root.setLayoutParams(layoutParams);

        ImageView imageView = holder.getView(R.id.iv_icon);
        TextView name = holder.getView(R.id.tv_title);

        HomeInfoBean.Tool.ToolListsBean item = getItem(position);
        name.setText(item.getTitle());
        GlideImageLoader.loadImage(context, item.getIcon(), imageView, -1);

        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // item is captured per bind, so the URL routed is that of the tapped row.
                DeepLinkRouter.route(activity, item.getUrlAddress());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tool;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
