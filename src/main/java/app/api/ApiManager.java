/*
 * Sends Retrofit calls asynchronously and turns each reply into exactly one callback outcome,
 * using a base URL and login token held in static fields that every instance shares. The
 * environment setters change baseUrl, which getBaseUrl then reports. The token is cached in memory
 * and backed by shared preferences. Replies whose body code is 0 succeed and all others fail; a
 * -200 code can also wipe the stored login.
 */
package app.api;

import android.text.TextUtils;

import com.quatatix.smart.core.api.response.BaseResponse;

import app.config.AppConfig;
import app.config.Navigator;
import app.utils.LogUtil;
import data.SharedPrefs;
import data.SmartConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiManager extends BaseApiClient {
    public static String token = "";
    public static final String PRE_API_URL = "https://pre-api.service.example";
    public static final String API_URL = "https://api.service.example";
    public static final String TEST_API_URL = "https://test-api.service.example";
    public static String baseUrl = API_URL;

    public final String logTag = "ApiManager";

    public static ErrorHandler errorHandler;

    public static void setProductionMode(boolean isProduction){
        if(isProduction){
            baseUrl = API_URL;
        }else{
            baseUrl = TEST_API_URL;
        }
    }

    /**
     * Writes both the in-memory copy and the persisted "user_token" entry, so getToken can recover
     * the token after the static field is empty again.
     */
    public static void setToken(String token){
        ApiManager.token = token;
        SharedPrefs.getGlobal().putString("user_token", token);
    }

    /**
     * Reloads from preferences only while the cached token is empty. If the stored value is also
     * empty, the empty token is returned.
     */
    public static String getToken(){
        if(TextUtils.isEmpty(token)){
            String gToken = SharedPrefs.getGlobal().getString("user_token");
            if(!TextUtils.isEmpty(gToken)){
                token = gToken;
            }
        }
        return token;
    }

    public static ErrorHandler getErrorHandler(){
        return errorHandler;
    }

    public static void usePreEnvironment(){
        baseUrl = PRE_API_URL;
    }

    public static void setErrorHandler(ErrorHandler handler){
        errorHandler = handler;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    public <T> T create(Class<T> clazz){
        return createService(clazz);
    }

    /**
     * On body code 0 the callback gets onSuccess. On any other body code it gets onFailure with
     * that code and message. An HTTP error gives onFailure with the status code, and a transport
     * error gives onFailure(-1, message). A null callback only suppresses this reporting.
     */
    public void callApi(Call call, ResponseCallback callback){
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if(response.isSuccessful()){
                    BaseResponse body = response.body();
                    if(body.getCode() == 0){
                        if(callback != null){
                            callback.onSuccess(body);
                        }
                        // Runs after onSuccess, so the callback sees the data before any task
                        // message reaches the error handler.
                        if(!TextUtils.isEmpty(body.getTaskMsg()) && ApiManager.getErrorHandler() != null){
                            ApiManager.getErrorHandler().onTaskMessage(body.getTaskMsg());
                        }
                    }else{
                        // Code -200 with a stored login: clear it and return to the login screen.
                        if(body.getCode() == -200 && SmartConfig.getLogin() != null){
                            // The reset also requires the forced flag; either way, the failure
                            // still reaches the callback below.
                            if(AppConfig.isForcedFlag()){
                                SmartConfig.clearGlobal();
                                Navigator.openLogin(SmartConfig.getApplication());
                            }
                        }
                        if(callback != null){
                            callback.onFailure(body.getCode(), body.getMsg());
                        }
                    }
                }else{
                    if(callback != null){
                        callback.onFailure(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Logs only the URL path of the failed request, then reports -1 because no HTTP
                // status exists.
                LogUtil.logErrorWithTag(logTag, call.request().url().url().getPath());
                if(callback != null){
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
    }
}
