/*
 * Static, process-wide article settings. The public fields and the setters reach the same values,
 * so a value written either way is seen by every reader.
 */
package app.article;

import android.content.Context;

import com.quatatix.smart.core.databean.article.ArticleBean;

/**
 * Article settings a host app may set: a click listener that replaces opening the article page,
 * and whether collect counts are shown. Both are off until set.
 */
public class ArticleConfig {

    /**
     * Receives the context of the tap and the tapped article.
     */
    public interface OnArticleClickListener {
        void onArticleClick(Context context, ArticleBean article);
    }

    public static OnArticleClickListener articleClickListener;

    public static boolean collectEnabled;

    public static OnArticleClickListener getArticleClickListener() {
        return articleClickListener;
    }

    public static void setArticleClickListener(OnArticleClickListener listener) {
        articleClickListener = listener;
    }

    public static boolean isCollectEnabled() {
        return collectEnabled;
    }

    public static void setCollectEnabled(boolean enabled) {
        collectEnabled = enabled;
    }
}
