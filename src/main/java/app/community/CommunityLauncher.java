/*
 * Starts ArticleHomeActivity from the given activity and passes the chosen tab as an int extra.
 */
package app.community;

import android.app.Activity;
import android.content.Intent;

import com.quatatix.smart.article.activity.ArticleHomeActivity;

//打开知识社区 / 文章专栏
public class CommunityLauncher {

    /**
     * Opens the article home on the given tab: 0 the knowledge community, 1 the article column.
     * The home builds its tabs from the config and keeps the first one when the index is past
     * them.
     */
    public static void open(Activity activity, int tabIndex) {
        Intent intent = new Intent(activity, ArticleHomeActivity.class);
        // The extra name "tabIndex" is the only link to the home's tab choice, so it must stay the
        // same as the name the home reads.
        intent.putExtra("tabIndex", tabIndex);
        activity.startActivity(intent);
    }
}
