package app.api;

import bd.a;
import bd.f_2;
import bd.o_2;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.databean.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

import sb.e0_2;
import zc.b;

/**
 * Static helpers that put their arguments into a map, turn it into a body with toJsonBody and pass
 * the call to the shared manager. Results reach the caller only through the callback given.
 */
public class UserApi extends BaseApi {

    /**
     * Login and register paths return a LoginBean, bind and unbind paths a Boolean, and the
     * password and logoff paths a String.
     */
    public interface UserService {

        @o_2("/user-center/login/api/v1/wechat")
        b<BaseResponse<LoginBean>> wechatLogin(@a e0_2 requestBody);

        @o_2("/user-center/account/api/v1/unbind/wechat")
        b<BaseResponse<Boolean>> unbindWechatAccount();

        @o_2("/user-center/account/api/v1/unbind/facebook")
        b<BaseResponse<Boolean>> unbindFacebookAccount();

        @o_2("/user-center/account/api/v1/mobile/replace")
        b<BaseResponse<Boolean>> replaceMobileNumber(@a e0_2 requestBody);


        @o_2("/user-center/account/api/v1/bind/email")
        b<BaseResponse<Boolean>> bindEmailAccount(@a e0_2 requestBody);

        @o_2("/user-center/account/api/v1/bind/wechat")
        b<BaseResponse<Boolean>> bindWechatAccount(@a e0_2 requestBody);

        @o_2("/user-center/account/api/v1/bind/facebook")
        b<BaseResponse<Boolean>> bindFacebookAccount(@a e0_2 requestBody);


        @o_2("/user-center/login/api/v1/channel")
        b<BaseResponse<LoginBean>> channelLogin(@a e0_2 requestBody);


        @o_2("/user-center/account/api/v1/replace/email")
        b<BaseResponse<Boolean>> replaceEmailAddress(@a e0_2 requestBody);

        @o_2("/user-center/account/api/v1/logoff")
        b<BaseResponse<String>> logoffAccount(@a e0_2 requestBody);

        @o_2("/user-center/account/api/v1/update/password/mobile/code")
        b<BaseResponse<String>> updatePasswordByMobileCode(@a e0_2 requestBody);

        @o_2("/user-center/account/api/v1/update/password")
        b<BaseResponse<String>> updatePasswordRequest(@a e0_2 requestBody);

        @o_2("/user-center/login/api/v1/mobile/password")
        b<BaseResponse<LoginBean>> mobilePasswordLogin(@a e0_2 requestBody);

        @o_2("/user-center/register/api/v1/mobile")
        b<BaseResponse<LoginBean>> mobileRegister(@a e0_2 requestBody);


        @o_2("/data-center/authentication/code/email")
        b<BaseResponse<Boolean>> emailCode(@a e0_2 requestBody);


        @o_2("/data-center/authentication/code/mobile")
        b<BaseResponse<Boolean>> mobileCode(@a e0_2 requestBody);

        /**
         * appOutage and accountInfo carry f_2 rather than o_2 and take no body.
         */
        @f_2("/user-center/v1/channel/check/app/outage")
        b<BaseResponse<Integer>> appOutage();

        @f_2("/user-center/account/api/v1/info")
        b<BaseResponse<UserInfoBean>> accountInfo();


        @o_2("/user-center/login/api/v1/email/password")
        b<BaseResponse<LoginBean>> emailPasswordLogin(@a e0_2 requestBody);


        /**
         * bind mobile
         */
        @o_2("/user-center/account/api/v1/bind/mobile")
        b<BaseResponse<Boolean>> bindMobileNumber(@a e0_2 requestBody);


        /**
         * Reset password by Email
         */
        @o_2("/user-center/account/api/v1/update/password/email/code")
        b<BaseResponse<String>> updatePasswordByEmailCode(@a e0_2 requestBody);


        /**
         * register by email
         */
        @o_2("/user-center/register/api/v1/email")
        b<BaseResponse<LoginBean>> emailRegister(@a e0_2 requestBody);


        /**
         * login by facebook
         */
        @o_2("/user-center/login/api/v1/facebook")
        b<BaseResponse<LoginBean>> facebookLogin(@a e0_2 requestBody);

    }


    /**
     * Every helper below calls this afresh, so this class holds no service instance of its own.
     */
    public static UserApi.UserService getUserService() {
        return manager.createService(UserApi.UserService.class);
    }


    /**
     * HashMap accepts a null value, so a null reason is put into the map and reaches toJsonBody
     * unchanged.
     */
    public static void logOff(String logOffReason, ResponseCallback<BaseResponse<String>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("logOffReason", logOffReason);
        e0_2 body = toJsonBody(parameters);
        manager.enqueue(getUserService().logoffAccount(body), callback);
    }


    public static void bindWechat(String code, ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("code", code);
        e0_2 body = toJsonBody(parameters);
        manager.enqueue(getUserService().bindWechatAccount(body), callback);
    }


    /**
     * The one-time code goes under "code" and the new password under "pwd". These key strings, not
     * the parameter names, are what toJsonBody receives.
     */
    public static void resetPasswordByEmail(String email,String otp, String pwd, ResponseCallback<BaseResponse<String>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("email", email);
        parameters.put("code", otp);
        parameters.put("pwd", pwd);
        e0_2 body = toJsonBody(parameters);
        manager.enqueue(getUserService().updatePasswordByEmailCode(body), callback);
    }


    public static void loginWithWechat(String code, ResponseCallback<BaseResponse<LoginBean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("code", code);
        e0_2 body = toJsonBody(parameters);
        manager.enqueue(getUserService().wechatLogin(body), callback);
    }


    /**
     * The argument goes under facebookUserId, the same key loginWithFacebook uses, so both paths
     * are sent the same kind of value.
     */
    public static void bindFacebook(String accessToken, ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("facebookUserId", accessToken);
        e0_2 body = toJsonBody(parameters);
        manager.enqueue(getUserService().bindFacebookAccount(body), callback);

    }


    /**
     * The argument is sent as thirdUserId to the channel login path.
     */
    public static void loginWithChannel(String accessToken, ResponseCallback<BaseResponse<LoginBean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("thirdUserId", accessToken);
        e0_2 body = toJsonBody(parameters);
        manager.enqueue(getUserService().channelLogin(body), callback);

    }


    /**
     * Takes no parameters, so no body is built, the same as unbindFacebook.
     */
    public static void unbindWechat(ResponseCallback<BaseResponse<Boolean>> callback) {
        manager.enqueue(getUserService().unbindWechatAccount(), callback);
    }


    /**
     * Replace calls use newEmail and newMobile as keys, while bind calls use email and mobile.
     * Keep each key with its own path when editing either kind.
     */
    public static void replaceEmail(String email, String otp, ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("newEmail", email);
        parameters.put("code", otp);
        e0_2 body = toJsonBody(parameters);
        manager.enqueue(getUserService().replaceEmailAddress(body), callback);
    }


    public static void bindMobile(String mobile,String otp, ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("code", otp);
        e0_2 body = toJsonBody(parameters);
        manager.enqueue(getUserService().bindMobileNumber(body), callback);
    }


    public static void replaceMobile(String mobile, String otp, ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("newMobile", mobile);
        parameters.put("code", otp);
        e0_2 body = toJsonBody(parameters);
        manager.enqueue(getUserService().replaceMobileNumber(body), callback);
    }


    public static void bindEmail(String email, String code, ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("email", email);
        parameters.put("code", code);
        e0_2 body = toJsonBody(parameters);
        manager.enqueue(getUserService().bindEmailAccount(body), callback);

    }


    /**
     * Neither password is checked here, so empty or equal values go out unchanged.
     */
    public static void updatePassword(String oldPwd, String pwd, ResponseCallback<BaseResponse<String>> callback) {

        Map<String, Object> parameters = new HashMap<>();

        parameters.put("oldPwd", oldPwd);
        parameters.put("pwd", pwd);

        e0_2 body = toJsonBody(parameters);

        manager.enqueue(getUserService().updatePasswordRequest(body), callback);

    }


    public static void loginWithMobile(String mobile,String pwd, ResponseCallback<BaseResponse<LoginBean>> callback) {

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("pwd",pwd);
        e0_2 body = toJsonBody(parameters);
        manager.enqueue(getUserService().mobilePasswordLogin(body), callback);
    }


    public static void registerWithEmail(String email, String pwd, ResponseCallback<BaseResponse<LoginBean>> callback) {

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("email", email);
        parameters.put("pwd", pwd);
        e0_2 body = toJsonBody(parameters);
        manager.enqueue(getUserService().emailRegister(body), callback);

    }


    public static void registerWithMobile(String mobile, String code, String pwd, ResponseCallback<BaseResponse<LoginBean>> callback) {

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("code", code);
        parameters.put("pwd", pwd);
        e0_2 body = toJsonBody(parameters);
        manager.enqueue(getUserService().mobileRegister(body), callback);

    }


    /**
     * type is sent as a plain int that this class does not define. sendMobileCode sends it under
     * the same key.
     */
    public static void sendEmailCode(String email, int type, ResponseCallback<BaseResponse<Boolean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("email", email);
        parameters.put("type", type);
        e0_2 body = toJsonBody(parameters);
        manager.enqueue(getUserService().emailCode(body), callback);
    }


    public static void loginWithEmail(String email, String password, ResponseCallback<BaseResponse<LoginBean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("email", email);
        parameters.put("pwd", password);
        e0_2 body = toJsonBody(parameters);
        manager.enqueue(getUserService().emailPasswordLogin(body), callback);
    }


    public static void resetPasswordByMobile(String mobile, String code, String password, ResponseCallback<BaseResponse<String>> callback) {

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("code", code);
        parameters.put("pwd", password);
        e0_2 body = toJsonBody(parameters);
        manager.enqueue(getUserService().updatePasswordByMobileCode(body), callback);

    }


    public static void sendMobileCode(String mobile, int type, ResponseCallback<BaseResponse<Boolean>> callback) {

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("type", type);
        e0_2 body = toJsonBody(parameters);
        manager.enqueue(getUserService().mobileCode(body), callback);

    }


    /**
     * Takes no body, and the answer comes back as an Integer.
     */
    public static void checkAppOutage(ResponseCallback<BaseResponse<Integer>> callback) {
        manager.enqueue(getUserService().appOutage(), callback);
    }

    public static void getUserInfo(ResponseCallback<BaseResponse<UserInfoBean>> callback) {
        manager.enqueue(getUserService().accountInfo(), callback);
    }


    public static void loginWithFacebook(String accessToken, ResponseCallback<BaseResponse<LoginBean>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("facebookUserId", accessToken);
        e0_2 body = toJsonBody(parameters);
        manager.enqueue(getUserService().facebookLogin(body), callback);
    }


    public static void unbindFacebook(ResponseCallback<BaseResponse<Boolean>> callback) {
        manager.enqueue(getUserService().unbindFacebookAccount(), callback);
    }

}
