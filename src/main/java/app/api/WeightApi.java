/*
 * Wraps the body-fat and weighing endpoints of WeightService as static methods that each send one
 * request and report through a ResponseCallback. Writes and most queries pack their arguments into
 * a map that toJsonBody turns into a POST body. Report, indicator and user-data lookups pass query
 * parameters instead. Each wrapper gets the service through getService and hands the Call and
 * callback to manager.callApi.
 */
package app.api;

import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.CompareBean;
import com.quatatix.smart.core.databean.ReportIndicatorDetailBean;
import com.quatatix.smart.core.databean.WeightDataBean;
import com.quatatix.smart.core.databean.WeightHistoryBean;
import com.quatatix.smart.core.databean.WeightReportDetailBean;
import com.quatatix.smart.core.databean.WeightTargetBean;
import com.quatatix.smart.core.databean.SydeVanBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class WeightApi extends BaseApi {

    /**
     * firstId and secondId are sent exactly as given, so the order of the two records is the
     * caller's choice.
     */
    public static void compareWeighing(String familyId, String firstId, String secondId, final ResponseCallback<BaseResponse<CompareBean>> callback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("familyId", familyId);
        paramMap.put("firstId", firstId);
        paramMap.put("secondId", secondId);
        manager.callApi(getService().compareWeighingRecords(toJsonBody(paramMap)), callback);
    }

    /**
     * The whole list goes under the single key "ids", so one request deletes every listed record;
     * an empty list still issues the request.
     */
    public static void deleteWeighings(List<String> idList, final ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("ids", idList);
        manager.callApi(getService().deleteWeighingRecord(toJsonBody(paramMap)), callback);
    }

    /**
     * All four fields are always sent; this method and updateWeighing post to the same path and
     * differ only in the body they build.
     */
    public static void saveWeighing(String familyId, int type, String originalData, String time, final ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("familyId", familyId);
        paramMap.put("originalData", originalData);
        paramMap.put("time", time);
        paramMap.put("type", type);
        manager.callApi(getService().addWeighing(toJsonBody(paramMap)), callback);
    }

    /**
     * dimension goes as an integer with no range check here.
     */
    public static void getTrend(String familyId, int dimension, final ResponseCallback<BaseResponse<SydeVanBean>> callback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("familyId", familyId);
        paramMap.put("dimension", dimension);
        manager.callApi(getService().getTrendRemote(toJsonBody(paramMap)), callback);
    }

    public static void updateWeighing(String familyId, String originalData, String time, int type, float measurablePropertiesId, final ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> paramMap = new HashMap<>();
        // Empty or null familyId, originalData and time are left out of the body, so an update can
        // omit them; type and customValue are always sent.
        if (!TextUtils.isEmpty(familyId)) {
            paramMap.put("familyId", familyId);
        }
        if (!TextUtils.isEmpty(originalData)) {
            paramMap.put("originalData", originalData);
        }
        if (!TextUtils.isEmpty(time)) {
            paramMap.put("time", time);
        }
        paramMap.put("type", type);
        // The float measurablePropertiesId is sent under the key customValue.
        paramMap.put("customValue", measurablePropertiesId);
        manager.callApi(getService().updateWeighingRecord(toJsonBody(paramMap)), callback);
    }

    /**
     * pageNum and pageSize travel in the POST body, not as query parameters as in RopeApi's paged
     * list.
     */
    public static void getHistoryList(String familyId, int pageNum, int pageSize, final ResponseCallback<BaseResponse<PageData<WeightHistoryBean>>> callback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("familyId", familyId);
        paramMap.put("pageNum", pageNum);
        paramMap.put("pageSize", pageSize);
        manager.callApi(getService().queryHistoryList(toJsonBody(paramMap)), callback);
    }

    /**
     * familyId is the only field in the body.
     */
    public static void getTargetInfo(String familyId, final ResponseCallback<BaseResponse<WeightTargetBean>> callback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("familyId", familyId);
        manager.callApi(getService().getTargetInfoRemote(toJsonBody(paramMap)), callback);
    }

    /**
     * addWeighing and updateWeighingRecord share one path and method, so their requests differ
     * only in their bodies. Every path starts with "/" and resolves against the root of the base
     * URL's host.
     */
    public interface WeightService {

        // 体脂-查询体脂体测历史列表
        @POST("/data-center/scales/body/fat/query/list")
        Call<BaseResponse<PageData<WeightHistoryBean>>> queryHistoryList(@Body RequestBody requestBody);

        // 体脂-累加称重
        @POST("/data-center/scales/body/fat/weighing")
        Call<BaseResponse<Boolean>> addWeighing(@Body RequestBody requestBody);

        // 体脂-修改称重
        @POST("/data-center/scales/body/fat/weighing")
        Call<BaseResponse<Boolean>> updateWeighingRecord(@Body RequestBody requestBody);

        // 体脂-获取报告
        @GET("/data-center/scales/body/fat/report/new")
        Call<BaseResponse<WeightReportDetailBean>> getReport(@Query("id") String id, @Query("familyId") String familyId);

        // 体脂-比较称重
        @POST("/data-center/scales/body/fat/compare")
        Call<BaseResponse<CompareBean>> compareWeighingRecords(@Body RequestBody requestBody);

        // 体脂-获取指标详情
        @GET("/data-center/scales/body/fat/norm/detail")
        Call<BaseResponse<ReportIndicatorDetailBean>> getNormDetail(@Query("id") String id, @Query("type") String type);

        // 减重目标-信息
        @POST("/data-center/scales/target/info")
        Call<BaseResponse<WeightTargetBean>> getTargetInfoRemote(@Body RequestBody requestBody);

        // 体脂-查询体脂体测趋势
        @POST("/data-center/scales/body/fat/trend")
        Call<BaseResponse<SydeVanBean>> getTrendRemote(@Body RequestBody requestBody);

        // 体脂-删除称重
        @POST("/data-center/scales/body/fat/weighing/delete")
        Call<BaseResponse<Boolean>> deleteWeighingRecord(@Body RequestBody requestBody);

        // 体重-简版报告-用户数据
        @GET("/data-center/scales/body/fat/report/simple/user/data")
        Call<BaseResponse<WeightDataBean>> getUserDataRemote(@Query("familyId") String familyId);
    }

    public static WeightService getService() {
        // manager.create is called on every use, as in the other wrappers.
        return manager.create(WeightService.class);
    }

    public static void getReportDetail(String recordId, String familyId, final ResponseCallback<BaseResponse<WeightReportDetailBean>> callback) {
        // recordId is sent as the id query parameter, alongside familyId.
        manager.callApi(getService().getReport(recordId, familyId), callback);
    }

    public static void getIndicatorDetail(String recordId, String measurablePropertiesId, final ResponseCallback<BaseResponse<ReportIndicatorDetailBean>> callback) {
        // measurablePropertiesId is sent as the type query parameter, a String here, unlike the
        // float customValue in updateWeighing.
        manager.callApi(getService().getNormDetail(recordId, measurablePropertiesId), callback);
    }

    public static void getUserData(String familyId, final ResponseCallback<BaseResponse<WeightDataBean>> callback) {
        // familyId is passed as a query parameter of the same name.
        manager.callApi(getService().getUserDataRemote(familyId), callback);
    }
}
