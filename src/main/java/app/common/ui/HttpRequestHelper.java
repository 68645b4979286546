package app.common.ui;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.Map;

import app.callback.CodeCallback;
import app.utils.LogUtil;
import sb.c0_2;
import sb.d0_2;
import sb.e0_2;
import sb.e_2;
import sb.f0_2;
import sb.f_2;
import sb.y_2;

/**
 * HTTP请求通用工具类
 */
public class HttpRequestHelper {

    /**
     * 发送GET请求
     */
    public static void get(String url, Map<String, String> headers, final CodeCallback callback) {
        // A new c0_2 is built for every call; nothing is shared between requests.
        c0_2 httpClient = new c0_2();
        d0_2.a builder = new d0_2.a();
        // Null headers add nothing. Entries are added in map iteration order.
        if (headers != null) {
            for (String key : headers.keySet()) {
                builder.a(key, headers.get(key));
            }
        }
        builder.g().B(url);
        httpClient.b(builder.b()).r(new f_2() {
            @Override
            public void onFailure(e_2 call, IOException e) {
                // With a null callback, results are dropped silently.
                if (callback != null) {
                    // The exception's hash code is passed as the result code. It tells exception
                    // instances apart, not error kinds.
                    callback.onCodeResult(e.hashCode(), e.getMessage());
                }
            }

            @Override
            public void onResponse(e_2 call, f0_2 response) throws IOException {
                if (callback != null) {
                    // Every response, whatever its status, is delivered through onCodeError, with
                    // the body read as a string.
                    callback.onCodeError(response.s0().string());
                }
            }
        });
    }

    /**
     * 发送POST请求（JSON格式）
     */
    public static void post(String url, Map<String, String> headers, Object body, final CodeCallback callback) {
        c0_2 httpClient = new c0_2();
        d0_2.a builder = new d0_2.a();
        if (headers != null) {
            for (String key : headers.keySet()) {
                builder.a(key, headers.get(key));
            }
        }
        // The body is serialized before the URL is set on the same builder.
        builder.r(buildJsonBody(body)).B(url);
        httpClient.b(builder.b()).r(new f_2() {
            @Override
            public void onFailure(e_2 call, IOException e) {
                if (callback != null) {
                    callback.onCodeResult(e.hashCode(), e.getMessage());
                }
            }

            @Override
            public void onResponse(e_2 call, f0_2 response) throws IOException {
                if (callback != null) {
                    callback.onCodeError(response.s0().string());
                }
            }
        });
    }

    /**
     * 构建JSON请求体
     */
    public static e0_2 buildJsonBody(Object body) {
        // The body is serialized with fastjson and logged at error level before it is sent as
        // UTF-8 JSON.
        String json = JSON.toJSONString(body);
        LogUtil.logErrorWithTag("请求体", json);
        return e0_2.g(y_2.j("application/json;charset=UTF-8"), json);
    }
}
