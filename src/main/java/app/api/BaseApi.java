/*
 * Shares one ApiManager with subclasses and serializes any object into a UTF-8 JSON request body
 * with fastjson.
 */
package app.api;

import com.alibaba.fastjson.JSON;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseApi {
    public static ApiManager manager = new ApiManager();

    public static RequestBody toJsonBody(Object data){
        String content = JSON.toJSONString(data);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), content);
    }


}
