// Stand-in for the app's cloud backend (not the real service): see the class comment below.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.backend.Backend.Call;

/**
 * Part of the backend stand-in (see Backend): the articles, article categories and banners the
 * operator publishes (/marketing-center/api/article/category/list, /marketing-center/api/article/page,
 * /appcenter/api/v2/banner/query). The operator adds them through {@link #addCategory},
 * {@link #addArticle} and {@link #addBanner}; each article's page is served under /pages/. The
 * article list is paged over what is stored, newest first, and its last page is flagged.
 */
public class ArticleService {

    private final Backend backend;
    private final AtomicInteger ids = new AtomicInteger(0);
    private final List<JsonObject> categories = new ArrayList<>();
    /** Oldest first; pages are read from the end. */
    private final List<JsonObject> articles = new ArrayList<>();
    /** The banners of each page position ("type"). */
    private final Map<String, JsonArray> banners = new HashMap<>();

    ArticleService(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/marketing-center/api/article/category/list", false, this::categories);
        backend.route("GET", "/marketing-center/api/article/page", false, this::page);
        backend.route("POST", "/appcenter/api/v2/banner/query", false, this::banners);
    }

    /** A category of articles; type 0 the home's categories, 1 the subjects of the article column. */
    public synchronized JsonObject addCategory(int type, String name, String introduction) {
        JsonObject category = new JsonObject();
        category.addProperty("id", ids.incrementAndGet());
        category.addProperty("type", type);
        category.addProperty("name", name);
        category.addProperty("iconUrl", "");
        category.addProperty("introduction", introduction);
        categories.add(category);
        return category.deepCopy();
    }

    /**
     * Publishes an article in a category (null for none) with a tag ("3": shown on the article
     * home) and a type (0 an article, 1 a subject's article); its page holds the body given.
     */
    public synchronized JsonObject addArticle(JsonObject category, String tag, int type, String title, String body) {
        int id = ids.incrementAndGet();
        String page = "article-" + id;
        backend.config.setPage(page, "<html><body><h1>" + title + "</h1><p>" + body + "</p></body></html>");
        JsonObject article = new JsonObject();
        article.addProperty("id", String.valueOf(id));
        article.addProperty("title", title);
        article.addProperty("content", body);
        article.addProperty("tag", tag);
        article.addProperty("type", type);
        article.addProperty("category", category == null ? "" : category.get("id").getAsString());
        article.addProperty("categoryName", category == null ? "" : category.get("name").getAsString());
        article.addProperty("iconUrl", "");
        article.addProperty("url", backend.getBaseUrl() + "/pages/" + page + "?id=" + id);
        article.addProperty("shareAllow", true);
        article.addProperty("readNum", 0);
        article.addProperty("collectNum", 0);
        article.addProperty("state", 1);
        articles.add(article);
        return article.deepCopy();
    }

    /** A banner (BannerBean fields: imageUrl, urlAddress ...) on a page position. */
    public synchronized void addBanner(String type, JsonObject banner) {
        JsonObject copy = banner.deepCopy();
        copy.addProperty("id", ids.incrementAndGet());
        copy.addProperty("type", Integer.parseInt(type));
        JsonArray list = banners.computeIfAbsent(type, t -> new JsonArray());
        copy.addProperty("sort", list.size());
        list.add(copy);
    }

    private synchronized JsonArray categories(Call call) {
        String type = call.query.get("type");
        JsonArray list = new JsonArray();
        for (JsonObject c : categories) {
            if (type == null || c.get("type").getAsString().equals(type)) {
                list.add(c.deepCopy());
            }
        }
        return list;
    }

    /** Articles matching the tag, type and category sent (each only when sent), newest first. */
    private synchronized Object page(Call call) {
        String tag = call.query.get("tag");
        String type = call.query.get("type");
        String category = call.query.get("category");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = articles.size() - 1; i >= 0; i--) {
            JsonObject a = articles.get(i);
            if ((tag == null || tag.equals(text(a, "tag")))
                    && (type == null || type.equals(text(a, "type")))
                    && (category == null || category.equals(text(a, "category")))) {
                rows.add(a.deepCopy());
            }
        }
        return ToolsService.page(rows, Integer.parseInt(call.query.getOrDefault("pageNum", "1")),
                Integer.parseInt(call.query.getOrDefault("pageSize", "10")));
    }

    private synchronized JsonArray banners(Call call) {
        JsonArray list = banners.get(call.str("type"));
        return list == null ? new JsonArray() : list.deepCopy();
    }

    private static String text(JsonObject o, String key) {
        return o.get(key) == null || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }
}
