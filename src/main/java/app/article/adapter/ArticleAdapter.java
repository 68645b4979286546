/*
 * Binds article beans into list rows showing title, category, read and collect counts and a
 * rounded icon, and turns a row click into an article open. On click, the article URL first goes
 * through appendQueryParams, which adds the channel, the tenant and the adapter-wide position set
 * by setPosition. The article is then handed either to a listener registered in ArticleConfig or
 * to ArticleDetailActivity.
 */
package app.article.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.article.ArticleConfig;
import app.article.R;
import app.callback.DebouncedClickListener;
import app.common.ui.ActivityHelper;
import app.common.ui.BaseListAdapter;
import app.common.ui.GlideImageLoader;
import app.common.ui.ItemViewHolder;
import app.utils.NumberUtil;

import com.quatatix.smart.core.databean.article.ArticleBean;
import com.quatatix.smart.core.ui.ArticleDetailActivity;

public class ArticleAdapter extends BaseListAdapter<ArticleBean> {
    /**
     * Shared by every row: appendQueryParams reads this value, not the position passed to
     * onBindViewHolder, so callers set it with setPosition.
     */
    public int position;

    public ArticleAdapter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_article;
    }

    /**
     * Appends each of the three parameters only when that exact pair is absent, and every "#/" is
     * removed before each append, so "base#/page?id=1" gains parameters as
     * "basepage?id=1&channel=…".
     */
    public final String appendQueryParams(String url) {
        String channelFlag = "&channel=" + ActivityHelper.getChannel();
        if (!url.contains(channelFlag)) {
            url = url.replace("#/", "");
            url = url + channelFlag;
        }
        String tenantFlag = "&tenantId=" + ActivityHelper.getTenantId();
        if (!url.contains(tenantFlag)) {
            url = url.replace("#/", "");
            url = url + tenantFlag;
        }
        // Uses the position field, so every row clicked carries the same index until setPosition
        // changes it.
        String index = "&index=" + position ;
        if (!url.contains(index)) {
            url = url.replace("#/", "");
            url = url + index;
        }
        return url ;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ArticleBean item = getItem(position);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_article_title);
        tvTitle.setText(item.getTitle());
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        TextView categoryName = (TextView) holder.getView(R.id.tv_article_category);
        categoryName.setText(item.getCategoryName());
        TextView tvReadNumber = (TextView) holder.getView(R.id.tv_article_read_num);
        long readNumber = item.getReadNum();
        // Counts above 10000 are shown in units of ten thousand: 12345 becomes 1.2345, which
        // NumberUtil.roundFloat rounds to one place, and it is shown with 万. Counts of 10000 and
        // below are shown as they are.
        if (readNumber > 10000) {
            float b = NumberUtil.roundFloat((float) readNumber / 10000.0f, 1);
            if (b == (float) readNumber) {
                tvReadNumber.setText(readNumber + "万 阅读");
            } else {
                tvReadNumber.setText(b + "万 阅读");
            }
        } else {
            tvReadNumber.setText(readNumber + " 阅读");
        }

        TextView tvCollectNumber = (TextView) holder.getView(R.id.tv_article_collect_num);

        long collectNumber = item.getCollectNum();
        if (collectNumber > 10000) {
            float b = NumberUtil.roundFloat((float) collectNumber / 10000.0f, 1);
            if (b == (float) collectNumber) {
                tvCollectNumber.setText(collectNumber + "万 收藏");
            } else {
                tvCollectNumber.setText(b + "万 收藏");
            }
        } else {
            tvCollectNumber.setText(collectNumber + " 收藏");
        }

        // INVISIBLE rather than GONE keeps the count's space, so the row layout does not shift
        // when collecting is disabled.
        if (ArticleConfig.isCollectEnabled()) {
            tvCollectNumber.setVisibility(View.VISIBLE);
        } else {
            tvCollectNumber.setVisibility(View.INVISIBLE);
        }

        ImageView imageView = (ImageView) holder.getView(R.id.iv_article_icon);
        GlideImageLoader.loadImageRounded(
                context,
                item.getIconUrl(), imageView, 10,
                -1

        );
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With a listener registered, the rewritten URL is stored back on the bean, so a
                // later click finds the parameters already present and does not append them again.
                if (ArticleConfig.getArticleClickListener() != null) {
                    String url = appendQueryParams(item.getUrl());
                    item.setUrl(url);
                    ArticleConfig.getArticleClickListener().onArticleClick(context, item);

                } else {
                    // Without a listener, the detail screen opens with the rewritten URL and the
                    // bean's share flag, and the bean keeps its original URL.
                    boolean allowShared = item.isShareAllow();
                    String url = appendQueryParams(item.getUrl());
                    ArticleDetailActivity.startArticleShared(context, "文章详情", url, allowShared);
                }
            }
        });
    }
}
