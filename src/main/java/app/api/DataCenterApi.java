/*
 * Wraps the app's data-center, app-center and marketing HTTP endpoints as static methods that take
 * arguments plus a typed response callback. Every wrapper gets a DataCenterService proxy through
 * getService. It turns its arguments into query values, a path segment, a multipart part or a Map
 * that toJsonBody serializes. It then passes the resulting Retrofit Call and the callback to the
 * inherited manager.callApi. No field holds state between calls. Several wrappers fix arguments
 * the caller never sees, such as a hardware type of 0, and the bind wrappers differ in which keys
 * they omit, duplicate or strip.
 */
package app.api;

import android.text.TextUtils;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.AboutBean;
import com.quatatix.smart.core.databean.ConfigBean;
import com.quatatix.smart.core.databean.ConfigListBean;
import com.quatatix.smart.core.databean.EquipmentBindBean;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.databean.FileBean;
import com.quatatix.smart.core.databean.GoodsBean;
import com.quatatix.smart.core.databean.HelpBean;
import com.quatatix.smart.core.databean.HelpTypeBean;
import com.quatatix.smart.core.databean.HomeInfoBean;
import com.quatatix.smart.core.databean.LatestRulerInfoBean;
import com.quatatix.smart.core.databean.LiveDeviceBean;
import com.quatatix.smart.core.databean.MyFeedbackBean;
import com.quatatix.smart.core.databean.RopeDetailBean;
import com.quatatix.smart.core.databean.RulerInfoBean;
import com.quatatix.smart.core.databean.RulerTrendBean;
import com.quatatix.smart.core.databean.ShareConfigBean;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.databean.StartPageBean;
import com.quatatix.smart.core.databean.TemperatureHistoryBean;
import com.quatatix.smart.core.databean.TemperatureHumidityBean;
import com.quatatix.smart.core.databean.ThermometerConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Static wrappers around DataCenterService: each method builds the call and hands it with the
 * callback to manager.callApi. Requests with a body collect their fields in a Map and pass it to
 * toJsonBody, so the map keys are the JSON field names.
 */
public class DataCenterApi extends BaseApi {
    /**
     * 获取接口服务实例
     */
    public static DataCenterService getService() {
        // Asks manager for a Retrofit proxy of DataCenterService. Each wrapper calls this at its
        // start instead of keeping a service in a field, so the proxy comes from whatever manager
        // provides at call time.
        return manager.create(DataCenterService.class);
    }

    /**
     * 获取配置
     */
    public static void loadConfig(ResponseCallback<BaseResponse<ConfigBean>> callback) {
        DataCenterService service = getService();
        // The hardware type is fixed at 0 rather than taken from AppConfig.getDeviceStyle, so
        // every caller sends the same basic-config query.
        manager.callApi(service.loadConfig(0), callback);
    }

    /**
     * 创建家庭成员
     *
     * @param nickname    昵称
     * @param sex         性别
     * @param birthday    生日
     * @param avatarType  成员头像类型
     * @param height      身高
     * @param waistline   腰围
     * @param weight      体重
     */
    public static void saveSmartMember(String nickname, int sex, String birthday, String avatarType,
                                       Integer height, Integer waistline, float weight, ResponseCallback<BaseResponse<SmartMemberBean>> callback) {
        DataCenterService service = getService();
        Map<String, Object> params = new HashMap<>();
        // sex is turned into its decimal string before it is stored, so 1 goes into the map as
        // "1"; updateSmartMember stores the int itself under the same key.
        params.put("sex", sex + "");
        params.put("avatarType", avatarType);
        params.put("nickname", nickname);
        // height and waistline are boxed Integers and may be null. HashMap accepts null values, so
        // these keys are present in the map and what reaches the body is decided by toJsonBody.
        params.put("height", height);
        params.put("waistline", waistline);
        // weight is a primitive float, so the map always holds a number for it, even when the
        // caller has no real measurement.
        params.put("weight", weight);
        params.put("birthday", birthday);
        // toJsonBody builds the request body from the map, so the keys put above are the field
        // names the save endpoint receives.
        manager.callApi(service.saveMember(toJsonBody(params)), callback);
    }

    /**
     * 更新家庭成员
     *
     * @param id         成员id
     * @param nickname   昵称
     * @param sex        性别
     * @param birthday   生日
     * @param avatarType 成员头像类型
     * @param height     身高
     * @param waistline  腰围
     * @param weight     体重
     */
    public static void updateSmartMember(String id, String nickname, int sex, String birthday, String avatarType,
                                         Integer height, Integer waistline, float weight, ResponseCallback<BaseResponse<SmartMemberBean>> callback) {
        DataCenterService service = getService();
        Map<String, Object> params = new HashMap<>();
        // id picks the member to change. The other fields are put unconditionally, so null strings
        // are passed through instead of being skipped as in the partial-update wrappers below.
        params.put("id", id);
        // Unlike saveSmartMember, sex is stored as the int, not as its string form.
        params.put("sex", sex);
        params.put("avatarType", avatarType);
        params.put("nickname", nickname);
        params.put("height", height);
        params.put("waistline", waistline);
        params.put("weight", weight);
        params.put("birthday", birthday);
        manager.callApi(service.updateMember(toJsonBody(params)), callback);
    }

    /**
     * 删除家庭成员
     */
    public static void deleteSmartMember(String id, ResponseCallback<BaseResponse<Boolean>> callback) {
        DataCenterService service = getService();
        Map<String, Object> params = new HashMap<>();
        // The id travels in a JSON body with a single id key, not in the path as in
        // unbindEquipment.
        params.put("id", id);
        manager.callApi(service.deleteMember(toJsonBody(params)), callback);
    }

    /**
     * 获取智能家庭成员列表
     */
    public static void loadSmartMembers(ResponseCallback<BaseResponse<List<SmartMemberBean>>> callback) {
        DataCenterService service = getService();
        // The service declares this as a POST with no parameters, so nothing from the caller is
        // sent.
        manager.callApi(service.loadSmartMembers(), callback);
    }

    /**
     * 获取设备列表
     *
     * @param pageNum     当前页码
     * @param pageSize    每页数据数量
     */
    public static void loadEquipmentPage(Integer type, int pageNum, int pageSize, ResponseCallback<BaseResponse<PageData<EquipmentDeviceBean>>> callback) {
        DataCenterService service = getService();
        // type is a boxed Integer. Retrofit drops a @Query parameter whose value is null, so
        // passing null removes type from the URL entirely.
        manager.callApi(service.loadEquipmentPage(type, pageNum, pageSize), callback);
    }

    /**
     * 解绑设备
     *
     * @param id       设备id
     */
    public static void unbindEquipment(String id, ResponseCallback<BaseResponse> callback) {
        DataCenterService service = getService();
        // id is substituted into the {id} segment of a DELETE path. Retrofit URL-encodes it by
        // default, so an id containing a slash does not create an extra path segment. The callback
        // uses the raw BaseResponse type because the service declares no payload type.
        manager.callApi(service.unbindEquipment(id), callback);
    }

    /**
     * 获取对应硬件的配置
     */
    public static void loadConfigList(int equipmentType, int hardwareType, ResponseCallback<BaseResponse<List<ConfigListBean>>> callback) {
        DataCenterService service = getService();
        // Both types are caller-supplied here, unlike the config wrappers that send a fixed
        // hardware type.
        manager.callApi(service.loadConfigList(equipmentType, hardwareType), callback);
    }

    /**
     * 获取首页设备列表
     */
    public static void loadLiveDevices(ResponseCallback<BaseResponse<List<LiveDeviceBean>>> callback) {
        DataCenterService service = getService();
        // The hardware type is fixed at 0. The result is a flat list rather than a PageData page
        // as in loadEquipmentPage.
        manager.callApi(service.loadLiveDevices(0), callback);
    }

    /**
     * 获取分享页的背景 类型 str
     */
    public static void loadShareBackgrounds(String equipmentType, ResponseCallback<BaseResponse<List<String>>> callback) {
        DataCenterService service = getService();
        // equipmentType is a String here. The hardware type is read from AppConfig.getDeviceStyle
        // on each call, whereas loadConfig, loadAboutList, loadShareConfig and loadStartPage send
        // 0.
        manager.callApi(service.loadShareBackgrounds(equipmentType, AppConfig.getDeviceStyle()), callback);
    }

    /**
     * 获取 我的-帮助与反馈
     *
     * @param pageNum    当前页码
     * @param pageSize   每页数量
     */
    public static void loadFeedbackPage(int pageNum, int pageSize, ResponseCallback<BaseResponse<PageData<MyFeedbackBean>>> callback) {
        DataCenterService service = getService();
        // The page number and size are passed straight through as the pageNum and pageSize query
        // values, with no bounds check here.
        manager.callApi(service.loadFeedbackPage(pageNum, pageSize), callback);
    }

    /**
     * 关于我们
     */
    public static void loadAboutList(ResponseCallback<BaseResponse<List<AboutBean>>> callback) {
        DataCenterService service = getService();
        // The hardware type is fixed at 0, as in loadConfig.
        manager.callApi(service.loadAboutUs(0), callback);
    }

    /**
     * 获取分享配置
     */
    public static void loadShareConfig(int equipmentType, ResponseCallback<BaseResponse<ShareConfigBean>> callback) {
        DataCenterService service = getService();
        // Only equipmentType varies; the hardware type is sent as 0.
        manager.callApi(service.loadShareConfig(equipmentType, 0), callback);
    }

    /**
     * 启动页
     */
    public static void loadStartPage(ResponseCallback<BaseResponse<StartPageBean>> callback) {
        DataCenterService service = getService();
        // The start-page query also uses a fixed hardware type of 0.
        manager.callApi(service.loadStartPage(0), callback);
    }

    /**
     * 查询未读问题数量
     */
    public static void loadUnreadCount(ResponseCallback<BaseResponse<Integer>> callback) {
        DataCenterService service = getService();
        // Takes no arguments; the count arrives as an Integer payload.
        manager.callApi(service.loadUnreadCount(), callback);
    }

    /**
     * 标记问题已读
     * @param problemId  问题id
     */
    public static void markQuestionRead(String problemId, ResponseCallback<BaseResponse<String>> callback) {
        DataCenterService service = getService();
        // Marking a question read is a GET request, with the id carried as the problemId query
        // value.
        manager.callApi(service.markQuestionRead(problemId), callback);
    }

    /**
     * 意见反馈
     * @param questionContent  问题描述
     * @param contact          联系方式
     * @param questionType     问题类型
     * @param questionUrls     图片url
     */
    public static void askQuestion(String questionContent, String contact, String questionType, List<String> questionUrls, ResponseCallback<BaseResponse<Boolean>> callback) {
        DataCenterService service = getService();
        Map<String, Object> params = new HashMap<>();
        // Every field is put whether it is null or empty; there are no TextUtils checks here,
        // unlike bindEquipment.
        params.put("contact", contact);
        params.put("questionContent", questionContent);
        params.put("questionType", questionType);
        // questionUrls is put as a List, so the body carries the URLs as one list value. An empty
        // list still sends the key.
        params.put("questionUrls", questionUrls);
        manager.callApi(service.askQuestion(toJsonBody(params)), callback);
    }

    /**
     * 获取问题帮助类型
     */
    public static void loadHelpTypes(ResponseCallback<BaseResponse<List<HelpTypeBean>>> callback) {
        DataCenterService service = getService();
        // No parameters; the types returned feed the helpType argument of loadHelpPage.
        manager.callApi(service.loadHelpTypes(), callback);
    }

    /**
     * 获取 首页帮助与反馈引导列表
     */
    public static void loadHelpPage(int pageNum, int pageSize, Integer helpType, ResponseCallback<BaseResponse<PageData<HelpBean>>> callback) {
        DataCenterService service = getService();
        // helpType is a boxed Integer. When it is null, Retrofit leaves the helpType query
        // parameter out, while the paging values are always sent.
        manager.callApi(service.loadHelpPage(pageNum, pageSize, helpType), callback);
    }

    /**
     * 获取主页信息
     */
    public static void loadHomeInfo(ResponseCallback<BaseResponse<HomeInfoBean>> callback) {
        DataCenterService service = getService();
        Map<String, Object> params = new HashMap<>();
        // familyId is always the string "0", so callers cannot choose a member for the home info
        // request.
        params.put("familyId", "0");
        manager.callApi(service.loadHomeInfo(toJsonBody(params)), callback);
    }

    /**
     * 上传图片
     *
     * @param bytes    图片数据
     * @param fileName 文件名
     */
    public static void uploadImage(byte[] bytes, String fileName, ResponseCallback<BaseResponse<FileBean>> callback) {
        // The single part is named file and is always labelled image/jpeg, whatever the extension
        // of fileName. The body is built from the full byte array, so the image must already be
        // loaded into memory.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", fileName, RequestBody.create(MediaType.parse("image/jpeg"), bytes));
        DataCenterService service = getService();
        // The service method is annotated @Multipart, which Retrofit requires for @Part
        // parameters.
        manager.callApi(service.uploadFile(body), callback);
    }

    /**
     * 获取最新的体尺记录
     */
    public static void loadLatestRuler(String familyId, ResponseCallback<BaseResponse<LatestRulerInfoBean>> callback) {
        DataCenterService service = getService();
        // familyId is the only query value. A null familyId drops it from the URL.
        manager.callApi(service.loadLatestRuler(familyId), callback);
    }

    /**
     * 分页获取体尺历史记录
     */
    public static void loadRulerHistory(String familyId, int pageNum, int pageSize, ResponseCallback<BaseResponse<PageData<LatestRulerInfoBean>>> callback) {
        DataCenterService service = getService();
        // familyId and the page values become query parameters of a GET request. Pages arrive
        // wrapped in PageData.
        manager.callApi(service.loadRulerHistory(familyId, pageNum, pageSize), callback);
    }

    /**
     * 更新体型记录
     *
     * @param familyId 成员id
     * @param operation 操作类型
     * @param rulerInfoBean 操作的记录内容
     */
    public static void operateRulerInfo(String familyId, int operation, RulerInfoBean rulerInfoBean, ResponseCallback<BaseResponse<Integer>> callback) {
        DataCenterService service = getService();
        Map<String, Object> params = new HashMap<>();
        // familyId selects the member whose body-dimension record is changed.
        params.put("familyId", familyId);
        params.put("operation", operation);
        // The RulerInfoBean is stored under the key operationIndex. operation is sent as the int
        // given and tells the endpoint what to do with that record.
        params.put("operationIndex", rulerInfoBean);
        manager.callApi(service.operateRulerInfo(toJsonBody(params)), callback);
    }

    /**
     * 获取体尺折线图
     */
    public static void loadRulerTrend(String familyId, String index, String startTime, String endTime, ResponseCallback<BaseResponse<RulerTrendBean>> callback) {
        DataCenterService service = getService();
        // index and the two time strings are passed unparsed. Retrofit omits any of them that is
        // null.
        manager.callApi(service.loadRulerTrend(familyId, index, startTime, endTime), callback);
    }

    /**
     * 批量删除体尺信息
     *
     * @param listId 待删除的id集合
     */
    public static void deleteRulerInfos(List<String> listId, ResponseCallback<BaseResponse<Integer>> callback) {
        DataCenterService service = getService();
        Map<String, Object> params = new HashMap<>();
        // The ids are sent as one list under listId. An empty list still posts the key with no
        // entries.
        params.put("listId", listId);
        manager.callApi(service.deleteRulerInfos(toJsonBody(params)), callback);
    }

    /**
     * 绑定设备，只提交非空字段
     */
    public static void bindEquipment(String location, String equipName, String originalData, String type, String city,
                                     String district, String macName, String province, String mac, ResponseCallback<BaseResponse<Boolean>> callback) {
        DataCenterService service = getService();
        Map<String, Object> params = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so each field below is added only when
        // it has at least one character. For example, location "" and city "A" with every other
        // argument null give a body with only the city key.
        if (!TextUtils.isEmpty(location)) {
            params.put("location", location);
        }
        if (!TextUtils.isEmpty(equipName)) {
            params.put("equipName", equipName);
        }
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        if (!TextUtils.isEmpty(district)) {
            params.put("district", district);
        }
        if (!TextUtils.isEmpty(mac)) {
            params.put("mac", mac);
        }
        if (!TextUtils.isEmpty(macName)) {
            params.put("macName", macName);
        }
        if (!TextUtils.isEmpty(originalData)) {
            params.put("originalData", originalData);
        }
        if (!TextUtils.isEmpty(province)) {
            params.put("province", province);
        }
        // type is a String in this wrapper, so the caller decides its text form.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        // If every argument is empty, the request still posts a body built from an empty map.
        RequestBody body = toJsonBody(params);
        manager.callApi(service.bindEquipment(body), callback);
    }

    /**
     * 网关批量绑定设备
     *
     * @param gatewayId            网关id
     * @param equipmentDeviceBeans 待绑定的设备
     */
    public static void bindGateways(String gatewayId, String gatewayFamilyId, String gatewayFamilyToken, String gatewayMac,
                                    String gatewayToken, String gatewayType, List<EquipmentDeviceBean> equipmentDeviceBeans, ResponseCallback<BaseResponse<Boolean>> callback) {
        DataCenterService service = getService();
        Map<String, Object> params = new HashMap<>();
        // childParams is nested under gatewayInfo, so the five gateway values form an inner object
        // rather than top-level fields.
        Map<String, Object> childParams = new HashMap<>();
        childParams.put("gatewayFamilyId", gatewayFamilyId);
        childParams.put("gatewayFamilyToken", gatewayFamilyToken);
        childParams.put("gatewayMac", gatewayMac);
        childParams.put("gatewayToken", gatewayToken);
        childParams.put("gatewayType", gatewayType);
        params.put("gatewayId", gatewayId);
        params.put("gatewayInfo", childParams);
        // Only each bean's id is sent. The list must not be null, because the for-each loop would
        // throw NullPointerException. An empty list sends an empty ids list.
        List<String> equipmentIds = new ArrayList<>();
        for (EquipmentDeviceBean bean : equipmentDeviceBeans) {
            equipmentIds.add(bean.getId());
        }
        params.put("ids", equipmentIds);
        manager.callApi(service.bindGateways(toJsonBody(params)), callback);
    }

    /**
     * 批量保存设备数据
     */
    public static void uploadMeasuringBatch(List<TemperatureHumidityBean> list, ResponseCallback<BaseResponse<String>> callback) {
        DataCenterService service = getService();
        Map<String, Object> params = new HashMap<>();
        // The readings go under a single list key. No filtering or empty check is done here.
        params.put("list", list);
        manager.callApi(service.uploadMeasuringBatch(toJsonBody(params)), callback);
    }

    /**
     * 通过网关添加设备
     *
     * @param mac           设备mac，同时作为设备名称和原始数据
     * @param location      设备所在环境
     * @param equipmentName 设备名称
     */
    public static void bindEquipmentViaGateway(String mac, String location, String equipmentName,
                                               String gatewayFamilyId, String gatewayFamilyToken, String gatewayMac,
                                               String gatewayToken, String gatewayType,
                                               ResponseCallback<BaseResponse<EquipmentBindBean>> callback) {
        DataCenterService service = getService();
        Map<String, Object> params = new HashMap<>();

        // These locals only alias the parameters. The same mac string fills mac, macName and
        // originalData, and it is not stripped of colons, unlike bindEquipmentByMac.
        String currentMac = mac;
        String currentEquipmentName = equipmentName;
        // type is put as the Integer 11, whereas bindEquipmentByMac puts the String "10".
        params.put("type", 11);
        params.put("mac", currentMac);
        params.put("macName", currentMac);
        params.put("originalData", currentMac);
        params.put("equipName", currentEquipmentName);
        params.put("location", location);

        // The gateway info is built as an inline map, as in bindGateways, not from the
        // GatewayInfoBean used by bindEquipmentWithGateway.
        Map<String, Object> gatewayInfoParams = new HashMap<>();
        gatewayInfoParams.put("gatewayFamilyId", gatewayFamilyId);
        gatewayInfoParams.put("gatewayFamilyToken", gatewayFamilyToken);
        gatewayInfoParams.put("gatewayMac", gatewayMac);
        gatewayInfoParams.put("gatewayToken", gatewayToken);
        gatewayInfoParams.put("gatewayType", gatewayType);

        params.put("gatewayInfo", gatewayInfoParams);
        RequestBody body = toJsonBody(params);
        // This posts to the same bind endpoint as bindEquipment, bindEquipmentByMac and
        // bindEquipmentWithGateway; the four differ only in which keys the body carries.
        manager.callApi(service.bindEquipment(body), callback);
    }

    /**
     * 更新设备信息，只提交非空字段
     *
     * @param id         设备id
     * @param location   设备所在环境
     * @param equipName  设备名称
     * @param nickname   设备昵称
     * @param mac        设备mac地址
     */
    public static void updateEquipmentPartial(String id, String location, String equipName, String nickname,
                                              String mac, ResponseCallback<BaseResponse<String>> callback) {
        DataCenterService service = getService();
        Map<String, Object> params = new HashMap<>();
        // Empty or null location, equipName, nickname and mac are left out of the body, so a call
        // with only id and nickname sends just those two keys.
        if (!TextUtils.isEmpty(location)) {
            params.put("location", location);
        }
        if (!TextUtils.isEmpty(equipName)) {
            params.put("equipName", equipName);
        }
        // id is put unconditionally, even when null or empty, because it names the device to
        // update.
        params.put("id", id);
        if (!TextUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }
        if (!TextUtils.isEmpty(mac)) {
            params.put("mac", mac);
        }
        RequestBody body = toJsonBody(params);
        manager.callApi(service.updateEquipment(body), callback);
    }

    /**
     * 更新设备
     *
     * @param id               设备id
     * @param location         设备所在环境
     * @param equipName        设备名称
     * @param nickname         设备昵称
     * @param thermometerModel 温度计型号
     */
    public static void updateEquipment(String id, String location, String equipName, String nickname,
                                              String  thermometerModel, ResponseCallback<BaseResponse<String>> callback) {
        DataCenterService service = getService();
        Map<String, Object> params = new HashMap<>();
        // Every field, including thermometerModel, is put even when null. This differs from
        // updateEquipmentPartial, although both post to the same update endpoint.
        params.put("id", id);
        params.put("location", location);
        params.put("equipName", equipName);
        params.put("nickname", nickname);
        params.put("thermometerModel",thermometerModel);
        manager.callApi(service.updateEquipment(toJsonBody(params)), callback);
    }


    /**
     * 上传设备数据，只提交非空字段
     *
     * @param location        设备所在环境
     * @param equipId         设备id
     * @param temperature     温度
     * @param humidity        湿度
     * @param time            时间
     * @param originalData    原始数据
     */
    public static void uploadMeasuring(String location, String equipId, String temperature, String humidity, String time, String originalData, ResponseCallback<BaseResponse<String>> callback) {
        DataCenterService service = getService();
        Map<String, Object> params = new HashMap<>();
        // Each reading field is optional. For example, equipId "7" and temperature "21.5" with
        // everything else null send only those two keys. Values stay strings, so nothing is parsed
        // or range-checked here.
        if (!TextUtils.isEmpty(location)) {
            params.put("location", location);
        }
        if (!TextUtils.isEmpty(equipId)) {
            params.put("equipId", equipId);
        }
        if (!TextUtils.isEmpty(temperature)) {
            params.put("temperature", temperature);
        }
        if (!TextUtils.isEmpty(humidity)) {
            params.put("humidity", humidity);
        }
        if (!TextUtils.isEmpty(time)) {
            params.put("time", time);
        }
        if (!TextUtils.isEmpty(originalData)) {
            params.put("originalData", originalData);
        }
        // The body can be built from an empty map if every argument is empty.
        manager.callApi(service.uploadMeasuring(toJsonBody(params)), callback);
    }


    /**
     * 获取设备测量历史
     *
     * @param location             设备所在环境
     * @param equipId              设备id
     * @param measurementMode      设备测量方式
     * @param dimension            展示维度
     */
    public static void loadTemperatureHistory(String location, String equipId, String measurementMode, String dimension, ResponseCallback<BaseResponse<TemperatureHistoryBean>> callback) {
        DataCenterService service = getService();
        // All four filters are query values. Retrofit leaves out any that is null, so a caller can
        // narrow the history by only some of them.
        manager.callApi(service.loadTemperatureHistory(location, equipId, measurementMode, dimension), callback);
    }

    /**
     * 获取温度计配置
     */
    @Deprecated
    public static void loadThermometerConfig(ResponseCallback<BaseResponse<ThermometerConfigBean>> callback) {
        // Marked @Deprecated, as is the service method it calls. A call still issues the GET to
        // the config endpoint.
        DataCenterService service = getService();
        manager.callApi(service.loadThermometerConfig(), callback);
    }

    /**
     * 绑定设备，mac 去掉冒号后提交
     *
     * @param mac        设备mac
     * @param macName    设备名称
     * @param equipModel 设备型号
     */
    public static void bindEquipmentByMac(String mac, String macName, int equipModel, ResponseCallback<BaseResponse<EquipmentBindBean>> callback) {
        DataCenterService service = getService();
        Map<String, Object> params = new HashMap<>();
        // type is the String "10" here, whereas bindEquipmentViaGateway puts the Integer 11.
        params.put("type", "10");
        // Colons are removed, so "AA:BB:CC:DD:EE:FF" is sent as "AABBCCDDEEFF". A null mac skips
        // the put, which leaves the key out and avoids calling replace on null.
        if (mac != null) {
            params.put("mac", mac.replace(":", ""));
        }
        // macName fills macName, originalData and equipName, so these three fields always carry
        // the same text.
        params.put("macName", macName);
        params.put("originalData", macName);
        params.put("equipName", macName);
        // equipModel is a primitive int, so it is always present in the body.
        params.put("equipModel", equipModel);
        RequestBody body = toJsonBody(params);
        manager.callApi(service.bindEquipment(body), callback);
    }

    /**
     * 绑定设备，可附带网关信息
     *
     * @param gatewayId          网关id
     * @param location           设备所在环境
     * @param equipName          设备名称
     * @param type               设备类型
     * @param macName            设备mac名称，同时作为原始数据
     * @param mac                设备mac，去掉冒号后提交
     * @param androidMac         Android 端获取的mac，去掉冒号后提交
     * @param gatewayInfoBean    网关信息，为空时不提交
     */
    public static void bindEquipmentWithGateway(String gatewayId, String location, String equipName, String type,
                                                String macName, String mac, String androidMac, EquipmentDeviceBean.GatewayInfoBean gatewayInfoBean, ResponseCallback<BaseResponse<EquipmentBindBean>> callback) {
        // Colons are stripped from both MAC strings before they reach the map, so "11:22:33"
        // becomes "112233". Null values skip the replace and are then put as null below.
        if (mac != null) {
            mac = mac.replace(":", "");
        }
        if (androidMac != null) {
            androidMac = androidMac.replace(":", "");
        }

        DataCenterService service = getService();
        Map<String, Object> params = new HashMap<>();
        params.put("location", location);
        params.put("gatewayId", gatewayId);
        params.put("macName", macName);
        params.put("type", type);
        // macName doubles as originalData, as bindEquipmentByMac also does.
        params.put("originalData", macName);
        params.put("equipName", equipName);
        params.put("mac", mac);
        params.put("androidMac", androidMac);
        // gatewayInfo is added only when a bean is supplied. The bean object itself is put, so
        // toJsonBody serializes its fields rather than a hand-built map.
        if (gatewayInfoBean != null) {
            params.put("gatewayInfo", gatewayInfoBean);
        }
        RequestBody body = toJsonBody(params);
        manager.callApi(service.bindEquipment(body), callback);
    }

    /**
     * 保存手动称量的体重
     *
     * @param familyId 成员id
     * @param weight 体重
     */
    public static void saveHandWeighing(String familyId, float weight, ResponseCallback<BaseResponse<Boolean>> callback) {
        DataCenterService service = getService();
        Map<String, Object> params = new HashMap<>();
        params.put("familyId", familyId);
        // weight is a primitive float, so it is always sent as a number alongside familyId.
        params.put("weight", weight);
        manager.callApi(service.handWeighing(toJsonBody(params)), callback);
    }

    /**
     * 保存目标体重
     *
     * @param familyId 成员id
     * @param weight 目标体重
     */
    public static void saveTargetWeight(String familyId, float weight, ResponseCallback<BaseResponse<Boolean>> callback) {
        DataCenterService service = getService();
        Map<String, Object> params = new HashMap<>();
        params.put("familyId", familyId);
        params.put("weight", weight);
        // The body has the same familyId and weight keys as saveHandWeighing; only the endpoint
        // differs.
        manager.callApi(service.targetWeight(toJsonBody(params)), callback);
    }

    /**
     * 获取商品
     *
     * @param position 展示位置
     */
    public static void loadGoods(String position, ResponseCallback<BaseResponse<List<GoodsBean>>> callback) {
        DataCenterService service = getService();
        // The position argument becomes the location query parameter of the marketing endpoint.
        manager.callApi(service.loadGoods(position), callback);
    }

    /**
     * 获取跳绳详情
     */
    public static void loadRopeDetail(String familyId, int equipmentType, String startTime, String endTime, ResponseCallback<BaseResponse<RopeDetailBean>> callback) {
        DataCenterService service = getService();
        // familyId, equipmentType and the time-range strings are sent as query values without
        // validation. A null time string is omitted.
        manager.callApi(service.loadRopeDetail(familyId, equipmentType, startTime, endTime), callback);
    }

    /**
     * 获取头像列表
     */
    public static void loadAvatarList(ResponseCallback<BaseResponse<HashMap<String, ArrayList<String>>>> callback) {
        DataCenterService service = getService();
        // The payload maps strings to lists of strings and is handed to the callback without
        // regrouping.
        manager.callApi(service.loadAvatarList(), callback);
    }

    public interface DataCenterService {

        // 批量上传设备数据
        @POST("/datacenter/api/v1/thermometer/measuring/batch")
        Call<BaseResponse<String>> uploadMeasuringBatch(@Body RequestBody params);

        // 上传设备数据
        @POST("/datacenter/api/v1/thermometer/measuring")
        Call<BaseResponse<String>> uploadMeasuring(@Body RequestBody params);

        // 网关绑定设备
        @POST("/datacenter/api/v1/equipment/bind/gateways")
        Call<BaseResponse<Boolean>> bindGateways(@Body RequestBody params);

        // 绑定设备
        @POST("/datacenter/api/v1/equipment/bind")
        Call<BaseResponse<EquipmentBindBean>> bindEquipment(@Body RequestBody params);

        // 批量删除 体尺 体型
        @POST("/data-center/body/dimension/batch/del")
        Call<BaseResponse<Integer>> deleteRulerInfos(@Body RequestBody params);

        // 获取体尺和体型曲线
        @GET("/data-center/body/dimension/trend")
        Call<BaseResponse<RulerTrendBean>> loadRulerTrend(@Query("familyId") String familyId, @Query("index") String index, @Query("startTime") String startTime, @Query("endTime") String endTime);

        // 更改 体尺，体型
        @POST("/data-center/body/dimension/operation")
        Call<BaseResponse<Integer>> operateRulerInfo(@Body RequestBody params);

        // 获取温度计配置
        @GET("/datacenter/api/v1/thermometer/measuring/config")
        @Deprecated
        Call<BaseResponse<ThermometerConfigBean>> loadThermometerConfig();

        // 分页获取体尺历史记录
        @GET("/data-center/body/dimension/history")
        Call<BaseResponse<PageData<LatestRulerInfoBean>>> loadRulerHistory(@Query("familyId") String familyId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

        // 获取最新的体尺记录
        @GET("/data-center/body/dimension/latest/record")
        Call<BaseResponse<LatestRulerInfoBean>> loadLatestRuler(@Query("familyId") String familyId);

        // 获取智能家庭成员列表
        @POST("/data-center/family/member/list")
        Call<BaseResponse<List<SmartMemberBean>>> loadSmartMembers();

        // 智能家庭成员创建
        @POST("/data-center/family/member/save")
        Call<BaseResponse<SmartMemberBean>> saveMember(@Body RequestBody params);

        // 智能家庭成员修改
        @POST("/data-center/family/member/update")
        Call<BaseResponse<SmartMemberBean>> updateMember(@Body RequestBody params);

        // 智能家庭成员删除
        @POST("/data-center/family/member/delete")
        Call<BaseResponse<Boolean>> deleteMember(@Body RequestBody params);

        // 获取分享图背景列表
        @GET("/data-center/api/v2/config/share/background")
        Call<BaseResponse<List<String>>> loadShareBackgrounds(@Query("equipmentType") String equipmentType, @Query("hardwareType") int hardwareType);

        // 获取配置
        @GET("/data-center/api/v2/config/basic")
        Call<BaseResponse<ConfigBean>> loadConfig(@Query("hardwareType") int hardwareType);

        // 获取设备测量历史
        @GET("/datacenter/api/v1/thermometer/measuring/history")
        Call<BaseResponse<TemperatureHistoryBean>> loadTemperatureHistory(
                @Query("location") String location,
                @Query("equipId") String equipId,
                @Query("measurementMode") String measurementMode,
                @Query("dimension") String dimension);

        /**
         * 分页获取 帮助与反馈
         * @param pageNum         页码
         * @param pageSize        每页数量
         */
        @GET("/data-center/question/page")
        Call<BaseResponse<PageData<MyFeedbackBean>>> loadFeedbackPage(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

        // 关于我们
        @GET("/data-center/api/v2/config/about/us")
        Call<BaseResponse<List<AboutBean>>> loadAboutUs(@Query("hardwareType") int hardwareType);

        // 获取设备列表
        @GET("/datacenter/api/v1/equipment/common/manage/list")
        Call<BaseResponse<List<LiveDeviceBean>>> loadLiveDevices(@Query("hardwareType") int hardwareType);

        // 标记问题已读
        @GET("/data-center/question/read")
        Call<BaseResponse<Boolean>> markQuestionRead(@Query("problemId") String problemId);

        // 修改设备信息
        @POST("/datacenter/api/v1/equipment/update")
        Call<BaseResponse<String>> updateEquipment(@Body RequestBody params);

        // 上传文件
        @Multipart
        @POST("datacenter/api/v1/ossFile/uploadToOss")
        Call<BaseResponse<FileBean>> uploadFile(@Part MultipartBody.Part file);

        // 获取配置列表
        @GET("/data-center/api/v2/config/list")
        Call<BaseResponse<List<ConfigListBean>>> loadConfigList(@Query("equipmentType") int equipmentType, @Query("hardwareType") int hardwareType);

        /**
         * 反馈问题
         */
        @POST("/data-center/question/ask")
        Call<BaseResponse<Boolean>> askQuestion(@Body RequestBody params);

        /**
         * 获取 问题帮助 类型
         */
        @GET("/data-center/question/type/list")
        Call<BaseResponse<List<HelpTypeBean>>> loadHelpTypes();

        /**
         * 获取主页信息
         *
         * @return 首页相关配置
         */
        @POST("/appcenter/api/v1/homepage/config/v2")
        Call<BaseResponse<HomeInfoBean>> loadHomeInfo(@Body RequestBody params);

        /**
         * 获取首页帮助与反馈引导列表
         * @param pageNum   页码
         * @param pageSize  每页数量
         * @param helpType  帮助类型
         */
        @GET("/data-center/help/page")
        Call<BaseResponse<PageData<HelpBean>>> loadHelpPage(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                            @Query("helpType") Integer helpType);

        /**
         * 未读问题数量
         */
        @GET("/data-center/question/unread/number")
        Call<BaseResponse<Integer>> loadUnreadCount();

        /**
         * 启动页
         *
         * @param hardwareType 硬件类型
         */
        @GET("/data-center/api/v2/config/start/page")
        Call<BaseResponse<StartPageBean>> loadStartPage(@Query("hardwareType") int hardwareType);


        // 获取分享配置
        @GET("/data-center/api/v2/config/share")
        Call<BaseResponse<ShareConfigBean>> loadShareConfig(@Query("equipmentType") int equipmentType, @Query("hardwareType") int hardwareType);

        /**
         * 解绑设备
         *
         * @param id 设备id
         */
        @DELETE("/datacenter/api/v1/equipment/unbind/{id}")
        Call<BaseResponse> unbindEquipment(@Path("id") String id);

        /**
         * 获取设备列表
         *
         * @param type     产品线
         * @param pageNum  当前页码
         * @param pageSize 每页数据数量
         */
        @GET("/datacenter/api/v1/equipment/queryList")
        Call<BaseResponse<PageData<EquipmentDeviceBean>>> loadEquipmentPage(@Query("type") Integer type, @Query("int") int pageNum, @Query("pageSize") int pageSize);

        /**
         * 保存手动称量的体重
         */
        @POST("/data-center/scales/body/fat/hand/weighing")
        Call<BaseResponse<Boolean>> handWeighing(@Body RequestBody params);

        /**
         * 保存目标体重
         */
        @POST("/data-center/scales/target/save")
        Call<BaseResponse<Boolean>> targetWeight(@Body RequestBody params);

        /**
         * The query parameter is named location, although the wrapper calls its argument position.
         */
        @GET("/marketing/api/v1/item/common")
        Call<BaseResponse<List<GoodsBean>>> loadGoods(@Query("location") String location);

        /**
         * 获取跳绳详情
         *
         * @param familyId      家庭id
         * @param equipmentType 设备类型
         * @param startTime     起始时间
         * @param endTime       截止时间
         */
        @GET("/data-center/sport/statistics/to/day/list")
        Call<BaseResponse<RopeDetailBean>> loadRopeDetail(@Query("familyId") String familyId, @Query("equipmentType") int equipmentType, @Query("startTime") String startTime, @Query("endTime") String endTime);

        /**
         * 获取头像列表
         */
        @GET("/data-center/saas/avatar/list")
        Call<BaseResponse<HashMap<String, ArrayList<String>>>> loadAvatarList();
    }
}
