/*
 * Drives ApiManager.callApi through the app's real API entry points against the local backend, and
 * records what reaches the callback in a Result. Each test starts the backend, hands a Result to
 * one call and then blocks in await, which runs the app's looper until a callback fires. The
 * assertions then read either the response or the failure code and message. The cases cover
 * success, a server error code, a rejected token with a stored login, an unreachable host and demo
 * mode.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.ConfigBean;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.databean.SmartMemberBean;

import app.config.AppConfig;
import data.SmartConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** ApiManager.callApi's branches, through the app's own API calls, against the backend's replacement. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    /** What a callback was given: the response on success, or the code and message on failure. */
    static class Result<T> implements ResponseCallback<T> {
        /**
         * Stays null until onSuccess runs; await treats either a non-null response or a non-null
         * code as the end of the call.
         */
        T response;
        Integer code;
        String message;

        @Override
        public void onSuccess(T response) {
            this.response = response;
        }

        @Override
        public void onFailure(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * Runs a fresh AppDriver in 100 ms steps, at most 50 of them, so a call gets up to 5 s of
         * looper time. The loop ends early once either callback has stored something. If onSuccess
         * is handed null, all 50 steps still run. It returns itself so a test can chain straight
         * to the field it checks.
         */
        Result<T> await() {
            AppDriver driver = new AppDriver();
            for (int i = 0; i < 50 && response == null && code == null; i++) {
                driver.run(Duration.ofMillis(100));
            }
            return this;
        }
    }

    @Test
    public void codeZeroReachesOnSuccess() {
        // Starting the backend before the first API call is what points ApiManager at the local
        // server.
        AppDriver.backend();
        Result<BaseResponse<ConfigBean>> result = new Result<>();
        DataCenterApi.loadConfig(result);
        assertTrue(result.await().response.getData() != null);
    }

    @Test
    public void anotherCodeReachesOnFailureWithTheServersMessage() {
        AppDriver.backend();
        Result<BaseResponse<LoginBean>> result = new Result<>();
        // This number was never registered, so the login must be refused. The backend's code 1001
        // and its message come back through onFailure, not onSuccess.
        UserApi.loginWithMobile("13999999999", "wrong1234", result);
        result.await();
        assertEquals(Integer.valueOf(1001), result.code);
        assertTrue(result.message.length() > 0);
    }

    @Test
    public void badTokenWithAStoredLoginClearsIt() {
        LoginBean login = AppDriver.loggedIn();
        // With the forced flag set, a token that no longer matches the saved login makes callApi
        // report -200 and remove the saved login. The last assertion checks that removal through
        // SmartConfig.
        AppConfig.setForcedFlag(true);
        ApiManager.setToken(login.getToken() + "-stale");
        Result<BaseResponse<List<SmartMemberBean>>> result = new Result<>();
        DataCenterApi.loadSmartMembers(result);
        result.await();
        assertEquals(Integer.valueOf(-200), result.code);
        assertNull(SmartConfig.getLogin());
    }

    interface Config {
        @retrofit2.http.GET("/data-center/api/v2/config/basic")
        retrofit2.Call<BaseResponse<ConfigBean>> loadConfig();
    }

    @Test
    public void transportFailureReportsMinusOne() {
        AppDriver.backend();
        // nothing listens on port 9 of this machine
        Config unreachable = new Retrofit.Builder().baseUrl("http://127.0.0.1:9/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(Config.class);
        Result<BaseResponse<ConfigBean>> result = new Result<>();
        // Calling callApi with a Retrofit call built here bypasses the app's own base URL. Only
        // the transport failure path runs, and it reports code -1.
        BaseApi.manager.callApi(unreachable.loadConfig(), result);
        assertEquals(Integer.valueOf(-1), result.await().code);
    }

    @Test
    public void demoModeIsAnsweredByBodyReportForThePath() {
        AppDriver.backend();
        // With the enabled flag on, the answer for the members path comes from BodyReport instead
        // of the network.
        AppConfig.setEnabledFlag(true);
        Result<BaseResponse<List<SmartMemberBean>>> result = new Result<>();
        DataCenterApi.loadSmartMembers(result);
        List<SmartMemberBean> members = result.await().response.getData();
        // BodyReport's member list, not the backend's (which needs a login and has no members)
        assertEquals(2, members.size());
        // The flag is switched off again so it does not stay on after this test.
        AppConfig.setEnabledFlag(false);
    }
}
