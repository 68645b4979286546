/*
 * Drives the article screens end to end under Robolectric, against a stub backend. Each test
 * publishes a category of twelve articles, then opens the article home through CommunityLauncher
 * from a bare host activity. It clicks through the views and lets the shared AppDriver run for a
 * few seconds so that replies and activity starts settle. driver.current names the foreground
 * activity that later lookups and casts use, so every click is followed by driver.run before the
 * next assertion. One test calls the paging endpoint directly to check its lastPage flag.
 */
package com.quatatix.smart.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.article.activity.AllArticleActivity;
import com.quatatix.smart.article.activity.ArticleHomeActivity;
import com.quatatix.smart.article.activity.SunriSubjectDetailActivity;
import com.quatatix.smart.core.ui.ArticleDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.community.CommunityLauncher;
import app.home2.ArticleListFragment;
import app.home2.CategoryFragment;
import app.home2.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticlesTest {

    /**
     * One driver per test instance; its current field moves to each newly started activity, which
     * openArticleHome and the tests cast.
     */
    private final AppDriver driver = new AppDriver();

    /** The operator turns both knowledge entries on and publishes a category with 12 articles. */
    private JsonObject publish(String name) {
        Backend backend = AppDriver.backend();
        // Config list "0" carries the two state flags; both are set to "1" before any screen is
        // opened, so the entries are on when the home loads.
        backend.config.set("list", "0", new JsonParser().parse(
                "{\"KNOWLEDGE_COMMUNITY_STATE\":\"1\",\"ARTICLE_COLUMN_STATE\":\"1\"}"));
        JsonObject category = backend.articles.addCategory(0, name, "");
        // Twelve articles make two pages at a page size of ten: a full first page of 10 and a last
        // page of 2, which the paging tests rely on.
        for (int i = 1; i <= 12; i++) {
            backend.articles.addArticle(category, "3", 0, name + " " + i, "text " + i);
        }
        return category;
    }

    /** What the live home's knowledge entries do (tab 0 the community, 1 the article column). */
    private HomeFragment openArticleHome(int entryTab) {
        AppDriver.loggedIn();
        // A plain Activity only serves as the starting point that CommunityLauncher opens from;
        // entryTab picks the knowledge entry.
        CommunityLauncher.open(driver.start(android.app.Activity.class), entryTab);
        driver.run(Duration.ofSeconds(3));
        assertEquals(ArticleHomeActivity.class, driver.current.getClass());
        // The cast assumes the first fragment is always the home tab; callers that open tab 1
        // ignore the returned value.
        return (HomeFragment) ((ArticleHomeActivity) driver.current).fragments.get(0);
    }

    @Test
    public void knowledgeEntryOpensTheArticleHomeWithBannersCategoriesAndPagedArticles() {
        publish("Sleep");
        JsonObject banner = new JsonObject();
        banner.addProperty("imageUrl", "");
        banner.addProperty("urlAddress", "https://example.org");
        AppDriver.backend().articles.addBanner("5", banner);
        HomeFragment home = openArticleHome(0);
        assertEquals(View.VISIBLE, home.banner.getVisibility());
        assertTrue(home.categoryAdapter.getItemCount() >= 1);
        // the home shows the first page; the rest are under "All articles"
        assertEquals(10, home.articleAdapter.getItemCount());
    }

    @Test
    public void allArticlesPagesACategoryUpToItsLastPage() throws Exception {
        JsonObject category = publish("Food");
        HomeFragment home = openArticleHome(0);
        home.moreLayout.performClick();
        driver.run(Duration.ofSeconds(3));
        AllArticleActivity all = (AllArticleActivity) driver.current;
        // The test expects the newly published category to be the last tab; the id check below
        // confirms that the tab belongs to it.
        int tab = all.fragments.size() - 1;
        all.viewPager.setCurrentItem(tab, false);
        driver.run(Duration.ofSeconds(2));
        ArticleListFragment list = (ArticleListFragment) all.fragments.get(tab);
        assertEquals(category.get("id").getAsInt(), list.category.getId());
        assertEquals(10, list.adapter.getItemCount());
        assertFalse(noMoreData(list.refreshLayout));
        // This requests page 2, which adds the 2 remaining articles: 10 + 2 = 12, and that page is
        // flagged as the last.
        list.refreshLayout.autoLoadMore();
        driver.run(Duration.ofSeconds(3));
        assertEquals(12, list.adapter.getItemCount());
        assertTrue("the last page stops loading more", noMoreData(list.refreshLayout));
    }

    @Test
    public void articlePageFlagsOnlyItsLastPage() {
        JsonObject category = publish("Paging");
        // Trace with 12 articles: page 1 of size 10 holds 10 and is not last; page 2 of size 10
        // holds 2 and is last; page 2 of size 6 holds items 7 to 12 and is also last.
        String page1 = get("/marketing-center/api/article/page?pageNum=1&pageSize=10&type=0&category=" + category.get("id").getAsString());
        String page2 = get("/marketing-center/api/article/page?pageNum=2&pageSize=10&type=0&category=" + category.get("id").getAsString());
        String page3 = get("/marketing-center/api/article/page?pageNum=2&pageSize=6&type=0&category=" + category.get("id").getAsString());
        assertTrue(page1, page1.contains("\"lastPage\":false"));
        // The closing quote keeps "Paging 1" from matching "Paging 10" to "Paging 12", so this
        // shows that article 1 falls on the second page.
        assertTrue(page2, page2.contains("\"lastPage\":true") && page2.contains("Paging 1\""));
        assertTrue(page3, page3.contains("\"lastPage\":true"));
    }

    @Test
    public void anArticleOpensInTheWebViewAndSharesThroughTheShareCard() {
        publish("Read");
        HomeFragment home = openArticleHome(0);
        RecyclerView articles = home.articleRecycler;
        // The view holder exists only after the recycler has laid out its rows during the
        // preceding driver.run.
        articles.findViewHolderForAdapterPosition(0).itemView.performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals(ArticleDetailActivity.class, driver.current.getClass());
        WebView web = ((ArticleDetailActivity) driver.current).webView;
        String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        // Only fragments of the loaded URL are checked: the article page path and a channel
        // parameter.
        assertTrue(url, url.contains("/pages/article-") && url.contains("channel="));
        driver.current.findViewById(id("btn_share")).performClick();
        driver.run(Duration.ofSeconds(1));
        assertTrue(driver.showingDialog() instanceof app.dialog2.ShareCardDialog);
    }

    @Test
    public void aSubjectOfTheArticleColumnListsItsArticles() {
        publish("Col");
        JsonObject subject = AppDriver.backend().articles.addCategory(1, "Subject A", "about A");
        AppDriver.backend().articles.addArticle(subject, null, 1, "Subject A article", "body");
        openArticleHome(1);
        ArticleHomeActivity articleHome = (ArticleHomeActivity) driver.current;
        CategoryFragment column = (CategoryFragment) articleHome.fragments.get(1);
        articleHome.viewPager.setCurrentItem(1, false);
        driver.run(Duration.ofSeconds(2));
        // The test expects the subject added above to be the column's last row.
        int last = column.adapter.getItemCount() - 1;
        column.recyclerView.findViewHolderForAdapterPosition(last).itemView.performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals(SunriSubjectDetailActivity.class, driver.current.getClass());
        assertTrue(driver.texts().toString(), driver.texts().contains("Subject A article"));
    }

    private int id(String name) {
        // Resolves a view id by its resource name in the current activity's package, so it must be
        // called after driver.current points at the screen that holds the view.
        return driver.current.getResources().getIdentifier(name, "id", driver.current.getPackageName());
    }

    private static boolean noMoreData(SmartRefreshLayout layout) throws Exception {
        // Reads SmartRefreshLayout's private no-more-data flag by reflection, because the layout
        // offers no getter for it; getDeclaredField throws if the field name differs.
        Field f = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
        f.setAccessible(true);
        return f.getBoolean(layout);
    }

    private static String get(String path) {
        // Passes null as the login, so the request carries no logged-in user.
        return AppDriver.call(null, path, null);
    }
}
