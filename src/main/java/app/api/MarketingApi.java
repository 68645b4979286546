/*
 * Fetches banners, article categories and paged articles from marketing endpoints. Each static
 * method builds a Retrofit call from MarketingService, which it gets from the shared manager, and
 * passes the call to callApi. Results therefore arrive asynchronously through the
 * ResponseCallback. Categories and articles are sent as query parameters, while banners are posted
 * as a JSON body.
 */
package app.api;

import androidx.annotation.Nullable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.BannerBean;
import com.quatatix.smart.core.databean.article.ArticleBean;
import com.quatatix.smart.core.databean.article.ArticleCategoryBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;

public class MarketingApi extends BaseApi {
    /**
     * Wraps the type in a one-entry map, so the POST body is the JSON object {"type": type}.
     */
    public static void fetchBanners(String type, final ResponseCallback<BaseResponse<List<BannerBean>>> callback){
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        manager.callApi(getMarketingService().queryBanners(toJsonBody(params)), callback);
    }

    public static void fetchArticleCategories(int type, final ResponseCallback<BaseResponse<List<ArticleCategoryBean>>> callback){
        manager.callApi(getMarketingService().queryCategories(type), callback);
    }

    public static void fetchArticles(int pageNum, int pageSize, String tag, String type, String category, final ResponseCallback<BaseResponse<PageData<ArticleBean>>> callback){
        manager.callApi(getMarketingService().queryArticles(pageNum, pageSize, tag, type, category), callback);
    }

    public static MarketingService getMarketingService(){
        return manager.create(MarketingService.class);
    }

    public interface MarketingService{
        @GET("/marketing-center/api/article/category/list")
        Call<BaseResponse<List<ArticleCategoryBean>>> queryCategories(@Query("type") int type);

        /**
         * Paging uses pageNum and pageSize. The categoryId argument goes out under the query name
         * "category". Retrofit leaves out any query parameter whose value is null, such as the
         * nullable type.
         */
        @GET("/marketing-center/api/article/page")
        Call<BaseResponse<PageData<ArticleBean>>> queryArticles(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("tag") String tag, @Query("type")@Nullable String type, @Query("category") String categoryId);

        @POST("/appcenter/api/v2/banner/query")
        Call<BaseResponse<List<BannerBean>>> queryBanners(@Body RequestBody requestBody);
    }

}
