package app.api;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.ChallengeBean;
import com.quatatix.smart.core.databean.RankBean;
import com.quatatix.smart.core.databean.ReportDetailBean;
import com.quatatix.smart.core.databean.RopeRecordBean;
import com.quatatix.smart.core.databean.SkipTaskBean;
import com.quatatix.smart.core.databean.SportModelBean;
import com.quatatix.smart.core.databean.SportStatisticsBean;
import com.quatatix.smart.core.databean.TodaySportRecordBean;
import com.quatatix.smart.core.databean.TrendChartBean;
import com.quatatix.smart.core.model.SportSaveDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import app.model2.DeviceState;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * RESTful API repository for rope skipping sport module.
 */
public class RopeSportRepository extends BaseApi {

    // ============================================================
    // Service Retrieval
    // ============================================================

    public static RopeSportService getService() {
        return manager.createService(RopeSportService.class);
    }

    // ============================================================
    // Service Interfaces
    // ============================================================

    public interface RopeSportService {

        @GET("/rope/api/v1/task/list")
        Call<BaseResponse<List<SkipTaskBean>>> fetchSkipTasks(
                @Query("familyId") String familyId);

        @POST("/rope/api/v1/class/student/task/save/batch")
        Call<BaseResponse<Boolean>> saveSkipTaskBatch(
                @Body RequestBody body);

        @GET("/data-center/sport/record/undistributed/version2")
        Call<BaseResponse<PageData<RopeRecordBean>>> fetchUndistributedRecords(
                @Query("familyId") String familyId,
                @Query("source") int source,
                @Query("hardwareType") int hardwareType,
                @Query("pageNum") int pageNum,
                @Query("pageSize") int pageSize);

        @POST("/data-center/sport/record/v2/save")
        Call<BaseResponse<RopeRecordBean>> saveSportRecordV2(
                @Body RequestBody body);

        @POST("/data-center/sport/record/batch/save")
        Call<BaseResponse<Boolean>> saveSportRecordBatch(
                @Body RequestBody body);

        @POST("/data-center/sport/record/batch/delete")
        Call<BaseResponse<Boolean>> deleteSportRecordBatch(
                @Body RequestBody body);

        @POST("/data-center/sport/record/match/record")
        Call<BaseResponse<Boolean>> matchSportRecordsRemote(
                @Body RequestBody body);

        @GET("/data-center/sport/level/v2/list")
        Call<BaseResponse<ChallengeBean>> fetchChallengeLevels(
                @Query("familyId") String familyId,
                @Query("hardwareType") int hardwareType,
                @Query("equipmentType") int equipmentType);

        @GET("/data-center/sport/ranking/list")
        Call<BaseResponse<List<RankBean>>> fetchRankingList(
                @Query("timeType") String timeType,
                @Query("rankingType") String rankingType,
                @Query("equipmentType") int equipmentType);

        @GET("/data-center/sport/ranking/by/user")
        Call<BaseResponse<RankBean>> fetchUserRanking(
                @Query("timeType") String timeType,
                @Query("rankingType") String rankingType,
                @Query("equipmentType") int equipmentType,
                @Query("familyId") String familyId);

        @GET("/data-center/sport/record/detail/version2")
        Call<BaseResponse<ReportDetailBean>> fetchReportDetail(
                @Query("dataSportId") String dataSportId,
                @Query("hardwareType") int hardwareType);

        @GET("/data-center/sport/record/today")
        Call<BaseResponse<TodaySportRecordBean>> fetchTodayRecord(
                @Query("familyId") String familyId,
                @Query("equipmentType") int equipmentType);

        @GET("/data-center/sport/model/list/version2")
        Call<BaseResponse<List<SportModelBean>>> fetchSportModels(
                @Query("equipmentType") int equipmentType,
                @Query("hardwareType") int hardwareType);

        @GET("/data-center/sport/statistics/trend/chart")
        Call<BaseResponse<List<TrendChartBean>>> fetchTrendChart(
                @Query("familyId") String familyId,
                @Query("equipmentType") int equipmentType,
                @Query("trendType") int trendType);

        @GET("/data-center/sport/statistics/list")
        Call<BaseResponse<SportStatisticsBean>> fetchSportStatistics(
                @Query("familyId") String familyId,
                @Query("type") int type,
                @Query("equipmentType") int equipmentType);

        @GET("/data-center/sport/record/history")
        Call<BaseResponse<PageData<RopeRecordBean>>> fetchSportHistory(
                @Query("familyId") String familyId,
                @Query("equipmentType") int equipmentType,
                @Query("pageNum") int pageNum,
                @Query("pageSize") int pageSize);
    }

    // ============================================================
    // API Methods
    // ============================================================

    /**
     * Fetch skip tasks for the given family.
     */
    public static void getSkipTaskList(String familyId,
                                       ResponseCallback<BaseResponse<List<SkipTaskBean>>> callback) {
        manager.callApi(getService().fetchSkipTasks(familyId), callback);
    }

    /**
     * Batch save skip task data.
     */
    public static void saveRopeSkipRecords(long taskId, long classId, String familyId,
                                           List<RopeRecordBean> records,
                                           ResponseCallback<BaseResponse<Boolean>> callback) {
        JsonObject map = new JsonObject();
        JsonArray array = new JsonArray();
        for (RopeRecordBean bean : records) {
            JsonObject item = new JsonObject();
            item.addProperty("taskTime", familyId);
            item.addProperty("taskId", taskId);
            item.addProperty("studentId", classId);
            item.addProperty("ropeTime", bean.getDataTime());
            item.addProperty("skipCount", bean.getActualCount());
            item.addProperty("skipResult", bean.getResult());
            item.addProperty("lastTime", bean.getActualTime());
            item.addProperty("ropeSkipId", bean.getId());
            item.addProperty("burnCalories", bean.getBurnCalories());
            item.addProperty("bpm", bean.getAvgSpeed());
            array.add(item);
        }
        map.add("paramList", array);
        // A Gson tree: sent as Gson writes it (toJsonBody's fastjson cannot serialize it).
        manager.callApi(getService().saveSkipTaskBatch(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), map.toString())), callback);
    }

    /**
     * Batch save sport data.
     */
    public static void saveSportData(List<DeviceState> dataList, String familyId, int equipmentType,
                                     ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> params = new HashMap<>();
        List<SportSaveDataModel> list = new ArrayList<>();
        for (DeviceState bean : dataList) {
            // Entries whose count or time is below 10 are not uploaded
            if (bean.getTotal() >= 10 && bean.getIndex() >= 10) {
                SportSaveDataModel model = new SportSaveDataModel();
                if (bean.isEnabled()) {
                    model.setResult("1");
                } else {
                    model.setResult("0");
                }
                model.setContinuousCount("" + 0);
                model.setFamilyId(familyId);
                model.setActualTime("" + bean.getIndex());
                model.setSourceId("" + 0);
                model.setActualCount("" + bean.getTotal());
                model.setModel("" + bean.getLevel());
                model.setTargetCount("" + bean.getPage());
                model.setTargetTime("" + bean.getSize());
                model.setInterruptionCount("" + 0);
                model.setDataTime("" + bean.getName());
                model.setSource("" + 2);
                model.setEquipmentType("" + equipmentType);
                list.add(model);
            }
        }
        params.put("sportsSaveList", list);
        manager.callApi(getService().saveSportRecordBatch(toJsonBody(params)), callback);
    }

    /**
     * Fetch undistributed (unassigned) sport records.
     */
    public static void getUndistributedRecords(String familyId, int source, int hardwareType,
                                               int pageSize,
                                               ResponseCallback<BaseResponse<PageData<RopeRecordBean>>> callback) {
        manager.callApi(getService().fetchUndistributedRecords(
                familyId, source, AppConfig.getDeviceStyle(), hardwareType, pageSize), callback);
    }

    /**
     * Save a sport record.
     */
    public static void saveSportRecord(int source, String familyId, int totalTime, int avgSpeed,
                                       int skipCount, int maxJumpHeight, int frequency,
                                       int level, int validCount, int continuousCount,
                                       int irregularCount, String recordTime,
                                       String deviceStyle, String maxRopeRound,
                                       ResponseCallback<BaseResponse<RopeRecordBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("familyId", familyId);
        params.put("actualTime", totalTime);
        params.put("sourceId", avgSpeed);
        params.put("actualCount", skipCount);
        params.put("model", maxJumpHeight);
        params.put("result", frequency);
        params.put("targetCount", level);
        params.put("targetTime", validCount);
        params.put("interruptionCount", continuousCount);
        params.put("continuousCount", irregularCount);
        params.put("dataTime", recordTime);
        params.put("source", source);
        params.put("equipmentType", deviceStyle);
        params.put("burnCalories", maxRopeRound);
        manager.callApi(getService().saveSportRecordV2(toJsonBody(params)), callback);
    }

    /**
     * Match sport records to a family.
     */
    public static void matchSportRecords(String familyId, int noMoreRecods,
                                         List<Long> recordIds,
                                         ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("familyId", familyId);
        params.put("source", noMoreRecods);
        params.put("recordIds", recordIds);
        manager.callApi(getService().matchSportRecordsRemote(toJsonBody(params)), callback);
    }

    /**
     * Fetch challenge level list for the given device.
     */
    public static void getChallengeList(String familyId, int hardwareType, int equipmentType,
                                        ResponseCallback<BaseResponse<ChallengeBean>> callback) {
        manager.callApi(getService().fetchChallengeLevels(familyId, hardwareType, equipmentType),
                callback);
    }

    /**
     * Fetch sport rankings.
     */
    public static void getRankingList(String sportRuleType, String timeRange,
                                      int hardwareType,
                                      ResponseCallback<BaseResponse<List<RankBean>>> callback) {
        manager.callApi(getService().fetchRankingList(sportRuleType, timeRange, hardwareType), callback);
    }

    /**
     * Fetch a user's ranking within a specific category.
     */
    public static void getUserRanking(String sportRuleType, String timeRange, int hardwareType,
                                      String rankingCategory,
                                      ResponseCallback<BaseResponse<RankBean>> callback) {
        manager.callApi(getService().fetchUserRanking(
                sportRuleType, timeRange, hardwareType, rankingCategory), callback);
    }

    /**
     * Fetch sport report detail.
     */
    public static void getReportDetail(String sportType, int hardwareType,
                                       ResponseCallback<BaseResponse<ReportDetailBean>> callback) {
        manager.callApi(getService().fetchReportDetail(sportType, hardwareType), callback);
    }

    /**
     * Fetch today's sport record summary.
     */
    public static void getTodaySportRecord(String familyId, int destroyServiceAfterSave,
                                           ResponseCallback<BaseResponse<TodaySportRecordBean>> callback) {
        manager.callApi(getService().fetchTodayRecord(familyId, destroyServiceAfterSave), callback);
    }

    /**
     * Fetch available sport model configurations.
     */
    public static void getSportModelList(int rankingType, int hardwareType,
                                         ResponseCallback<BaseResponse<List<SportModelBean>>> callback) {
        manager.callApi(getService().fetchSportModels(rankingType, hardwareType), callback);
    }

    /**
     * Fetch sport trend chart data.
     */
    public static void getTrendChart(String activityRecordId, int hardwareType, int sportType,
                                     ResponseCallback<BaseResponse<List<TrendChartBean>>> callback) {
        manager.callApi(getService().fetchTrendChart(
                activityRecordId, hardwareType, sportType), callback);
    }

    /**
     * Fetch sport statistics list.
     */
    public static void getSportStatistics(String familyId, int type, int archived,
                                          ResponseCallback<BaseResponse<SportStatisticsBean>> callback) {
        manager.callApi(getService().fetchSportStatistics(familyId, type, archived), callback);
    }

    /**
     * Fetch paginated sport record history.
     */
    public static void getSportHistory(String familyId, int destroyServiceAfterSave,
                                       int pageNum, int pageSize,
                                       ResponseCallback<BaseResponse<PageData<RopeRecordBean>>> callback) {
        manager.callApi(getService().fetchSportHistory(familyId, destroyServiceAfterSave, pageNum, pageSize), callback);
    }

    /**
     * Delete sport records.
     */
    public static void deleteSportRecords(String familyId, List<Long> ids,
                                          ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("familyId", familyId);
        params.put("sportsDataIdList", ids);
        manager.callApi(getService().deleteSportRecordBatch(toJsonBody(params)), callback);
    }
}
