/*
 * Wraps the data-center HTTP endpoints for drinking, emotion, menstrual and sleep records in
 * static helpers that take a ResponseCallback. Each helper gets a Retrofit service for its area
 * from the shared manager, builds one Call and hands it with the callback to manager.callApi, so
 * the result reaches the caller only through that callback. Write helpers collect their arguments
 * in a HashMap, turn it into a JSON RequestBody with the inherited toJsonBody and POST it. Read
 * helpers pass their arguments as query parameters instead. Apart from the inherited manager, no
 * state is kept between calls.
 */
package app.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.drink.BeverageBean;
import com.quatatix.smart.core.databean.drink.DrinkCalendarBean;
import com.quatatix.smart.core.databean.drink.DrinkDetailBean;
import com.quatatix.smart.core.databean.drink.DrinkSuggestBean;
import com.quatatix.smart.core.databean.drink.DrinkTargetBean;
import com.quatatix.smart.core.databean.drink.DrinkTrendBean;
import com.quatatix.smart.core.databean.drink.FastBeverageBean;
import com.quatatix.smart.core.databean.feel.FeelCalendarBean;
import com.quatatix.smart.core.databean.feel.FeelDetailBean;
import com.quatatix.smart.core.databean.feel.FeelSuggestBean;
import com.quatatix.smart.core.databean.feel.FeelTrendBean;
import com.quatatix.smart.core.databean.menstruation.MenstruationCalendarRecordBean;
import com.quatatix.smart.core.databean.menstruation.MenstruationRecordBean;
import com.quatatix.smart.core.databean.menstruation.MenstruationStatisticsBean;
import com.quatatix.smart.core.databean.menstruation.PeriodInfoBean;
import com.quatatix.smart.core.databean.sleep.SleepCalendarBean;
import com.quatatix.smart.core.databean.sleep.SleepOneDaySignRecordBean;
import com.quatatix.smart.core.databean.sleep.SleepSignDetailBean;
import com.quatatix.smart.core.databean.sleep.SleepSuggestBean;
import com.quatatix.smart.core.databean.sleep.SleepTrendBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * The static helpers depend on manager and toJsonBody from BaseApi. The four nested interfaces
 * declare the actual routes. A helper and its interface method must agree on argument order,
 * because the interface method's annotations name the query keys.
 */
public class DataCenterApi2 extends BaseApi {
    /**
     * Posts a body with only the record id, e.g. {"id": 12}. The id is sent even when it is zero
     * or negative, with no check.
     */
    public static void cancelMenstruationSign(long id,  ResponseCallback<BaseResponse<Integer>> callback){
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("id", id);

        manager.callApi(menstruationService().cancelSign(toJsonBody(objectMap)), callback);
    }

    /**
     * An id of zero or less leaves the "id" key out of the body. For example, id = 0, day
     * "2024-03-01", signType 1 and dateType 2 send only dateType, day and signType. A positive id
     * adds "id" as a fourth key. The other keys go in whatever the values are.
     */
    public static void signMenstruation(long id, String day, int signType, int dateType, ResponseCallback<BaseResponse<Integer>> callback){
        Map<String, Object> objectMap = new HashMap<>();

        if (id > 0){
            objectMap.put("id", id);
        }
        objectMap.put("dateType", dateType);
        objectMap.put("day", day);
        objectMap.put("signType", signType);

        manager.callApi(menstruationService().sign(toJsonBody(objectMap)), callback);
    }

    /**
     * Unlike the save helpers, this one always puts "id" in the body, so an id of 0 is sent as 0
     * rather than left out. The request goes to the shortcut update route, not the snapshot update
     * route used by updateDrinkShortcut's look-alike below.
     */
    public static void updateDrinkShortcut(long id, long drinksId, int amount,
                                           ResponseCallback<BaseResponse<Integer>> callback){
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("id", id);
        objectMap.put("amount", amount);
        objectMap.put("drinksId", drinksId);

        manager.callApi(drinkService().updateShortcut(toJsonBody(objectMap)), callback);
    }

    /**
     * The id is always written here, even when it is not positive. The sign, goal, feel and sleep
     * saves instead drop an id of zero or less. persistDays and cycle go through as given, with no
     * range check.
     */
    public static void saveMenstruationConfig(long id, int persistDays, int cycle,
                                              ResponseCallback<BaseResponse<Integer>> callback
                                              ){
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("id", id);
        objectMap.put("persistDays", persistDays);
        objectMap.put("cycle", cycle);

        manager.callApi(menstruationService().saveOrUpdateConfig(toJsonBody(objectMap)), callback);
    }

    /**
     * Sends amount, day and drinksId with no id key, so each call posts a new drink entry rather
     * than naming an existing one. amount is not checked for zero or negative values.
     */
    public static void saveDrink(int amount, String day, long drinksId,
                                 ResponseCallback<BaseResponse<Integer>> callback
                                 ){
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("amount", amount);
        objectMap.put("day", day);
        objectMap.put("drinksId", drinksId);

        manager.callApi(drinkService().save(toJsonBody(objectMap)), callback);
    }

    /**
     * Only a positive id goes into the body. With id = 0 and goal 2000, the JSON holds just
     * drinkWaterGoal. With id = 5 it also holds "id": 5, so the same route serves both the first
     * save and later updates.
     */
    public static void saveDrinkGoal(int drinkWaterGoal,  long id,
                                     ResponseCallback<BaseResponse<Integer>> callback){
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("drinkWaterGoal", drinkWaterGoal);

        if (id > 0){
            objectMap.put("id", id);
        }

        manager.callApi(drinkService().saveOrUpdateGoal(toJsonBody(objectMap)), callback);
    }

    /**
     * listReason is put into the map as the List itself. Its serialized form is whatever
     * toJsonBody makes of a Java List. note and listReason are stored even when null, because
     * HashMap accepts null values.
     */
    public static void saveFeel(long id, String day, int emotion, List<String> listReason, String note,
                                ResponseCallback<BaseResponse<Integer>> callback){
        Map<String, Object> objectMap = new HashMap<>();

        if (id > 0){
            objectMap.put("id", id);
        }
        objectMap.put("day", day);
        objectMap.put("emotion", emotion);
        objectMap.put("listReason", listReason);
        objectMap.put("note", note);

        manager.callApi(feelService().saveOrUpdate(toJsonBody(objectMap)), callback);
    }

    /**
     * startTime and endTime are passed as the caller's strings, with no parsing or order check. A
     * positive id marks an existing nap, and otherwise the key is left out, as in the other save
     * helpers.
     */
    public static void saveSleepNap(long id, String day, String startTime,
                                    String endTime, ResponseCallback<BaseResponse<Integer>>
                                            callback){
        Map<String,Object> objectMap=new HashMap<>();
        if (id > 0){
            objectMap.put("id",id);
        }

        objectMap.put("day",day);
        objectMap.put("startTime",startTime);
        objectMap.put("endTime",endTime);

        manager.callApi(sleepService().saveOrUpdateNap(toJsonBody(objectMap)),callback);
    }

    /**
     * sleepDepth, sleepFeel and wakeUpCount are taken and sent as strings, not numbers. Whatever
     * text the caller passes, such as "3", goes into the JSON unchanged. The id rule matches
     * saveSleepNap: the key appears only when id is above zero.
     */
    public static void saveSleepNight(long id, String day, String startTime,
                                      String endTime, String sleepDepth,
                                      String sleepFeel,String wakeUpCount,
                                      ResponseCallback<BaseResponse<Integer>> callback){
        Map<String,Object> objectMap=new HashMap<>();

        if (id > 0){
            objectMap.put("id",id);
        }

        objectMap.put("day",day);
        objectMap.put("startTime",startTime);
        objectMap.put("endTime",endTime);
        objectMap.put("sleepDepth",sleepDepth);
        objectMap.put("sleepFeel",sleepFeel);
        objectMap.put("wakeUpCount",wakeUpCount);

        manager.callApi(sleepService().saveOrUpdateNight(toJsonBody(objectMap)),callback);
    }

    /**
     * Keys are the same as in updateDrinkShortcut, but this posts to the daily snapshot update
     * route. id is always present in the body.
     */
    public static void updateDrinkSnapshot(long id, long drinksId, int amount,
                                           ResponseCallback<BaseResponse<Integer>> callback){
        Map<String, Object> objectMap = new HashMap<>();

        objectMap.put("id", id);
        objectMap.put("drinksId", drinksId);
        objectMap.put("amount", amount);

        manager.callApi(drinkService().updateSnapshot(toJsonBody(objectMap)), callback);
    }

    /**
     * Each map in items is serialized with its own keys unchanged, so callers must build entries
     * with the field names the server expects. The list sits under "listItem" next to
     * "operationType". An empty list is still posted.
     */
    public static void batchInsertDrinkShortcuts(
            List<Map<String, Object>> items,
            int operationType,
            ResponseCallback<BaseResponse<Integer>> callback) {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("listItem", items);
        objectMap.put("operationType", operationType);

        manager.callApi(drinkService().batchInsertShortcuts(toJsonBody(objectMap)), callback);
    }

    /**
     * Body is {"id": id}, posted to the drink snapshot delete route.
     */
    public static void deleteDrinkSnapshot(long id, ResponseCallback<BaseResponse<Integer>> callback){
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("id", id);

        manager.callApi(drinkService().deleteSnapshot(toJsonBody(objectMap)), callback);
    }

    /**
     * Same one-key body as the other deletes, posted to the emotion delete route.
     */
    public static void deleteFeel(long id, ResponseCallback<BaseResponse<Integer>> callback){
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("id", id);

        manager.callApi(feelService().delete(toJsonBody(objectMap)), callback);
    }

    /**
     * Same one-key body, posted to the sleep snapshot delete route under the /api/v1 prefix.
     */
    public static void deleteSleepSnapshot(long id, ResponseCallback<BaseResponse<Integer>> callback){
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("id", id);

        manager.callApi(sleepService().deleteSnapshot(toJsonBody(objectMap)), callback);
    }

    public static void getDrinkSuggest(@Query("id") long id,
                                ResponseCallback<BaseResponse<DrinkSuggestBean>> callback){
        manager.callApi(drinkService().getSuggest(id), callback);
    }

    public static void getBeverageList(ResponseCallback<BaseResponse<List<BeverageBean>>> callback){
        manager.callApi(drinkService().getAllDrinks(), callback);
    }

    /**
     * Every helper calls this per request rather than keeping a field, so the service instance it
     * uses is whatever manager.create returns at that moment.
     */
    public static DrinkApi drinkService(){
        return manager.create(DrinkApi.class);
    }

    /**
     * startTime and endTime become query parameters with those names. The expected date format is
     * whatever the server accepts, since no formatting happens here.
     */
    public static void getDrinkCalendar(String startTime, String endTime,
                                        ResponseCallback<BaseResponse<List<DrinkCalendarBean>>> callback){

        manager.callApi(drinkService().getCalendar(startTime, endTime), callback);
    }

    /**
     * The day string goes out as the "day" query parameter.
     */
    public static void getDrinkDetail(String day,ResponseCallback<BaseResponse<DrinkDetailBean>> callback){

        manager.callApi(drinkService().getDetailByDate(day), callback);
    }

    /**
     * Takes no arguments. The goal is read for the user the request is sent as, since no user id
     * is passed here.
     */
    public static void getDrinkTarget(ResponseCallback<BaseResponse<DrinkTargetBean>> callback){

        manager.callApi(drinkService().getGoal(), callback);
    }

    public static void getDrinkTrend(String startTime, String endTime,
                                     ResponseCallback<BaseResponse<DrinkTrendBean>> callback){

        manager.callApi(drinkService().getTrend(startTime, endTime), callback);
    }

    /**
     * Reads the user's drink shortcut list. These are the same items that updateDrinkShortcut and
     * batchInsertDrinkShortcuts change.
     */
    public static void getFastBeverageList(ResponseCallback<BaseResponse<List<FastBeverageBean>>> callback){

        manager.callApi(drinkService().getShortcutList(), callback);
    }

    public static FeelApi feelService(){
        return manager.create(FeelApi.class);
    }

    /**
     * Same range query as the drink calendar, sent to the emotion calendar route.
     */
    public static void getFeelCalendar(String startTime, String endTime,
                                       ResponseCallback<BaseResponse<List<FeelCalendarBean>>> callback){

        manager.callApi(feelService().getCalendar(startTime, endTime), callback);
    }

    public static void getFeelDetail(Long id, ResponseCallback<BaseResponse<FeelDetailBean>> callback){

        manager.callApi(feelService().getDetail(id), callback);
    }

    /**
     * Same boxed-id rule as getFeelDetail. A null id is dropped from the query.
     */
    public static void getFeelSuggest(Long id, ResponseCallback<BaseResponse<FeelSuggestBean>> callback){

        manager.callApi(feelService().getSuggest(id), callback);
    }

    public static void getFeelTrend(String startTime, String endTime,
                                    ResponseCallback<BaseResponse<FeelTrendBean>> callback){

        manager.callApi(feelService().getTrend(startTime, endTime), callback);
    }

    /**
     * Sign, cancel and config calls go through this service too, not just the reads below.
     */
    public static MenstruationApi menstruationService(){
        return manager.create(MenstruationApi.class);
    }

    public static void getMenstruationCalendar(String startTime, String endTime,
                                               ResponseCallback<BaseResponse<List<MenstruationCalendarRecordBean>>> callback){

        manager.callApi(menstruationService().getRecordCalendar(startTime, endTime), callback);
    }

    /**
     * Gets the single latest record, typed the same as one calendar entry.
     */
    public static void getLatestMenstruation(ResponseCallback<BaseResponse<MenstruationCalendarRecordBean>> callback){

        manager.callApi(menstruationService().getLatest(), callback);
    }

    /**
     * Reads the config that saveMenstruationConfig writes, here typed as PeriodInfoBean.
     */
    public static void getPeriodInfo(ResponseCallback<BaseResponse<PeriodInfoBean>> callback){

        manager.callApi(menstruationService().getConfigDetail(), callback);
    }

    /**
     * pageNum and pageSize are primitive ints, so they are always sent. For example, 1 and 20 add
     * pageNum=1&pageSize=20 to the date range query. The result is wrapped in PageData.
     */
    public static void getMenstruationRecordPage(String startTime, String endTime, int pageNum, int pageSize,
                                                 ResponseCallback<BaseResponse<PageData<MenstruationRecordBean>>> callback){

        manager.callApi(menstruationService().getRecordPage(startTime, endTime, pageNum, pageSize), callback);
    }

    public static void getMenstruationStatistics(String startTime, String endTime,
                                                 ResponseCallback<BaseResponse<MenstruationStatisticsBean>> callback){

        manager.callApi(menstruationService().getRecordStatistics(startTime, endTime), callback);
    }

    /**
     * The server's suggestion comes back as a plain String inside BaseResponse, not as a bean.
     */
    public static void getMenstruationSuggest(ResponseCallback<BaseResponse<String>> callback){

        manager.callApi(menstruationService().getSuggest(), callback);
    }

    public static SleepApi sleepService(){
        return manager.create(SleepApi.class);
    }

    /**
     * Sleep routes name their range parameters startDay and endDay, not startTime and endTime.
     */
    public static void getSleepCalendar(String startDay,String endDay,
                                        ResponseCallback<BaseResponse<List<SleepCalendarBean>>> callback){

        manager.callApi(sleepService().getCalendar(startDay, endDay), callback);
    }

    /**
     * Sends both day and id as query parameters. When id is null, Retrofit drops it and only day
     * is sent.
     */
    public static void getSleepDailyDetail(String day,Long id,
                                           ResponseCallback<BaseResponse<SleepOneDaySignRecordBean>> callback){

        manager.callApi(sleepService().getDailyDetail(day, id), callback);
    }

    public static void getSleepSnapshotDetail(Long id,
                                              ResponseCallback<BaseResponse<SleepSignDetailBean>> callback){

        manager.callApi(sleepService().getSnapshotDetail(id), callback);
    }

    /**
     * Unlike the drink and feel suggest helpers, this one takes the id as a String, and it is sent
     * as given.
     */
    public static void getSleepSuggest(String id,
                                       ResponseCallback<BaseResponse<SleepSuggestBean>> callback){

        manager.callApi(sleepService().getSuggest(id), callback);
    }

    public static void getSleepTrend(String startDay, String endDay,
                                     ResponseCallback<BaseResponse<SleepTrendBean>> callback){

        manager.callApi(sleepService().getTrend(startDay, endDay), callback);
    }

    /**
     * Every path starts with "/", which Retrofit resolves against the host root of the base URL
     * and not any path the base URL has. GET methods take query parameters. POST methods take a
     * JSON body built by the helpers.
     */
    public interface DrinkApi {
        @GET("/data-center/user/drinks/shortcut/list")
        Call<BaseResponse<List<FastBeverageBean>>> getShortcutList();

        @GET("/data-center/daily/user/drinks/suggest/get/by/id")
        Call<BaseResponse<DrinkSuggestBean>> getSuggest(@Query("id")long id);

        @POST("/data-center/user/drinks/shortcut/batch/insert")
        Call<BaseResponse<Integer>> batchInsertShortcuts(@Body RequestBody requestBody);

        @GET("/data-center/drinks/list/all")
        Call<BaseResponse<List<BeverageBean>>> getAllDrinks();

        @POST("/data-center/user/drinks/shortcut/update/by/id")
        Call<BaseResponse<Integer>> updateShortcut(@Body RequestBody requestBody);

        @GET("/data-center/daily/user/drinks/calendar")
        Call<BaseResponse<List<DrinkCalendarBean>>> getCalendar(@Query("startTime")String startTime,@Query("endTime")String endTime);

        @GET("/data-center/user/drinks/goal/get")
        Call<BaseResponse<DrinkTargetBean>> getGoal();

        @GET("/data-center/daily/user/drinks/trend")
        Call<BaseResponse<DrinkTrendBean>> getTrend(@Query("startTime")String startTime,@Query("endTime")String endTime);

        @GET("/data-center/daily/user/drinks/detail/get/by/date")
        Call<BaseResponse<DrinkDetailBean>> getDetailByDate(@Query("day")String day);

        @POST("/data-center/user/drinks/goal/save/or/update")
        Call<BaseResponse<Integer>> saveOrUpdateGoal(@Body RequestBody requestBody);

        @POST("/data-center/daily/user/drinks/snapshot/update")
        Call<BaseResponse<Integer>> updateSnapshot(@Body RequestBody requestBody);

        @POST("/data-center/daily/user/drinks/snapshot/del")
        Call<BaseResponse<Integer>> deleteSnapshot(@Body RequestBody requestBody);

        @POST("/data-center/daily/user/drinks/save")
        Call<BaseResponse<Integer>> save(@Body RequestBody requestBody);
    }

    /**
     * Routes sit under the emotion path. Detail and suggest take a boxed Long, so a null id is
     * left out of the query.
     */
    public interface FeelApi {
        @GET("/data-center/daily/user/emotion/trend")
        Call<BaseResponse<FeelTrendBean>> getTrend(@Query("startTime")String startTime,@Query("endTime")String endTime);

        @POST("/data-center/daily/user/emotion/del")
        Call<BaseResponse<Integer>> delete(@Body RequestBody requestBody);

        @POST("/data-center/daily/user/emotion/save/or/update")
        Call<BaseResponse<Integer>> saveOrUpdate(@Body RequestBody requestBody);

        @GET("/data-center/daily/user/emotion/detail")
        Call<BaseResponse<FeelDetailBean>> getDetail(@Query("id")Long id);

        @GET("/data-center/daily/user/emotion/calendar")
        Call<BaseResponse<List<FeelCalendarBean>>> getCalendar(@Query("startTime")String startTime,@Query("endTime")String endTime);

        @GET("/data-center/daily/user/emotion/suggest/get/by/id")
        Call<BaseResponse<FeelSuggestBean>> getSuggest(@Query("id")Long id);
    }

    /**
     * Menstrual routes use the /api/v1 prefix, which the drink and emotion routes do not. The
     * query names match the helper parameters one for one.
     */
    public interface MenstruationApi {
        @GET("/data-center/api/v1/user/menstrual/record/page")
        Call<BaseResponse<PageData<MenstruationRecordBean>>>getRecordPage(@Query("startTime")String startTime,@Query("endTime")String endTime,@Query("pageNum")int pageNum,@Query("pageSize")int pageSize);

        @GET("/data-center/api/v1/user/menstrual/record/statistics")
        Call<BaseResponse<MenstruationStatisticsBean>>getRecordStatistics(@Query("startTime")String startTime,@Query("endTime")String endTime);

        @POST("/data-center/api/v1/user/menstrual/sign")
        Call<BaseResponse<Integer>>sign(@Body RequestBody requestBody);

        @GET("/data-center/api/v1/user/menstrual/latest")
        Call<BaseResponse<MenstruationCalendarRecordBean>>getLatest();

        @POST("/data-center/api/v1/user/menstrual/cancel/sign")
        Call<BaseResponse<Integer>>cancelSign(@Body RequestBody requestBody);

        @POST("/data-center/api/v1/user/menstrual/config/save/or/update")
        Call<BaseResponse<Integer>>saveOrUpdateConfig(@Body RequestBody requestBody);

        @GET("/data-center/api/v1/user/menstrual/record/calendar")
        Call<BaseResponse<List<MenstruationCalendarRecordBean>>>getRecordCalendar(@Query("startTime")String startTime,@Query("endTime")String endTime);

        @GET("/data-center/api/v1/user/menstrual/config/detail")
        Call<BaseResponse<PeriodInfoBean>>getConfigDetail();

        @GET("/data-center/api/v1/user/menstrual/suggest")
        Call<BaseResponse<String>>getSuggest();
    }

    /**
     * Sleep routes also use /api/v1/daily. Calendar and trend queries are keyed by startDay and
     * endDay, so callers must not switch to startTime and endTime here.
     */
    public interface SleepApi {

        @GET("/data-center/api/v1/daily/user/sleep/calendar")
        Call<BaseResponse<List<SleepCalendarBean>>>getCalendar(@Query("startDay")String startDay,@Query("endDay")String endDay);

        @GET("/data-center/api/v1/daily/user/sleep/snapshot/detail/by/id")
        Call<BaseResponse<SleepSignDetailBean>> getSnapshotDetail(@Query("id")Long id);

        @GET("/data-center/api/v1/daily/user/sleep/suggest")
        Call<BaseResponse<SleepSuggestBean>>getSuggest(@Query("id")String id);

        @GET("/data-center/api/v1/daily/user/sleep/trend")
        Call<BaseResponse<SleepTrendBean>>getTrend(@Query("startDay")String startDay,@Query("endDay")String endDay);

        @POST("/data-center/api/v1/daily/user/sleep/night/save/or/update")
        Call<BaseResponse<Integer>>saveOrUpdateNight(@Body RequestBody requestBody);

        @POST("/data-center/api/v1/daily/user/sleep/snapshot/delete/by/id")
        Call<BaseResponse<Integer>>deleteSnapshot(@Body RequestBody requestBody);

        @POST("/data-center/api/v1/daily/user/sleep/nap/save/or/update")
        Call<BaseResponse<Integer>>saveOrUpdateNap(@Body RequestBody requestBody);

        /**
         * Both day and id are query parameters. A null id is omitted by Retrofit, and the request
         * is then sent with day only.
         */
        @GET("/data-center/api/v1/daily/user/sleep/daily/detail/by/day")
        Call<BaseResponse<SleepOneDaySignRecordBean>>getDailyDetail(@Query("day")String day,@Query("id")Long id);
    }
}
