/*
 * Attaches a fixed set of identity, locale and signature headers to every outgoing request and
 * logs each response body, unless a mock response cuts the call short. intercept first checks
 * AppConfig's flag and may return BodyReport's response without touching the network. Otherwise it
 * replaces the request's headers with those from buildHeaders, proceeds, and logs the buffered
 * body. buildHeaders reads the app version, tenant id, channel, token and saved locale on every
 * call, and derives two signatures from a random string, a timestamp and the token.
 */
package app.api;

import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

import app.common.ui.ActivityHelper;
import app.config.AppConfig;
import app.locale.LocaleHelper;
import app.utils.LogUtil;
import app.utils.SignUtil;
import data.SmartConfig;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 开启时优先返回模拟响应
        if (AppConfig.isEnabledFlag()) {
            // When the flag is on and a mock comes back, no headers are built and nothing is
            // logged; a null result falls through to the real request.
            Response mockResponse = BodyReport.buildMockResponse(chain);
            if (mockResponse != null) {
                return mockResponse;
            }
        }

        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();

        Headers headers = buildHeaders(original);
        // Request.Builder.headers replaces every header on the original request, so headers set
        // earlier, for example by Retrofit annotations, are dropped and only those from
        // buildHeaders are sent.
        requestBuilder.headers(headers);
        Response response = chain.proceed(requestBuilder.build());

        //打印返回信息
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Requesting Long.MAX_VALUE buffers the whole body, and reading from a clone of the buffer
        // leaves the original bytes in place so the caller can still parse the response.
        source.request(Long.MAX_VALUE);
        LogUtil.logErrorWithTag("API", source.buffer().clone().readUtf8());
        return response;
    }

    /**
     * Headers.Builder.add rejects null values, so the version, channel, token and locale-derived
     * values must be non-null or this method throws.
     */
    public Headers buildHeaders(Request original) {
        Headers.Builder builder = new Headers.Builder();
        //加入JSON标示
        builder.add("Content-Type", "application/json");

        // 所有接口都有的headers
        builder.add("x-amazing-client", "android");
        String buildVersion = ActivityHelper.getAppVersion();
        builder.add("appVersion", buildVersion);
        builder.add("x-amazing-app-version", buildVersion);
        String schoolId = ActivityHelper.getTenantId();
        if (!TextUtils.isEmpty(schoolId)) {
            builder.add("x-findlinked-tenant-id", schoolId);
        }
        // 问AI的headers
        String url = original.url().toString();
        // Device OS version, brand and model are added only for URLs containing this path.
        if (url != null && url.contains("data-center/question/ask")) {
            builder.add("osVersion", Build.VERSION.RELEASE);
            builder.add("x-amazing-mobile-brand", Build.BRAND);
            builder.add("x-findlinked-mobile-model", Build.MODEL);
        }
        builder.add("appType", "6");
        builder.add("timestamp", System.currentTimeMillis() + "");
        builder.add("x-findlinked-channel", ActivityHelper.getChannel());
        String token = ApiManager.getToken();
        builder.add("x-amazing-token", token);
        Locale locale = LocaleHelper.getSavedLocale(SmartConfig.getApplication());
        String lang;
        // Locale strings must match exactly: "zh_CN" or "zh" give "zh", "zh_TW" gives "zh-tw", and
        // "ja_JP" gives "ja". Anything else, such as "en_US" or "zh_HK", falls to the bare
        // language code, "en" or "zh".
        if (locale.toString().equals(Locale.CHINA.toString()) || locale.toString().equals(Locale.CHINESE.toString())) {
            lang = "zh";
        } else if (locale.toString().equals(Locale.ENGLISH.toString())){
            lang = "en";
        } else if (locale.toString().equals(Locale.TRADITIONAL_CHINESE.toString())){
            lang = "zh-tw";
        } else if (locale.toString().equals(new Locale("tr", "").toString())){
            lang = "tr";
        } else if (locale.toString().equals(new Locale("ru", "").toString())) {
            lang = "ru";
        } else if (locale.toString().equals(new Locale("es", "").toString())){
            lang = "es";
        } else if (locale.toString().equals(new Locale("fr", "").toString())){
            lang = "fr";
        } else if (locale.toString().equals(new Locale("de", "").toString())){
            lang = "de";
        } else if (locale.toString().equals(new Locale("ko", "").toString())) {
            lang = "ko";
        } else if (locale.toString().equals(Locale.JAPAN.toString())) {
            lang = "ja";
        } else if (locale.toString().equals(new Locale("th", "").toString())) {
            lang = "th";
        } else if (locale.toString().equals(new Locale("vi", "").toString())) {
            lang = "vi";
        } else {
            lang = locale.getLanguage();
        }
        builder.add("Accept-Language", lang);
        builder.add("x-amazing-accept-language", lang);

        // 各类接口的签名
        String timeStamp = System.currentTimeMillis() + "";
        // Gives a decimal string from 100000 up to 1000000 with a fractional part; if
        // Math.random() returns 0.5, the value is 100000 * 5.5, sent as "550000.0".
        String randomStr = "" + 100000 * (1 + Math.random() * 9);
        // The input is the fixed prefix followed by the random string, timestamp and token, joined
        // with no separator; the result is lowercased before it is sent.
        String signatureStr = SignUtil.sign("SIGN_SALT_PLACEHOLDER" + randomStr + timeStamp + token);
        builder.add("x-findlinked-random", randomStr);
        builder.add("x-findlinked-timestamp", timeStamp);
        builder.add("x-findlinked-signature", signatureStr.toLowerCase());

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("x-findlinked-random", randomStr);
        paramMap.put("x-findlinked-timestamp", timeStamp);
        paramMap.put("x-amazing-token", token);
        // The second signature covers the same three values, keyed by their header names, through
        // the string SignUtil.sortParams builds from the map.
        String paramSignStr = SignUtil.sortParams(paramMap);
        String paramSignatureStr = SignUtil.sign("SIGN_SALT_PLACEHOLDER" + paramSignStr);
        builder.add("x-findlinked-param-signature", paramSignatureStr.toLowerCase());
        return builder.build();
    }

}
