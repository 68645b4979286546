/*
 * Sends device and thermometer readings to a cloud service and pages through thermometer history.
 * Every method builds a header map and a body map, joins the static baseUrl with an API path, and
 * posts through HttpRequestHelper. The four upload methods share one endpoint and differ only in
 * how they fill the did, token, pid and sub-device fields. Each reply is parsed with fastjson and
 * routed to the caller's callback: status 0 means success, and any other status, a null parse or a
 * transport error becomes onFailure. A null callback is allowed and just drops the outcome.
 */
package app.thermometer;

import app.callback.CodeCallback;

import com.alibaba.fastjson.JSON;
import com.quatatix.smart.thermometer.param.GatewayDevice;
import com.quatatix.smart.thermometer.param.GatewayWrapData;
import com.quatatix.smart.thermometer.response.HistoryResponse;
import com.quatatix.smart.thermometer.response.UploadResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ResponseCallback;
import app.common.ui.HttpRequestHelper;

import codec.DeviceCodec;

public class CloudApi {

    public static final String BASE_URL = "https://app-service-chn-your-app-id.ibroadlink.com";
    /**
     * Read by every request. BASE_URL unless the start command or a test points it elsewhere.
     */
    public static String baseUrl = BASE_URL;

    /**
     * Uploads readings for a device known by its MAC; the header carries the did as given, while
     * the body carries ids derived from the MAC.
     */
    public static void uploadLocalData(String did, String mac, int pid, String token,
                                       List<GatewayWrapData> dataList,
                                       final ResponseCallback<UploadResponse> callback) {

        Map<String, String> header = new HashMap<>();
        // The messageId is the current time in milliseconds as text, so two requests in the same
        // millisecond get the same id.
        header.put("messageId", System.currentTimeMillis() + "");
        header.put("did", did);
        //拼装数据体
        Map<String, Object> body = new HashMap<>();
        // The body did is encoded from the MAC, and the token is encoded against that new did
        // rather than against the did parameter.
        String newDid = DeviceCodec.encodeDid(mac);
        body.put("did", newDid);
        body.put("token", DeviceCodec.encodeToken(newDid, token));
        body.put("pid", DeviceCodec.encodePid(pid));
        body.put("dataList", dataList);

        String apiPath = "/appsync/group/opendevprivatedata/privatedata";

        String url = baseUrl + apiPath + "?action=add&dataver=v1";
        // This endpoint takes a JSON array of records, so the single body is wrapped in a
        // one-element array.
        HttpRequestHelper.post(url, header, new Map[]{body}, new CodeCallback() {
            @Override
            public void onCodeResult(int code, String errorMessage) {
                // The code and message from the helper are passed on unchanged as a failure.
                if (callback != null) {
                    callback.onFailure(code, errorMessage);
                }
            }

            @Override
            public void onCodeError(String result) {
                // The raw response text is parsed into an UploadResponse; status 0 gives
                // onSuccess, and any other status gives onFailure with that status and the
                // server's message.
                UploadResponse uploadResponse = JSON.parseObject(result, UploadResponse.class);
                if (uploadResponse != null) {
                    if (uploadResponse.getStatus() == 0) {
                        if (callback != null) {
                            callback.onSuccess(uploadResponse);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(uploadResponse.getStatus(), uploadResponse.getMsg());
                        }
                    }
                } else {
                    if (callback != null) {
                        // -1 marks a reply that parsed to nothing, kept apart from server status
                        // codes.
                        callback.onFailure(-1, "data is null");
                    }
                }
            }
        });
    }

    public static final int DEFAULT_OFFSET = 0;

    //网关上传
    public static void uploadGatewayData(String deviceId, int modelType, List<GatewayDevice> devices,
                                         List<GatewayWrapData> dataList,
                                         final ResponseCallback<UploadResponse> callback) {

        // Gateway upload: the header has a uuid instead of a did, and the body gives no did or
        // token, only the encoded model type and the gateway's sub-devices.
        Map<String, String> header = new HashMap<>();
        header.put("messageId", System.currentTimeMillis() + "");
        header.put("uuid", deviceId);

        //拼装数据体
        Map<String, Object> body = new HashMap<>();
        // The keys are kept with null values so the body still has the did and token fields.
        body.put("did", null);
        body.put("token", null);
        body.put("pid", DeviceCodec.encodePid(modelType));
        body.put("vtsubtoken", devices);
        body.put("dataList", dataList);

        String apiPath = "/appsync/group/opendevprivatedata/privatedata";

        String url = baseUrl + apiPath + "?action=add&dataver=v1";

        HttpRequestHelper.post(url, header, new Map[]{body}, new CodeCallback() {
            @Override
            public void onCodeResult(int code, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(code, errorMessage);
                }
            }

            @Override
            public void onCodeError(String result) {
                UploadResponse uploadResponse = JSON.parseObject(result, UploadResponse.class);
                if (uploadResponse != null) {
                    if (uploadResponse.getStatus() == 0) {
                        if (callback != null) {
                            callback.onSuccess(uploadResponse);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(uploadResponse.getStatus(), uploadResponse.getMsg());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(-1, "data is null");
                    }
                }
            }
        });
    }

    //体温计历史查询
    public static void queryHistory(int page, long type, String did, String token, String mac,
                                    String start, String end,
                                    final ResponseCallback<HistoryResponse> callback) {
        // Fetches one page of history; unlike the uploads, the raw did and token go into the
        // header.
        Map<String, String> header = new HashMap<>();
        header.put("messageId", System.currentTimeMillis() + "");
        header.put("did", did);
        header.put("token", token);
        //拼装数据体
        Map<String, Object> body = new HashMap<>();
        body.put("report", "fw_datatype_ble");
        body.put("querytype", "status");
        // The device type appears twice, once on the request and once on the device entry below.
        body.put("devtype", type);

        List<Map<String, Object>> devices = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();

        map.put("devtype", type);
        // The queried id is derived from the gateway did plus the thermometer MAC.
        map.put("did", DeviceCodec.encodeSubDid(did, mac));
        // Pages start at 1 with 20 rows each: page 3 gives offset 40 and step 20, which is rows 41
        // to 60; page 0 would give a negative offset.
        map.put("offset", (page - 1) * 20);
        map.put("step", 20);
        map.put("start", start);
        map.put("end", end);
        // Rows are ordered by two time keys, the second used when the first is equal.
        map.put("multisortk", new String[]{"-occurtimev2", "-occurtime"});
        devices.add(map);
        body.put("device", devices);

        String apiPath = "/appfront/v1/openwebapi/device/stats";
        String url = baseUrl + apiPath;

        // This endpoint takes a single object, so the body is not wrapped in an array.
        HttpRequestHelper.post(url, header, body, new CodeCallback() {
            @Override
            public void onCodeResult(int code, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(code, errorMessage);
                }
            }

            @Override
            public void onCodeError(String result) {
                HistoryResponse uploadResponse = JSON.parseObject(result, HistoryResponse.class);
                if (uploadResponse != null) {
                    if (uploadResponse.getStatus() == 0) {
                        if (callback != null) {
                            callback.onSuccess(uploadResponse);
                        }
                    } else {
                        if (callback != null) {
                            // The failure text is built from the status code alone, not from a
                            // server message.
                            callback.onFailure(uploadResponse.getStatus(),
                                    "错误码：" + uploadResponse.getStatus());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(-1, "data is null");
                    }
                }
            }
        });
    }

    /**
     * Uploads thermometer readings with the did and token sent as given and a fixed pid, along
     * with the sub-device list; the mac and pid parameters are not read.
     */
    public static void uploadThermometerData(String did, String mac, int pid, String token,
                                             List<GatewayDevice> devices,
                                             List<GatewayWrapData> dataList,
                                             final ResponseCallback<UploadResponse> callback) {

        Map<String, String> header = new HashMap<>();
        header.put("messageId", System.currentTimeMillis() + "");
        header.put("did", did);
        //拼装数据体
        Map<String, Object> body = new HashMap<>();
        body.put("did", did);
        body.put("token", token);
        // The pid is a fixed literal rather than the encoded pid used by the other uploads.
        body.put("pid", "00000000000000000000000028270000");
        body.put("vtsubtoken", devices);
        body.put("dataList", dataList);

        String apiPath = "/appsync/group/opendevprivatedata/privatedata";

        String url = baseUrl + apiPath + "?action=add&dataver=v1";

        HttpRequestHelper.post(url, header, new Map[]{body}, new CodeCallback() {
            @Override
            public void onCodeResult(int code, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(code, errorMessage);
                }
            }

            @Override
            public void onCodeError(String result) {
                UploadResponse uploadResponse = JSON.parseObject(result, UploadResponse.class);
                if (uploadResponse != null) {
                    if (uploadResponse.getStatus() == 0) {
                        if (callback != null) {
                            callback.onSuccess(uploadResponse);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(uploadResponse.getStatus(), uploadResponse.getMsg());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(-1, "data is null");
                    }
                }
            }
        });
    }

    /**
     * Same body as uploadLocalData, but the header gives the did under uuid instead of did.
     */
    public static void uploadDeviceData(String did, String mac, int pid, String token,
                                        List<GatewayWrapData> dataList,
                                        final ResponseCallback<UploadResponse> callback) {

        Map<String, String> header = new HashMap<>();
        header.put("messageId", System.currentTimeMillis() + "");
        header.put("uuid", did);
        //拼装数据体
        Map<String, Object> body = new HashMap<>();
        String newDid = DeviceCodec.encodeDid(mac);
        body.put("did", newDid);
        body.put("token", DeviceCodec.encodeToken(newDid, token));
        body.put("pid", DeviceCodec.encodePid(pid));
        body.put("dataList", dataList);

        String apiPath = "/appsync/group/opendevprivatedata/privatedata";

        String url = baseUrl + apiPath + "?action=add&dataver=v1";

        HttpRequestHelper.post(url, header, new Map[]{body}, new CodeCallback() {
            @Override
            public void onCodeResult(int code, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(code, errorMessage);
                }
            }

            @Override
            public void onCodeError(String result) {
                UploadResponse uploadResponse = JSON.parseObject(result, UploadResponse.class);
                if (uploadResponse != null) {
                    if (uploadResponse.getStatus() == 0) {
                        if (callback != null) {
                            callback.onSuccess(uploadResponse);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(uploadResponse.getStatus(), uploadResponse.getMsg());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(-1, "data is null");
                    }
                }
            }
        });
    }
}
