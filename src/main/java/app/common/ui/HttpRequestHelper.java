/*
 * Static helpers that send asynchronous GET requests and JSON POST requests with OkHttp, copying
 * each entry of an optional header map onto the request. Both report through CodeCallback in the
 * same way. A transport failure goes to onCodeResult with the exception's hash code and message.
 * Any response that arrives, whatever its HTTP status, goes to onCodeError with the whole body
 * read as a string. These callbacks run on OkHttp's background thread, not the main thread.
 */
package app.common.ui;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.Map;

import app.callback.CodeCallback;
import app.utils.LogUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP请求通用工具类
 */
public class HttpRequestHelper {

    /**
     * 发送GET请求
     */
    public static void get(String url, Map<String, String> headers, final CodeCallback callback) {
        // A new OkHttpClient is built for every call; nothing is shared between requests.
        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
        }
        builder.get().url(url);
        httpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onCodeResult(e.hashCode(), e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    // string() reads the whole body into memory and closes it, so the body cannot
                    // be read again afterwards.
                    callback.onCodeError(response.body().string());
                }
            }
        });
    }

    /**
     * 发送POST请求（JSON格式）
     */
    public static void post(String url, Map<String, String> headers, Object body, final CodeCallback callback) {
        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
        }
        builder.post(buildJsonBody(body)).url(url);
        httpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onCodeResult(e.hashCode(), e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    callback.onCodeError(response.body().string());
                }
            }
        });
    }

    /**
     * 构建JSON请求体
     */
    public static RequestBody buildJsonBody(Object body) {
        // The body object is serialized by fastjson and the JSON text is logged before sending;
        // RequestBody.create encodes it with the UTF-8 charset named in the media type.
        String json = JSON.toJSONString(body);
        LogUtil.logErrorWithTag("请求体", json);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
    }
}
