/*
 * Wraps the class, school, area and competition endpoints of RopeService as static methods that
 * each issue one request and report the outcome through a ResponseCallback. A wrapper either packs
 * its arguments into a map that toJsonBody turns into a POST body, or passes them straight through
 * as query parameters. It then gets the RopeService implementation from manager and hands the
 * resulting Call, with the callback, to manager.callApi. Most competition calls add a hardwareType
 * taken from AppConfig.getDeviceStyle at the time of each call.
 */
package app.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.school.AreaBean;
import com.quatatix.smart.core.databean.school.ClassGradeBean;
import com.quatatix.smart.core.databean.school.ClassMemberBean;
import com.quatatix.smart.core.databean.school.ClassQrcodeBean;
import com.quatatix.smart.core.databean.school.CreatePkBean;
import com.quatatix.smart.core.databean.school.GameListItemBean;
import com.quatatix.smart.core.databean.school.JoinClassBean;
import com.quatatix.smart.core.databean.school.JoinClassCheckBean;
import com.quatatix.smart.core.databean.school.MemberClassInfoBean;
import com.quatatix.smart.core.databean.school.PKDetailBean;
import com.quatatix.smart.core.databean.school.PkCheckCodeBean;
import com.quatatix.smart.core.databean.school.PkDetailRankBean;
import com.quatatix.smart.core.databean.school.PkRankCountBean;
import com.quatatix.smart.core.databean.school.ScanQrcodeClassInfoBean;
import com.quatatix.smart.core.databean.school.SchoolBean;
import com.quatatix.smart.core.databean.school.StudentClassBean;
import com.quatatix.smart.core.databean.school.TaskSaveBean;
import com.quatatix.smart.core.databean.school.WorkBean;
import com.quatatix.smart.core.databean.school.WorkTimeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import app.config.AppConfig;

public class RopeApi extends BaseApi {

    /**
     * All twelve keys are always put into the body, whatever their values; studentId and taskId
     * stay longs and the rest keep their declared types.
     */
    public static void submitStudentTask(int bpm,
                                         String burnCalories,
                                         int continuousCount,
                                         int lastTime,
                                         String ropeSkipId,
                                         String ropeTime,
                                         int skipCount,
                                         String skipResult,
                                         long studentId,
                                         long taskId,
                                         String taskTime,
                                         int tripRopeCount,
                                         final ResponseCallback<BaseResponse<TaskSaveBean>> callback) {
        // The map keys are the JSON field names the endpoint receives, so renaming a key changes
        // the request itself.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("bpm", bpm);
        paramMap.put("burnCalories", burnCalories);
        paramMap.put("continuousCount", continuousCount);
        paramMap.put("lastTime", lastTime);
        paramMap.put("ropeSkipId", ropeSkipId);
        paramMap.put("ropeTime", ropeTime);
        paramMap.put("skipCount", skipCount);
        paramMap.put("skipResult", skipResult);
        paramMap.put("studentId", studentId);
        paramMap.put("taskId", taskId);
        paramMap.put("taskTime", taskTime);
        paramMap.put("tripRopeCount", tripRopeCount);
        // getService is called per request, so each wrapper call obtains a service from manager
        // before creating its Call.
        manager.callApi(getService().saveStudentTask(toJsonBody(paramMap)), callback);
    }

    /**
     * The userId argument is sent under the key activityId, and isSuccess becomes the string "1"
     * or "0" for skipResult rather than a boolean.
     */
    public static void saveSkipResult(long userId, int lastTime, String ropeSkipId, int skipCount, boolean isSuccess, final ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("activityId", userId);
        paramMap.put("lastTime", lastTime);
        paramMap.put("ropeSkipId", ropeSkipId);
        paramMap.put("skipCount", skipCount);
        // hardwareType is read at call time, so a change in AppConfig's device style applies to
        // the next request.
        paramMap.put("hardwareType", AppConfig.getDeviceStyle());
        if (isSuccess) {
            paramMap.put("skipResult", "1");
        } else {
            paramMap.put("skipResult", "0");
        }

        manager.callApi(getService().saveCompetition(toJsonBody(paramMap)), callback);
    }

    public static void joinClass(long classId, String className, String familyId, String gradeName, String joinCode, String name, int organizationId, final ResponseCallback<BaseResponse<JoinClassBean>> callback) {
        Map<String, Object> paramMap = new HashMap<>();
        // classId is left out of the body when it is 0, so 0 can never be sent as an id; every
        // other field is always sent.
        if (classId != 0){
            paramMap.put("classId", classId);
        }
        paramMap.put("className", className);
        paramMap.put("familyId", familyId);
        paramMap.put("gradeName", gradeName);
        paramMap.put("joinCode", joinCode);
        paramMap.put("name", name);
        paramMap.put("organizationId", organizationId);
        manager.callApi(getService().joinClassRemote(toJsonBody(paramMap)), callback);
    }

    /**
     * cancelPk, startPkEarly, exitPk and joinPk all send the same body, userId under activityId
     * plus hardwareType; only the endpoint differs.
     */
    public static void cancelPk(long userId, final ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("activityId", userId);
        paramMap.put("hardwareType", AppConfig.getDeviceStyle());
        manager.callApi(getService().cancelCompetition(toJsonBody(paramMap)), callback);
    }

    /**
     * All eight arguments plus hardwareType are always sent; beginTime and endTime go as the
     * strings given, and the integers are not range-checked here.
     */
    public static void createPk(String activityName, String beginTime, String endTime, int codeState, int frequency, int model, int skipCount, int skipTime, final ResponseCallback<BaseResponse<CreatePkBean>> callback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("activityName", activityName);
        paramMap.put("beginTime", beginTime);
        paramMap.put("endTime", endTime);
        paramMap.put("codeState", codeState);
        paramMap.put("frequency", frequency);
        paramMap.put("model", model);
        paramMap.put("skipCount", skipCount);
        paramMap.put("skipTime", skipTime);
        paramMap.put("hardwareType", AppConfig.getDeviceStyle());
        manager.callApi(getService().createPersonalCompetition(toJsonBody(paramMap)), callback);
    }

    public static void startPkEarly(long userId, final ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("activityId", userId);
        paramMap.put("hardwareType", AppConfig.getDeviceStyle());
        manager.callApi(getService().startEarly(toJsonBody(paramMap)), callback);
    }

    /**
     * Unlike joinClass, classId is a String here and is always sent, even when empty.
     */
    public static void quitClass(String classId, String familyId, final ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("classId", classId);
        paramMap.put("familyId", familyId);
        manager.callApi(getService().quitClass(toJsonBody(paramMap)), callback);
    }

    public static void exitPk(long userId, final ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("activityId", userId);
        paramMap.put("hardwareType", AppConfig.getDeviceStyle());
        manager.callApi(getService().exitCompetition(toJsonBody(paramMap)), callback);
    }

    /**
     * A null classId or organizationId is left out of the body entirely, while className and
     * gradeName are always added.
     */
    public static void checkJoinClass(Long classId, Integer organizationId, String className, String gradeName, final ResponseCallback<BaseResponse<JoinClassCheckBean>> callback) {
        Map<String, Object> paramMap = new HashMap<>();
        if (null != classId) {
            // Unboxing happens only after the null check, so a null wrapper never reaches
            // longValue or intValue.
            paramMap.put("classId", classId.longValue());
        }
        paramMap.put("className", className);
        paramMap.put("gradeName", gradeName);
        if (null != organizationId) {
            paramMap.put("organizationId", organizationId.intValue());
        }
        manager.callApi(getService().checkJoinClassRemote(toJsonBody(paramMap)), callback);
    }

    public static void joinPk(long userId, final ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("activityId", userId);
        paramMap.put("hardwareType", AppConfig.getDeviceStyle());
        manager.callApi(getService().joinCompetition(toJsonBody(paramMap)), callback);
    }

    /**
     * A GET request: the activity id and hardwareType travel as query parameters, not in a JSON
     * body.
     */
    public static void getPkDetail(long activityId, final ResponseCallback<BaseResponse<PKDetailBean>> callback) {
        manager.callApi(getService().getPkDetailRemote(activityId, AppConfig.getDeviceStyle()), callback);
    }

    /**
     * areaId is sent as the query parameter "area", and name is passed through unchanged.
     */
    public static void getSchoolList(int areaId, String name, final ResponseCallback<BaseResponse<PageData<SchoolBean>>> callback) {
        manager.callApi(getService().getSchoolListRemote(areaId, name), callback);
    }

    /**
     * familyId is the only parameter and goes as a query parameter of the same name.
     */
    public static void getStudentClassInfo(String familyId, final ResponseCallback<BaseResponse<StudentClassBean>> callback) {
        manager.callApi(getService().getStudentClassInfoRemote(familyId), callback);
    }

    /**
     * userId fills the activityId query parameter, and the code is sent as typed.
     */
    public static void checkPkCode(long userId, String code, final ResponseCallback<BaseResponse<PkCheckCodeBean>> callback) {
        manager.callApi(getService().checkPkCode(userId, code, AppConfig.getDeviceStyle()), callback);
    }

    /**
     * userId fills the activityId query parameter.
     */
    public static void checkPkJoined(long userId, final ResponseCallback<BaseResponse<Boolean>> callback) {
        manager.callApi(getService().checkCompetitionJoined(userId, AppConfig.getDeviceStyle()), callback);
    }

    public static void checkStudentInClass(String classId, String familyId, final ResponseCallback<BaseResponse<Boolean>> callback) {
        // The argument order flips at the service: familyId is sent as the studentId query
        // parameter, and classId as classId.
        manager.callApi(getService().checkStudentInClassRemote(familyId, classId), callback);
    }

    public static void getClassManagement(String classId, String familyId, final ResponseCallback<BaseResponse<ClassMemberBean>> callback) {
        // familyId is sent as the studentId query parameter.
        manager.callApi(getService().getClassManagementRemote(classId, familyId), callback);
    }

    /**
     * Only hardwareType is sent; the returned CreatePkBean comes entirely from the server.
     */
    public static void quickSelectPk(final ResponseCallback<BaseResponse<CreatePkBean>> callback) {
        manager.callApi(getService().quickSelectPk(AppConfig.getDeviceStyle()), callback);
    }

    /**
     * The code travels as a GET query parameter, unlike joinPk, which posts an activity id.
     */
    public static void joinPkByCode(String code, final ResponseCallback<BaseResponse<CreatePkBean>> callback) {
        manager.callApi(getService().joinPkByCode(code, AppConfig.getDeviceStyle()), callback);
    }

    public interface RopeService {
        // 班级-提交学生作业
        @POST("/rope/api/v1/class/student/task/save")
        Call<BaseResponse<TaskSaveBean>> saveStudentTask(@Body RequestBody requestBody);

        // PK赛-检查是否已参赛
        @GET("/data-center/data/competition/check/join")
        Call<BaseResponse<Boolean>> checkCompetitionJoined(@Query("activityId") long activityId, @Query("hardwareType") int hardwareType);

        // 班级-检测班级信息
        @POST("/rope/api/v1/class/check/class")
        Call<BaseResponse<JoinClassCheckBean>> checkJoinClassRemote(@Body RequestBody requestBody);

        // 班级-加入班级
        @POST("/rope/api/v1/class/save")
        Call<BaseResponse<JoinClassBean>> joinClassRemote(@Body RequestBody requestBody);

        // PK赛-取消比赛
        @POST("/data-center/data/competition/cancel")
        Call<BaseResponse<Boolean>> cancelCompetition(@Body RequestBody requestBody);

        // 地区-地区列表
        @GET("/rope/api/v1/area/list")
        Call<BaseResponse<List<AreaBean>>> getAreaListRemote(@Query("parentId") int parentId);

        // PK赛-创建比赛
        @POST("/data-center/data/competition/create/personal/competition")
        Call<BaseResponse<CreatePkBean>> createPersonalCompetition(@Body RequestBody requestBody);

        // 班级-获取班级年级列表
        @GET("/rope/api/v1/class/preinstall")
        Call<BaseResponse<ClassGradeBean>> getClassGradeRemote(@Query("organizationId") String areaId);

        // 班级-退出班级
        @POST("/rope/api/v1/class/quit")
        Call<BaseResponse<Boolean>> quitClass(@Body RequestBody requestBody);

        // PK赛-退出比赛
        @POST("/data-center/data/competition/exit/competition")
        Call<BaseResponse<Boolean>> exitCompetition(@Body RequestBody requestBody);

        // 班级-检查学生是否在班级
        @GET("/rope/api/v1/class/check/student/class")
        Call<BaseResponse<Boolean>> checkStudentInClassRemote(@Query("studentId") String studentId, @Query("classId") String classId);

        // PK赛-提前开始比赛
        @POST("/data-center/data/competition/start/early")
        Call<BaseResponse<Boolean>> startEarly(@Body RequestBody requestBody);

        // PK赛-参与PK赛
        @POST("/data-center/data/competition/join/competition")
        Call<BaseResponse<Boolean>> joinCompetition(@Body RequestBody requestBody);

        // 班级-获取用户班级信息
        @GET("/rope/api/v1/class/class/management/list")
        Call<BaseResponse<ClassMemberBean>> getClassManagementRemote(@Query("classId") String classId, @Query("studentId") String studentId);

        // 学校-搜索学校
        @GET("/rope/api/v1/organization/list")
        Call<BaseResponse<PageData<SchoolBean>>> getSchoolListRemote(@Query("area") int area, @Query("name") String name);

        // PK赛-检查比赛口令
        @GET("/data-center/data/competition/check/code")
        Call<BaseResponse<PkCheckCodeBean>> checkPkCode(@Query("activityId") long userId, @Query("code") String code, @Query("hardwareType") int hardwareType);

        // 班级-获取班级排班列表
        @GET("/rope/api/v1/class/get/week/time/list")
        Call<BaseResponse<List<WorkTimeBean>>> getWeekTimeListRemote();

        // 班级-获取学生个人主页班级信息
        @GET("/rope/api/v1/class/student/personal/homepage")
        Call<BaseResponse<StudentClassBean>> getStudentClassInfoRemote(@Query("familyId") String familyId);

        // 班级-获取学生作业
        @GET("/rope/api/v1/class/student/task")
        Call<BaseResponse<WorkBean>> getWorkTaskRemote(@Query("classId") String classId, @Query("studentId") String studentId, @Query("taskTime") String taskTime);

        // 班级-获取班级邀请二维码
        @GET("/rope/api/v1/user/qrcode/in/url")
        Call<BaseResponse<ClassQrcodeBean>> getClassQrcodeRemote(@Query("classId") String classId);

        // PK赛-获取比赛列表
        @GET("/data-center/data/competition/list")
        Call<BaseResponse<PageData<GameListItemBean>>> getGameListRemote(@Query("selectType") int selectType, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("hardwareType") int hardwareType);

        // PK赛-获取赛结果排名
        @GET("/data-center/data/competition/user/list")
        Call<BaseResponse<PkDetailRankBean>> getPkUserRankRemote(@Query("activityId") long userId, @Query("hardwareType") int hardwareType);

        // 获取扫码班级信息
        @GET
        Call<BaseResponse<ScanQrcodeClassInfoBean>> getScanClassInfoRemote(@Url String apiUrl);

        // PK赛-历史排名
        @GET("/data-center/data/competition/history/ranking")
        Call<BaseResponse<PkRankCountBean>> getPkRankCountRemote(@Query("hardwareType") int hardwareType);

        // PK赛-保存记录
        @POST("/data-center/data/competition/save")
        Call<BaseResponse<Boolean>> saveCompetition(@Body RequestBody requestBody);

        // PK赛-获取比赛详情
        @GET("/data-center/data/competition/detail")
        Call<BaseResponse<PKDetailBean>> getPkDetailRemote(@Query("activityId") long userId, @Query("hardwareType") int hardwareType);

        // PK赛-获取规则
        @GET("/data-center/data/competition/rule")
        Call<BaseResponse<String>> getPkRuleRemote(@Query("hardwareType") int hardwareType);

        // PK赛-一键选择PK赛
        @GET("/data-center/data/competition/quick/select")
        Call<BaseResponse<CreatePkBean>> quickSelectPk(@Query("hardwareType") int hardwareType);

        // PK赛-加入PK
        @GET("/data-center/data/competition/join/by/code")
        Call<BaseResponse<CreatePkBean>> joinPkByCode(@Query("code") String code, @Query("hardwareType") int hardwareType);

        // 班级-获取会员班级信息
        @GET("/rope/api/v1/user/info")
        Call<BaseResponse<MemberClassInfoBean>> getMemberClassInfoRemote(@Query("familyId") String familyId);

    }

    public static RopeService getService() {
        // The implementation is not cached here; each call goes back to manager.create.
        return manager.create(RopeService.class);
    }

    public static void getAreaList(int parentId, ResponseCallback<BaseResponse<List<AreaBean>>> callback) {
        // parentId is passed through unchanged as the query parameter of the same name.
        manager.callApi(getService().getAreaListRemote(parentId), callback);
    }

    public static void getClassGrade(String areaId, ResponseCallback<BaseResponse<ClassGradeBean>> callback) {
        // areaId is sent as the organizationId query parameter.
        manager.callApi(getService().getClassGradeRemote(areaId), callback);
    }

    /**
     * classId is sent as a query parameter; the service returns the invite QR data for that class.
     */
    public static void getClassQrcode(String classId, ResponseCallback<BaseResponse<ClassQrcodeBean>> callback) {
        manager.callApi(getService().getClassQrcodeRemote(classId), callback);
    }

    public static void getGameList(int selectType, int pageNum, int pageSize, ResponseCallback<BaseResponse<PageData<GameListItemBean>>> callback) {
        // pageNum and pageSize pass through unchanged, and hardwareType is appended from
        // AppConfig.
        manager.callApi(getService().getGameListRemote(selectType, pageNum, pageSize, AppConfig.getDeviceStyle()), callback);
    }

    public static void getScanClassInfo(String clazzApi, ResponseCallback<BaseResponse<ScanQrcodeClassInfoBean>> callback) {
        // clazzApi becomes the request URL through @Url: an absolute URL replaces the base URL
        // entirely, while a relative one is resolved against it.
        manager.callApi(getService().getScanClassInfoRemote(clazzApi), callback);
    }

    /**
     * Only hardwareType is sent; the history ranking is scoped by device style alone.
     */
    public static void getPkRankCount(ResponseCallback<BaseResponse<PkRankCountBean>> callback) {
        manager.callApi(getService().getPkRankCountRemote(AppConfig.getDeviceStyle()), callback);
    }

    public static void getPkUserRank(long userId, ResponseCallback<BaseResponse<PkDetailRankBean>> callback) {
        // userId fills the activityId query parameter, as in getPkDetail and checkPkCode.
        manager.callApi(getService().getPkUserRankRemote(userId, AppConfig.getDeviceStyle()), callback);
    }

    /**
     * The rule text arrives as a plain String inside BaseResponse.
     */
    public static void getPkRule(ResponseCallback<BaseResponse<String>> callback) {
        manager.callApi(getService().getPkRuleRemote(AppConfig.getDeviceStyle()), callback);
    }

    public static void getWorkTask(String classId, String studentId, String taskTime, ResponseCallback<BaseResponse<WorkBean>> callback) {
        // taskTime goes unchanged as a query string; its format is not checked here.
        manager.callApi(getService().getWorkTaskRemote(classId, studentId, taskTime), callback);
    }

    public static void getWeekTimeList(ResponseCallback<BaseResponse<List<WorkTimeBean>>> callback) {
        // This request takes no parameters at all.
        manager.callApi(getService().getWeekTimeListRemote(), callback);
    }

    public static void getMemberClassInfo(String familyId, ResponseCallback<BaseResponse<MemberClassInfoBean>> callback) {
        // familyId is sent as a query parameter of the same name.
        manager.callApi(getService().getMemberClassInfoRemote(familyId), callback);
    }

}
