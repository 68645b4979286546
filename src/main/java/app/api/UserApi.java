/*
 * Wraps the account, login, registration and verification-code endpoints as Retrofit calls.
 * UserService declares each endpoint and its reply type. The static helpers put their arguments
 * into a HashMap, turn it into a request body with the inherited toJsonBody, and pass the
 * resulting Call with the caller's ResponseCallback to manager.callApi. No results are kept
 * between calls: every helper gets the service through getUserService, and the reply reaches the
 * caller only through the callback.
 */
package app.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.databean.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Has no instance state. Every member is static, and the class reaches manager and toJsonBody only
 * through inheritance from BaseApi.
 */
public class UserApi extends BaseApi {

    /**
     * Each method binds one endpoint path, and the type inside BaseResponse is the payload the
     * reply is read as. Every login and register call uses LoginBean. Bind, unbind, replace and
     * code-sending calls use Boolean. Log-off and password changes use String.
     */
    public interface UserService {

        @POST("/user-center/login/api/v1/wechat")
        Call<BaseResponse<LoginBean>> wechatLogin(@Body RequestBody requestBody);

        /**
         * Both unbind endpoints take no body, so unbindWechat and unbindFacebook skip the
         * parameter map entirely.
         */
        @POST("/user-center/account/api/v1/unbind/wechat")
        Call<BaseResponse<Boolean>> unbindWechatAccount();

        @POST("/user-center/account/api/v1/unbind/facebook")
        Call<BaseResponse<Boolean>> unbindFacebookAccount();

        @POST("/user-center/account/api/v1/mobile/replace")
        Call<BaseResponse<Boolean>> replaceMobileNumber(@Body RequestBody requestBody);


        @POST("/user-center/account/api/v1/bind/email")
        Call<BaseResponse<Boolean>> bindEmailAccount(@Body RequestBody requestBody);

        @POST("/user-center/account/api/v1/bind/wechat")
        Call<BaseResponse<Boolean>> bindWechatAccount(@Body RequestBody requestBody);

        @POST("/user-center/account/api/v1/bind/facebook")
        Call<BaseResponse<Boolean>> bindFacebookAccount(@Body RequestBody requestBody);


        @POST("/user-center/login/api/v1/channel")
        Call<BaseResponse<LoginBean>> channelLogin(@Body RequestBody requestBody);


        @POST("/user-center/account/api/v1/replace/email")
        Call<BaseResponse<Boolean>> replaceEmailAddress(@Body RequestBody requestBody);

        @POST("/user-center/account/api/v1/logoff")
        Call<BaseResponse<String>> logoffAccount(@Body RequestBody requestBody);

        @POST("/user-center/account/api/v1/update/password/mobile/code")
        Call<BaseResponse<String>> updatePasswordByMobileCode(@Body RequestBody requestBody);

        @POST("/user-center/account/api/v1/update/password")
        Call<BaseResponse<String>> updatePasswordRequest(@Body RequestBody requestBody);

        @POST("/user-center/login/api/v1/mobile/password")
        Call<BaseResponse<LoginBean>> mobilePasswordLogin(@Body RequestBody requestBody);

        @POST("/user-center/register/api/v1/mobile")
        Call<BaseResponse<LoginBean>> mobileRegister(@Body RequestBody requestBody);


        /**
         * Both code endpoints sit under /data-center rather than /user-center, and each receives
         * an address plus an integer type.
         */
        @POST("/data-center/authentication/code/email")
        Call<BaseResponse<Boolean>> emailCode(@Body RequestBody requestBody);


        @POST("/data-center/authentication/code/mobile")
        Call<BaseResponse<Boolean>> mobileCode(@Body RequestBody requestBody);

        /**
         * appOutage and accountInfo carry GET rather than POST and take no body.
         */
        @GET("/user-center/v1/channel/check/app/outage")
        Call<BaseResponse<Integer>> appOutage();

        @GET("/user-center/account/api/v1/info")
        Call<BaseResponse<UserInfoBean>> accountInfo();


        @POST("/user-center/login/api/v1/email/password")
        Call<BaseResponse<LoginBean>> emailPasswordLogin(@Body RequestBody requestBody);


        /**
         * bind mobile
         */
        @POST("/user-center/account/api/v1/bind/mobile")
        Call<BaseResponse<Boolean>> bindMobileNumber(@Body RequestBody requestBody);


        /**
         * Reset password by Email
         */
        @POST("/user-center/account/api/v1/update/password/email/code")
        Call<BaseResponse<String>> updatePasswordByEmailCode(@Body RequestBody requestBody);


        /**
         * register by email
         */
        @POST("/user-center/register/api/v1/email")
        Call<BaseResponse<LoginBean>> emailRegister(@Body RequestBody requestBody);


        /**
         * login by facebook
         */
        @POST("/user-center/login/api/v1/facebook")
        Call<BaseResponse<LoginBean>> facebookLogin(@Body RequestBody requestBody);

    }


    /**
     * Asks the manager for a UserService implementation. Every helper below calls this again on
     * each request instead of holding a reference.
     */
    public static UserApi.UserService getUserService() {
        return manager.createService(UserApi.UserService.class);
    }


    /**
     * The reason goes under the key logOffReason. A null reason still enters the map, since
     * HashMap accepts null values, and toJsonBody decides how it is encoded.
     */
    public static void logOff(String logOffReason, ResponseCallback<BaseResponse<String>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("logOffReason", logOffReason);
        RequestBody body = toJsonBody(parameters);
        manager.callApi(getUserService().logoffAccount(body), callback);
    }


    /**
     * Sends the code under "code", the same one-field shape that loginWithWechat sends to the
     * login path.
     */
    public static void bindWechat(String code, ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("code", code);
        RequestBody body = toJsonBody(parameters);
        manager.callApi(getUserService().bindWechatAccount(body), callback);
    }


    /**
     * The one-time code goes under "code", as in resetPasswordByMobile. Only the address field and
     * the endpoint differ between the two resets.
     */
    public static void resetPasswordByEmail(String email,String otp, String pwd, ResponseCallback<BaseResponse<String>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("email", email);
        parameters.put("code", otp);
        parameters.put("pwd", pwd);
        RequestBody body = toJsonBody(parameters);
        manager.callApi(getUserService().updatePasswordByEmailCode(body), callback);
    }


    public static void loginWithWechat(String code, ResponseCallback<BaseResponse<LoginBean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("code", code);
        RequestBody body = toJsonBody(parameters);
        manager.callApi(getUserService().wechatLogin(body), callback);
    }


    /**
     * The argument is sent under the key facebookUserId. loginWithFacebook uses the same key, so
     * both expect the same value from the caller.
     */
    public static void bindFacebook(String accessToken, ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("facebookUserId", accessToken);
        RequestBody body = toJsonBody(parameters);
        manager.callApi(getUserService().bindFacebookAccount(body), callback);

    }


    /**
     * Sends the argument under thirdUserId, and the LoginBean reply comes back through the
     * callback like the other login helpers.
     */
    public static void loginWithChannel(String accessToken, ResponseCallback<BaseResponse<LoginBean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("thirdUserId", accessToken);
        RequestBody body = toJsonBody(parameters);
        manager.callApi(getUserService().channelLogin(body), callback);

    }


    public static void unbindWechat(ResponseCallback<BaseResponse<Boolean>> callback) {
        manager.callApi(getUserService().unbindWechatAccount(), callback);
    }


    /**
     * The key is newEmail, not email as in bindEmail, so the two helpers are not interchangeable
     * even though both take an address and a code.
     */
    public static void replaceEmail(String email, String otp, ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("newEmail", email);
        parameters.put("code", otp);
        RequestBody body = toJsonBody(parameters);
        manager.callApi(getUserService().replaceEmailAddress(body), callback);
    }


    public static void bindMobile(String mobile,String otp, ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("code", otp);
        RequestBody body = toJsonBody(parameters);
        manager.callApi(getUserService().bindMobileNumber(body), callback);
    }


    /**
     * The key is newMobile, while bindMobile sends mobile. The endpoint alone does not tell a bind
     * from a replace; the body keys differ too.
     */
    public static void replaceMobile(String mobile, String otp, ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("newMobile", mobile);
        parameters.put("code", otp);
        RequestBody body = toJsonBody(parameters);
        manager.callApi(getUserService().replaceMobileNumber(body), callback);
    }


    public static void bindEmail(String email, String code, ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("email", email);
        parameters.put("code", code);
        RequestBody body = toJsonBody(parameters);
        manager.callApi(getUserService().bindEmailAccount(body), callback);

    }


    /**
     * Sends the current password as oldPwd and the new one as pwd, with no verification code.
     */
    public static void updatePassword(String oldPwd, String pwd, ResponseCallback<BaseResponse<String>> callback) {

        Map<String, Object> parameters = new HashMap<>();

        parameters.put("oldPwd", oldPwd);
        parameters.put("pwd", pwd);

        RequestBody body = toJsonBody(parameters);

        manager.callApi(getUserService().updatePasswordRequest(body), callback);

    }


    /**
     * Needs only the number and password, while registerWithMobile adds a code under "code" for
     * the same number.
     */
    public static void loginWithMobile(String mobile,String pwd, ResponseCallback<BaseResponse<LoginBean>> callback) {

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("pwd",pwd);
        RequestBody body = toJsonBody(parameters);
        manager.callApi(getUserService().mobilePasswordLogin(body), callback);
    }


    /**
     * Sends only email and pwd. Unlike registerWithMobile, no verification code is in this body.
     */
    public static void registerWithEmail(String email, String pwd, ResponseCallback<BaseResponse<LoginBean>> callback) {

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("email", email);
        parameters.put("pwd", pwd);
        RequestBody body = toJsonBody(parameters);
        manager.callApi(getUserService().emailRegister(body), callback);

    }


    public static void registerWithMobile(String mobile, String code, String pwd, ResponseCallback<BaseResponse<LoginBean>> callback) {

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("code", code);
        parameters.put("pwd", pwd);
        RequestBody body = toJsonBody(parameters);
        manager.callApi(getUserService().mobileRegister(body), callback);

    }


    /**
     * The int type is boxed to Integer in the map and is not checked here, so any value reaches
     * the server as given. sendMobileCode follows the same shape.
     */
    public static void sendEmailCode(String email, int type, ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("email", email);
        parameters.put("type", type);
        RequestBody body = toJsonBody(parameters);
        manager.callApi(getUserService().emailCode(body), callback);
    }


    public static void loginWithEmail(String email, String password, ResponseCallback<BaseResponse<LoginBean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("email", email);
        parameters.put("pwd", password);
        RequestBody body = toJsonBody(parameters);
        manager.callApi(getUserService().emailPasswordLogin(body), callback);
    }


    /**
     * Same key set as resetPasswordByEmail except that mobile replaces email.
     */
    public static void resetPasswordByMobile(String mobile, String code, String password, ResponseCallback<BaseResponse<String>> callback) {

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("code", code);
        parameters.put("pwd", password);
        RequestBody body = toJsonBody(parameters);
        manager.callApi(getUserService().updatePasswordByMobileCode(body), callback);

    }


    public static void sendMobileCode(String mobile, int type, ResponseCallback<BaseResponse<Boolean>> callback) {

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("type", type);
        RequestBody body = toJsonBody(parameters);
        manager.callApi(getUserService().mobileCode(body), callback);

    }


    /**
     * This and getUserInfo use the GET endpoints, so the Call goes straight to manager without a
     * body.
     */
    public static void checkAppOutage(ResponseCallback<BaseResponse<Integer>> callback) {
        manager.callApi(getUserService().appOutage(), callback);
    }

    public static void getUserInfo(ResponseCallback<BaseResponse<UserInfoBean>> callback) {
        manager.callApi(getUserService().accountInfo(), callback);
    }


    /**
     * Reuses the facebookUserId key from bindFacebook, but the reply is a LoginBean rather than a
     * Boolean.
     */
    public static void loginWithFacebook(String accessToken, ResponseCallback<BaseResponse<LoginBean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("facebookUserId", accessToken);
        RequestBody body = toJsonBody(parameters);
        manager.callApi(getUserService().facebookLogin(body), callback);
    }


    public static void unbindFacebook(ResponseCallback<BaseResponse<Boolean>> callback) {
        manager.callApi(getUserService().unbindFacebookAccount(), callback);
    }

}
