package app.api;

import android.text.TextUtils;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Builds mock responses from canned JSON payloads and strips query strings from request URLs.
public class BodyReport {
    /**
     * Answers with a canned JSON response and status 200 without calling chain.proceed. The body
     * comes from mockResponse, keyed by the URL with prefix and query stripped.
     */
    public static Response buildMockResponse(Interceptor.Chain chain) {
        Request request = chain.request();
        String url = request.url().toString();
        // The query is gone from path, so any query parameter is only available through request.
        String path = stripQuery(url);
        String body = mockResponse(path, request);
        // TextUtils.isEmpty treats both null and "" as no mock, so an empty canned payload is
        // never served as a 200.
        if (!TextUtils.isEmpty(body)) {
            // The media type declares UTF-8, so the charset used to encode body matches the one a
            // reader of this response decodes with.
            ResponseBody notBodyUTF = ResponseBody.create(MediaType.parse("application/json;charset=UTF-8"), body);
            // OkHttp's Response.Builder throws IllegalStateException from build() unless request,
            // protocol, message and code are all set.
            Response.Builder builder = new Response.Builder().request(request)
                    //这里可以自定义返回的数据
                    .protocol(Protocol.HTTP_2).message("虚拟体验").body(notBodyUTF).code(200);
            return builder.build();
        } else {
            // Returns null when mockResponse gives null or an empty string, so callers have to
            // check for null before handing the result back through the chain.
            return null;
        }
    }
    /**
     * 环境数据
     * @param type 1：按小时 2：按天 3：按月
     * @return 对应的 JSON，其他类型返回 null
     */
    public static String getEnvironmentJson(String type) {
        // type must be non-null, because equals is called on it. Only the exact strings "1", "2"
        // and "3" match.
        if (type.equals("1")) {//按小时
            // Hourly series of 16 points from "00:00" to "15:00". Only temperature and humidity
            // are set, and every max/min field is null. Labels after the first are not zero-padded
            // ("1:00", not "01:00"), so they must not be parsed as fixed width.
            return "{\"time\":\"2023-10-23 15:07:29\",\"code\":0,\"msg\":\"成功！\",\"data\":{\"temVOS\":[{\"time\":\"00:00\",\"temperature\":16.5,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"1:00\",\"temperature\":17.00,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"2:00\",\"temperature\":17.50,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"3:00\",\"temperature\":18.00,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"4:00\",\"temperature\":18.7,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"5:00\",\"temperature\":18.00,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"6:00\",\"temperature\":18.90,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"7:00\",\"temperature\":20.40,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"8:00\",\"temperature\":23.50,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"9:00\",\"temperature\":25.40,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"10:00\",\"temperature\":27.10,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"11:00\",\"temperature\":28.90,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"12:00\",\"temperature\":29.90,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"13:00\",\"temperature\":28.90,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"14:00\",\"temperature\":26.90,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null},{\"time\":\"15:00\",\"temperature\":27.90,\"comfortDesc\":null,\"maxTemperature\":null,\"maxComfortDesc\":null,\"minTemperature\":null,\"minComfortDesc\":null}],\"humidityVOS\":[{\"time\":\"00:00\",\"humidity\":49,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"1:00\",\"humidity\":47,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"2:00\",\"humidity\":45,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"3:00\",\"humidity\":47,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"4:00\",\"humidity\":49,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"5:00\",\"humidity\":47,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"6:00\",\"humidity\":45,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"7:00\",\"humidity\":47,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"8:00\",\"humidity\":49,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"9:00\",\"humidity\":47,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"10:00\",\"humidity\":45,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"11:00\",\"humidity\":47,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"12:00\",\"humidity\":49,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"13:00\",\"humidity\":47,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"14:00\",\"humidity\":45,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null},{\"time\":\"15:00\",\"humidity\":47,\"comfortDesc\":null,\"maxHumidity\":null,\"maxComfortDesc\":null,\"minHumidity\":null,\"minComfortDesc\":null}]},\"taskMsg\":\"\"}";
        } else if (type.equals("2")) { //按天
            // Daily series leave temperature and humidity null and carry only the max/min fields.
            // A consumer must read maxTemperature/minTemperature and maxHumidity/minHumidity for
            // this type.
            return "{\"time\":\"2023-10-23 16:01:16\",\"code\":0,\"msg\":\"成功！\",\"data\":{\"temVOS\":[{\"time\":\"10/01\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":30.70,\"maxComfortDesc\":null,\"minTemperature\":22.90,\"minComfortDesc\":null},{\"time\":\"10/02\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":34.10,\"maxComfortDesc\":null,\"minTemperature\":28.90,\"minComfortDesc\":null},{\"time\":\"10/03\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":38.70,\"maxComfortDesc\":null,\"minTemperature\":28.40,\"minComfortDesc\":null},{\"time\":\"10/04\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":36.70,\"maxComfortDesc\":null,\"minTemperature\":27.90,\"minComfortDesc\":null},{\"time\":\"10/05\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":32.70,\"maxComfortDesc\":null,\"minTemperature\":23.90,\"minComfortDesc\":null},{\"time\":\"10/06\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":27.70,\"maxComfortDesc\":null,\"minTemperature\":23.90,\"minComfortDesc\":null},{\"time\":\"10/07\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":30.70,\"maxComfortDesc\":null,\"minTemperature\":22.90,\"minComfortDesc\":null},{\"time\":\"10/08\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":34.10,\"maxComfortDesc\":null,\"minTemperature\":28.90,\"minComfortDesc\":null},{\"time\":\"10/09\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":38.70,\"maxComfortDesc\":null,\"minTemperature\":28.40,\"minComfortDesc\":null},{\"time\":\"10/10\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":36.70,\"maxComfortDesc\":null,\"minTemperature\":27.90,\"minComfortDesc\":null},{\"time\":\"10/11\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":32.70,\"maxComfortDesc\":null,\"minTemperature\":23.90,\"minComfortDesc\":null},{\"time\":\"10/12\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":27.70,\"maxComfortDesc\":null,\"minTemperature\":23.90,\"minComfortDesc\":null}],\"humidityVOS\":[{\"time\":\"10/01\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/02\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/03\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/04\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/05\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/06\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/07\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/08\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/09\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":53,\"maxComfortDesc\":null,\"minHumidity\":42,\"minComfortDesc\":null},{\"time\":\"10/08\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/09\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":57,\"maxComfortDesc\":null,\"minHumidity\":47,\"minComfortDesc\":null},{\"time\":\"10/10\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":56,\"maxComfortDesc\":null,\"minHumidity\":43,\"minComfortDesc\":null},{\"time\":\"10/11\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":50,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"10/13\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":59,\"maxComfortDesc\":null,\"minHumidity\":47,\"minComfortDesc\":null}]},\"taskMsg\":\"\"}";
        } else if (type.equals("3")) {//每月
            // Monthly series of six points, "2023/05" to "2023/10", in both lists. They have the
            // same max/min-only shape as the daily series.
            return "{\"time\":\"2023-10-23 16:01:16\",\"code\":0,\"msg\":\"成功！\",\"data\":{\"temVOS\":[{\"time\":\"2023/05\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":30.70,\"maxComfortDesc\":null,\"minTemperature\":22.90,\"minComfortDesc\":null},{\"time\":\"2023/06\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":34.10,\"maxComfortDesc\":null,\"minTemperature\":28.90,\"minComfortDesc\":null},{\"time\":\"2023/07\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":38.70,\"maxComfortDesc\":null,\"minTemperature\":28.40,\"minComfortDesc\":null},{\"time\":\"2023/08\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":36.70,\"maxComfortDesc\":null,\"minTemperature\":27.90,\"minComfortDesc\":null},{\"time\":\"2023/09\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":32.70,\"maxComfortDesc\":null,\"minTemperature\":23.90,\"minComfortDesc\":null},{\"time\":\"2023/10\",\"temperature\":null,\"comfortDesc\":null,\"maxTemperature\":27.70,\"maxComfortDesc\":null,\"minTemperature\":23.90,\"minComfortDesc\":null}],\"humidityVOS\":[{\"time\":\"2023/05\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":59,\"maxComfortDesc\":null,\"minHumidity\":41,\"minComfortDesc\":null},{\"time\":\"2023/06\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":63,\"maxComfortDesc\":null,\"minHumidity\":44,\"minComfortDesc\":null},{\"time\":\"2023/07\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":57,\"maxComfortDesc\":null,\"minHumidity\":46,\"minComfortDesc\":null},{\"time\":\"2023/08\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":58,\"maxComfortDesc\":null,\"minHumidity\":42,\"minComfortDesc\":null},{\"time\":\"2023/09\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":56,\"maxComfortDesc\":null,\"minHumidity\":41,\"minComfortDesc\":null},{\"time\":\"2023/10\",\"humidity\":null,\"comfortDesc\":null,\"maxHumidity\":46,\"maxComfortDesc\":null,\"minHumidity\":32,\"minComfortDesc\":null}]},\"taskMsg\":\"\"}";
        }
        return null;
    }
    public static String stripQuery(String url) {
        // replace removes every occurrence of URL_PREFIX, not only a leading one. The result is
        // the path relative to that prefix, e.g. URL_PREFIX + "device/list?type=6&page=1" becomes
        // "device/list".
        url = url.replace(UrlConstants.URL_PREFIX, "");
        // The argument is a regex, so '?' must be escaped. Everything from the first '?' on is
        // dropped, and a URL without a query comes back unchanged apart from the prefix removal. A
        // '#' fragment is not removed.
        String[] split = url.split("\\?");
        return split[0];
    }
    public static String getDeviceListJson(String type) {
        // Only the exact string "6" gets the thermometer list. Every other value, including
        // unknown types, falls through to the single-device list, and a null type throws
        // NullPointerException.
        if (type.equals("6")) {
            // Both devices share gatewayId and gatewayInfo1. total is 2 and lastPage is true, so a
            // paging consumer stops after this one page.
            return "{\"time\":\"2023-10-23 14:45:10\",\"code\":0,\"msg\":\"成功！\",\"data\":{\"pageNum\":1,\"pageSize\":100,\"total\":2,\"pages\":1,\"list\":[{\"id\":\"4440812\",\"userId\":\"3055368\",\"type\":\"6\",\"typeName\":\"湿温度计\",\"mac\":\"0C9541791396\",\"nickname\":\"XL06010C9541791396D6\",\"equipName\":\"温湿度计2\",\"equipModel\":null,\"location\":\"餐厅\",\"onLine\":false,\"thermometerModel\":1,\"androidMac\":\"\",\"gatewayId\":\"4439884\",\"gatewayInfo1\":{\"gatewayType\":\"44308\",\"gatewayMac\":\"ec0baea3e9e7\",\"gatewayToken\":\"YOUR_GATEWAY_TOKEN\",\"gatewayFamilyId\":\"YOUR_GATEWAY_FAMILY_ID\",\"gatewayFamilyToken\":\"YOUR_GATEWAY_FAMILY_TOKEN\"}},{\"id\":\"4440656\",\"userId\":\"3055368\",\"type\":\"6\",\"typeName\":\"湿温度计\",\"mac\":\"0C9541791163\",\"nickname\":\"XL06030C954179116339\",\"equipName\":\"温湿度计1\",\"equipModel\":null,\"location\":\"客厅\",\"onLine\":false,\"thermometerModel\":1,\"androidMac\":\"\",\"gatewayId\":\"4439884\",\"gatewayInfo1\":{\"gatewayType\":\"44308\",\"gatewayMac\":\"ec0baea3e9e7\",\"gatewayToken\":\"YOUR_GATEWAY_TOKEN\",\"gatewayFamilyId\":\"YOUR_GATEWAY_FAMILY_ID\",\"gatewayFamilyToken\":\"YOUR_GATEWAY_FAMILY_TOKEN\"}}],\"lastPage\":true},\"taskMsg\":\"\"}";
        } else {
            // total is 1 here, and the single device has type "10" whatever type was requested. It
            // carries no gatewayInfo1.
            return "{\"time\":\"2022-05-10 18:33:46\",\"code\":0,\"msg\":\"成功！\",\"data\":{\"pageNum\":1,\"pageSize\":100,\"total\":1,\"pages\":1,\"list\":[{\"id\":\"4438883\",\"userId\":\"7377461\",\"type\":\"10\",\"typeName\":\"智能跳绳\",\"mac\":\"E7881170AE88\",\"nickname\":\"XL0202E7881170AE8809\",\"equipName\":null,\"location\":null,\"onLine\":false,\"thermometerModel\":1,\"androidMac\":\"\"}],\"lastPage\":true},\"taskMsg\":\"\"}";
        }
    }
}
